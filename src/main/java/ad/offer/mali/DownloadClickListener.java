/*
 * Treats the detail view's download button as a state machine keyed on its current label. A free
 * or complete label starts a download, a cancel label stops one, and a downloading label repeats a
 * type 1 download. Type 0 ads use a TaskRegistry task that writes into the "download" cache dir
 * and is reported through ServerTasks. Type 1 ads go through AdManager, after it is set up with
 * the wall ID and market code.
 */
package ad.offer.mali;

import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.task.TaskRegistry;
import com.android.common.android.util.StorageDirUtil;

final class DownloadClickListener implements View.OnClickListener {

    final OfferDetailView view;

    DownloadClickListener(OfferDetailView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Labels are matched by substring. A progress label such as "25% 取消" or the error label
        // "出错了 取消" therefore lands in the cancel branch.
        if (view.btnDownload.getText().toString().indexOf("免费下载") != -1
                || view.btnDownload.getText().toString().indexOf("下载完成") != -1) {
            // With no taskAd the click changes nothing, including the label.
            if (view.taskAd != null) {
                if (view.taskAd.getType() == 0) {
                    String cacheDir = StorageDirUtil.getCacheDir(view.getContext(), "download");
                    // The cancel branch and OfferListClickListener pass the same arguments to
                    // getOrCreate as this start call.
                    TaskRegistry.getOrCreate(view.taskAd.getIconPath(), cacheDir, view.fdProgressListener,
                            view.taskAd.getAdId(), view.taskAd.getSource()).start();

                    ServerTasks.reportDownloadBegin(view.getContext(), view.taskAd.getAdPackage());
                } else if (view.taskAd.getType() == 1) {

                    // 注册/初始化Wap.
                    String wapId = ServerConfig.getWId(view.getContext());
                    // getInstance is called for its setup, before downloadAd. Both type 1 branches
                    // keep this order.
                    AdManager.getInstance(view.getActivity(), wapId, AppConfig.getMarketCode());

                    AdManager.downloadAd(view.getContext(), view.taskAd.getAdId());

                    // For type 1 ads the report sends a fixed package string, not the ad's own
                    // package.
                    ServerTasks.reportDownloadBegin(view.getContext(), "cn.waps.offer");
                }

                // The label changes for both types. The next click then reaches the downloading
                // branch, unless a type 0 progress message first replaces the label with a
                // percentage.
                view.btnDownload.setText("下载中...");
            }
        } else if (view.btnDownload.getText().toString().indexOf("取消") != -1) {
            if (view.taskAd != null) {
                if (view.taskAd.getType() == 0) {
                    String cacheDir = StorageDirUtil.getCacheDir(view.getContext(), "download");
                    TaskRegistry.getOrCreate(view.taskAd.getIconPath(), cacheDir, view.fdProgressListener,
                            view.taskAd.getAdId(), view.taskAd.getSource()).cancel();

                    // The task is cancelled before its source is released. Resetting the label
                    // lets the next click start the download again.
                    TaskRegistry.release(view.taskAd.getSource());

                    view.btnDownload.setText("免费下载");
                }
            }

        } else if (view.btnDownload.getText().toString().indexOf("下载中") != -1) {
            if (view.taskAd != null) {
                // Only type 1 reacts here. A type 0 task in progress is cancelled through its
                // percentage label instead.
                if (view.taskAd.getType() == 1) {

                    // 注册/初始化Wap.
                    String wapId = ServerConfig.getWId(view.getContext());

                    AdManager.getInstance(view.getActivity(), wapId, AppConfig.getMarketCode());

                    AdManager.downloadAd(view.getContext(), view.taskAd.getAdId());

                    ServerTasks.reportDownloadBegin(view.getContext(), "cn.waps.offer");
                }

            }
        }
    }
}
