/*
 * Process-wide registry of DownloadTask objects keyed by their task number as a string. Both
 * methods are synchronized on the class, so lookups and changes do not interleave. getOrCreate
 * returns the task already registered under that number, or creates and stores a new one. release
 * stops a task and then removes it.
 */
package app.task;

import java.util.LinkedHashMap;

/**
 * Download task management
 */
public final class TaskRegistry {

    /** Download tasks, keyed by task number */
    public static LinkedHashMap<String, DownloadTask> tasks;

    public synchronized static DownloadTask getOrCreate(String downloadUrl, String folder, TaskListener taskListener, String fileName, int downloadNumber) {
        // An empty map is also replaced; nothing is lost, since it had no tasks.
        if(tasks == null || tasks.isEmpty()) {
            tasks = new LinkedHashMap<String, DownloadTask>();
        }
        // An existing task is returned with its original URL, folder, listener and file name; the
        // new arguments are ignored.
        DownloadTask t = tasks.get(String.valueOf(downloadNumber));
        if(t == null) {
            t = new DownloadTask(downloadUrl, folder, taskListener, fileName, downloadNumber);
            tasks.put(String.valueOf(downloadNumber), t);
        }
        return t;
    }

    public synchronized static void release(int taskId) {
        if(tasks == null || tasks.isEmpty()) {
            return;
        }
        DownloadTask task = tasks.get(String.valueOf(taskId));
        if(task != null) {
            // The task is stopped before it is removed, so a stopped task cannot be handed out
            // again for that number.
            task.stop();
            tasks.remove(String.valueOf(taskId));
        }
    }
}
