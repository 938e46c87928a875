/*
 * Drives an offer row's action button as a state machine keyed on its visible label. A
 * free-download or download-complete label starts a download: a type 0 record goes through a
 * TaskRegistry task into the download cache directory, a type 1 record through AdManager. Either
 * way the server is told and the label becomes downloading. A cancel label stops and releases a
 * type 0 task, and a downloading label re-triggers an AdManager download for type 1.
 */
package ad.offer.mali;

import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.ad.model.AdRecord;
import app.task.TaskRegistry;
import com.android.common.android.util.StorageDirUtil;

final class OfferButtonClickListener implements View.OnClickListener {
	
	final OfferItemView owner;
	
	OfferButtonClickListener(final OfferItemView owner, final OfferSource offerBean) {
		this.owner = owner;
		this.offerBean = offerBean;
	}

	private final OfferSource offerBean;

	@Override
	public final void onClick(View v) {
		// Labels are matched by substring, so any change to the button texts must keep these
		// Chinese strings, or clicks fall through all branches and do nothing.
		if (owner.actionButton.getText().toString().indexOf("免费下载") != -1 || owner.actionButton.getText().toString().indexOf("下载完成") != -1) {
			final AdRecord adRecord = this.offerBean.loadRecord(owner.getContext());
			if (adRecord != null) {
				if (adRecord.getType() == 0) {
					final String cacheDir = StorageDirUtil.getCacheDir(owner.context, "download");
					// The cancel branch calls getOrCreate with the same arguments to reach this
					// same task before releasing it by source.
					TaskRegistry.getOrCreate(
							adRecord.getIconPath(), cacheDir,
							owner.adListener, adRecord.getAdId(),
							adRecord.getSource()).start();
					ServerTasks.reportDownloadBegin(owner.context,
							adRecord.getAdPackage());
				} else if (adRecord.getType() == 1) {
					// getInstance is called only to set up the manager; its return value is
					// dropped before the static downloadAd call.
					AdManager.getInstance(this.owner.adapter.activity, ServerConfig.getWId(owner.context), AppConfig.getMarketCode());
					AdManager.downloadAd(owner.context, adRecord.getAdId());
					ServerTasks.reportDownloadBegin(owner.context,
							"cn.waps.offer");
				}
				owner.actionButton.setText("下载中...");
			}
		} else if (owner.actionButton.getText().toString().indexOf("取消") != -1) {
			final AdRecord adRecord = this.offerBean.loadRecord(owner.getContext());
			if (adRecord != null) {
				if (adRecord.getType() == 0) {
					final String cacheDir = StorageDirUtil.getCacheDir(owner.context, "download");
					TaskRegistry.getOrCreate(
							adRecord.getIconPath(), cacheDir,
							owner.adListener, adRecord.getAdId(),
							adRecord.getSource()).cancel();
					TaskRegistry.release(adRecord.getSource());
					owner.actionButton.setText("免费下载");
				}
			}
		} else if (owner.actionButton.getText().toString().indexOf("下载中") != -1) {
			final AdRecord adRecord = this.offerBean.loadRecord(owner.getContext());
			if (adRecord != null && adRecord.getType() == 1) {
				AdManager.getInstance(this.owner.adapter.activity, ServerConfig.getWId(owner.context), AppConfig.getMarketCode());
				AdManager.downloadAd(owner.context, adRecord.getAdId());
				ServerTasks.reportDownloadBegin(owner.context, "cn.waps.offer");
			}
		}
	}

}
