package app.task;

/**
 * Download listener
 * 
 */
public interface TaskListener {

	/**
	 * Called when the download is complete
	 */
	public void onComplete();

	/**
	 * Reports download progress
	 */
	public void onProgress(String adId, int fdsId, int downSize,
			int totalSize, String fileName);
}
