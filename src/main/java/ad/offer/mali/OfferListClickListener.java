/*
 * Handles the click that leaves the detail view for the list. A type 0 ad's download task is
 * cancelled and released first. Then a code 106 message carrying taskAd is posted to
 * offerListViewHandler, even when taskAd is null.
 */
package ad.offer.mali;

import android.os.Message;
import android.view.View;

import app.task.TaskRegistry;
import com.android.common.android.util.StorageDirUtil;

final class OfferListClickListener implements View.OnClickListener {

    final OfferDetailView view;

    OfferListClickListener(OfferDetailView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        // Cancel comes before release, the same order as the cancel branch of
        // DownloadClickListener. Type 1 downloads are left running.
        if (view.taskAd != null && view.taskAd.getType() == 0) {
            String cacheDir = StorageDirUtil.getCacheDir(view.getContext(), "download");
            TaskRegistry.getOrCreate(view.taskAd.getIconPath(), cacheDir, view.fdProgressListener,
                    view.taskAd.getAdId(), view.taskAd.getSource()).cancel();

            TaskRegistry.release(view.taskAd.getSource());
        }

        Message msg = new Message();
        msg.what = 106;
        msg.obj = view.taskAd;
        view.offerListViewHandler.sendMessage(msg);
    }
}
