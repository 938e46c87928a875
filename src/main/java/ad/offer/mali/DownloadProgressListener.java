/*
 * Forwards download-task events to the item view's handler as messages. Completion becomes a bare
 * message 103. Each progress update becomes message 102, carrying the task id as obj and in the
 * bundle under adId, together with fdsId, the downloaded and total sizes, and the file name.
 */
package ad.offer.mali;

import android.os.Message;

import app.task.TaskListener;
import com.android.common.util.Logger;

final class DownloadProgressListener implements TaskListener {
	final OfferItemView owner;
	
	DownloadProgressListener(final OfferItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		Message msg = new Message();
		msg.what = 103;
		this.owner.handler.sendMessage(msg);
	}

	@Override
	public final void onProgress(String taskId, int fdsId, int downSize, int totalSize, String fileName) {
		// just for debug.
		Logger.debug(OfferListAdapter.tag, "postProgress() --1-------.");
		// 发送下载百分比消息到界面。
		Message msg = new Message();
		msg.what = 102;
		msg.obj = taskId;
		msg.getData().putInt("fdsId", fdsId);
		msg.getData().putInt("downSize", downSize);
		msg.getData().putInt("totalSize", totalSize);
		msg.getData().putString("fileName", fileName);
		msg.getData().putString("adId", taskId);
		this.owner.handler.sendMessage(msg);
	}
}
