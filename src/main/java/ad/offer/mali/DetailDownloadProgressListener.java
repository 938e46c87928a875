/*
 * Turns download task callbacks into Messages posted to the detail view's mHandler, so the UI work
 * happens on that handler's thread. Completion posts code 103. Progress posts code 102 with fdsId,
 * downSize, totalSize, fileName and adId in the data bundle, under the same keys DownloadHandler
 * reads.
 */
package ad.offer.mali;

import android.os.Message;

import app.task.TaskListener;
import com.android.common.util.Logger;

final class DetailDownloadProgressListener implements TaskListener {

    final OfferDetailView view;

    DetailDownloadProgressListener(OfferDetailView view) {
        this.view = view;
    }

    @Override
    public final void onComplete() {
        // A fresh Message is built on each call because a Message already queued cannot be sent
        // again.
        Message msg = new Message();
        msg.what = 103;
        view.mHandler.sendMessage(msg);
    }

    @Override
    public final void onProgress(String adId, int fdsId, int downSize, int totalSize, String fileName) {

        Logger.debug(OfferDetailView.tag, "postProgress() --1-------.");
        Message msg = new Message();
        msg.what = 102;
        msg.obj = adId;
        msg.getData().putInt("fdsId", fdsId);
        msg.getData().putInt("downSize", downSize);
        msg.getData().putInt("totalSize", totalSize);
        msg.getData().putString("fileName", fileName);
        // The ad ID goes into both obj and the bundle; DownloadHandler reads the bundle copy and
        // forwards obj unchanged.
        msg.getData().putString("adId", adId);

        view.mHandler.sendMessage(msg);
    }
}
