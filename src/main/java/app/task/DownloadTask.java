package app.task;

import com.android.common.util.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one APK on a background thread into a folder, reporting progress to its listener.
 */
public final class DownloadTask {

    private final String downloadUrl;
    private final String folder;
    private final TaskListener taskListener;
    private final String fileName;
    private final int downloadNumber;
    /**
     * Volatile, so the download thread sees stop and cancel calls made on other threads.
     */
    private volatile boolean stopped = false;
    private volatile boolean cancelled = false;

    /**
     * @param downloadUrl    the APK's URL
     * @param folder         the folder the file is saved in
     * @param taskListener   told of progress and failure
     * @param fileName       the ad id, which names the saved file
     * @param downloadNumber the task number reported with the progress
     */
    public DownloadTask(String downloadUrl, String folder, TaskListener taskListener, String fileName, int downloadNumber) {
        this.downloadUrl = downloadUrl;
        this.folder = folder;
        this.taskListener = taskListener;
        this.fileName = fileName;
        this.downloadNumber = downloadNumber;
    }

    private File getSaveFile() {
        return new File(folder, fileName + ".apk");
    }

    /**
     * Reports onProgress(adId, downloadNumber, bytesSoFar, totalBytes, savedFilePath) as bytes
     * arrive, the last call with bytesSoFar == totalBytes; a failed download calls onComplete.
     */
    public void start() {
        new Thread("DownloadTask-" + downloadNumber) {
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    private void download() {
        File file = getSaveFile();
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Connect and read each give up after 6 seconds, and the failure is reported through
            // onComplete.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            // The length is -1 when unknown. Then no progress is reported until the final call
            // below.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int done = 0;
            int count;
            while (!stopped && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                // Never reports the finished size here, so the full size is sent only once, after
                // the file is closed.
                if (done < total) {
                    taskListener.onProgress(fileName, downloadNumber, done, total, file.getPath());
                }
            }
            // Closed before the final report, so the file is complete when the listener gets its
            // path.
            out.close();
            if (!stopped) {
                taskListener.onProgress(fileName, downloadNumber, done, done, file.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After stop or cancel, a failure is not reported.
            if (!stopped) {
                taskListener.onComplete();
            }
        } finally {
            IoUtil.closeQuietly(out);
            IoUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
            // Deleting again here covers a file that the thread created after cancel had already
            // deleted it.
            if (cancelled) {
                file.delete();
            }
        }
    }

    /** Stops the download and drops the partial file. */
    public void cancel() {
        cancelled = true;
        stopped = true;
        // Deletes at once, without waiting for the thread to end.
        getSaveFile().delete();
    }

    /** Stops the download. */
    public void stop() {
        // Keeps the partial file.
        stopped = true;
    }
}
