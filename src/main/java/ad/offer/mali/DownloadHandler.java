/*
 * Applies download events to the detail view on this handler's thread. Code 103 sets the
 * error-with-cancel label. A code 102 progress message is dropped once the label reads free
 * download, for example after a cancel. Otherwise the handler reloads the ad's stored AdRecord
 * and, for type 0, shows the percentage. At full size it releases the task, reports the end and
 * forwards a code 104 copy to the list handler.
 */
package ad.offer.mali;

import android.os.Handler;
import android.os.Message;

import app.config.AdFilePaths;
import app.ad.model.AdRecord;
import app.task.TaskRegistry;
import com.android.common.util.FileUtils;

final class DownloadHandler extends Handler {

    final OfferDetailView view;

    private final OfferListHandler listener;

    DownloadHandler(OfferDetailView detailView, OfferListHandler listener) {
        super();
        this.view = detailView;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 103) {
            view.btnDownload.setText("出错了 取消");
        } else if (msg.what == 102) {

            // Progress messages still queued after a cancel reset the label would otherwise
            // overwrite it with a percentage.
            if (view.btnDownload.getText().toString().indexOf("免费下载") != -1) {
                return;
            }

            String adId = msg.getData().getString("adId");

            // The record is read from disk on every progress message. A missing or null record
            // skips the update silently.
            String dataFilePath = AdFilePaths.getDataFilePath(view.getContext(), adId);
            if (FileUtils.fileExists(dataFilePath)) {
                AdRecord data = (AdRecord) FileUtils.readObject(dataFilePath);
                if (data != null) {

                    if (data.getType() == 0) {
                        int downSize = msg.getData().getInt("downSize");
                        int totalSize = msg.getData().getInt("totalSize");
                        // The totalSize check prevents division by zero. Multiplying by 1F avoids
                        // integer division. Example: 250 of 1000 gives 0.25 × 100 = 25, so the
                        // label reads "25% 取消".
                        if (totalSize > 0) {
                            view.btnDownload.setText("" + (int) ((1F * downSize) / totalSize * 100F) + "% 取消");

                            // Completion is recognized only when downSize equals totalSize
                            // exactly.
                            if (downSize == totalSize) {
                                // A message that has been sent cannot be sent again, so a new one
                                // is built and every bundle field is copied across.
                                Message message = new Message();
                                message.what = 104;
                                message.obj = msg.obj;
                                TaskRegistry.release(data.getSource());

                                view.btnDownload.setText("下载完成");

                                ServerTasks.reportDownloadEnd(view.getContext(), data.getAdPackage());

                                message.getData().putInt("fdsId", msg.getData().getInt("fdsId"));
                                message.getData().putInt("downSize", msg.getData().getInt("downSize"));
                                message.getData().putInt("totalSize", msg.getData().getInt("totalSize"));
                                message.getData().putString("fileName", msg.getData().getString("fileName"));
                                message.getData().putString("adId", msg.getData().getString("adId"));
                                listener.sendMessage(message);
                            }

                        }
                    }

                }

            }

        }
        // The early return for the free-download label skips this call.
        super.handleMessage(msg);
    }
}
