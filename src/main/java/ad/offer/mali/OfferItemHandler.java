/*
 * Turns download messages into text on one offer row's action button. Message 103 shows an error
 * label. Message 102 carries adId, downSize and totalSize in its data bundle, and for a type-0 ad
 * record read from disk it becomes a percentage label. When downSize reaches totalSize, the
 * handler releases the record's task, reports the finished download and forwards a 104 message
 * with the same fields to the row's callbackHandler.
 */
package ad.offer.mali;

import android.os.Handler;
import android.os.Message;

import app.config.AdFilePaths;
import app.ad.model.AdRecord;
import app.task.TaskRegistry;
import com.android.common.util.FileUtils;

/**
 * Handles messages for individual offer or ad items during download flow.
 */
final class OfferItemHandler extends Handler {

    /**
     * Row whose actionButton, adapter and callbackHandler this handler reads and updates.
     */
    final OfferItemView itemView;

    OfferItemHandler(OfferItemView view) {
        itemView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 103) {
            itemView.actionButton.setText("出错了 取消");
        } else if (msg.what == 102) {
            // Progress is ignored while the button still shows its initial "免费下载" text, which
            // OfferItemView sets.
            if (itemView.actionButton.getText().toString().indexOf("免费下载") != -1) {
                return;
            }
            String adId = msg.getData().getString("adId");
            String filePath = AdFilePaths.getDataFilePath(itemView.getContext(), adId);
            if (FileUtils.fileExists(filePath)) {
                AdRecord adRecord = (AdRecord) FileUtils.readObject(filePath);
                // A missing file, a null record or any type other than 0 leaves the button
                // unchanged.
                if (adRecord != null && adRecord.getType() == 0) {
                    int downSize = msg.getData().getInt("downSize");
                    int totalSize = msg.getData().getInt("totalSize");
                    // The guard avoids a division by zero; for example downSize 512 and totalSize
                    // 2048 give 0.25 * 100, shown as "25% 取消" after the int cast truncates.
                    if (totalSize > 0) {
                        itemView.actionButton.setText(String.valueOf((int) (1.0f * downSize / totalSize * 100.0f)) + "% 取消");
                        // Completion fires only on exact equality, so a downSize past totalSize
                        // never triggers it.
                        if (downSize == totalSize) {
                            Message completeMsg = new Message();
                            completeMsg.what = 104;
                            // The original obj is passed through unchanged so the receiver can
                            // tell which item finished.
                            completeMsg.obj = msg.obj;
                            TaskRegistry.release(adRecord.getSource());
                            itemView.actionButton.setText("下载完成");
                            ServerTasks.reportDownloadEnd(itemView.adapter.activity.getApplicationContext(), adRecord.getAdPackage());
                            completeMsg.getData().putInt("fdsId", msg.getData().getInt("fdsId"));
                            completeMsg.getData().putInt("downSize", msg.getData().getInt("downSize"));
                            completeMsg.getData().putInt("totalSize", msg.getData().getInt("totalSize"));
                            completeMsg.getData().putString("fileName", msg.getData().getString("fileName"));
                            completeMsg.getData().putString("adId", msg.getData().getString("adId"));
                            itemView.callbackHandler.sendMessage(completeMsg);
                        }
                    }
                }
            }
        }
        // Reached on every path except the early return for the initial label.
        super.handleMessage(msg);
    }
}
