/*
 * Reacts to package-added broadcasts for the offer list. When the added package matches an offer
 * held by the OfferListView, it sends message 111 so the handler closes the detail dialog, reports
 * the install to the server, and inserts or updates an InstallRecord marked for auto-open. It then
 * calls openApk with the offer id.
 */
package ad.offer.mali;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import app.config.AdFilePaths;
import app.install.dao.InstallDao;
import app.install.model.InstallRecord;
import com.android.common.util.DateUtil;

final class InstallReceiver extends BroadcastReceiver {
	
	final OfferListView owner;
	
	InstallReceiver(final OfferListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			String packageName = intent.getDataString();
			// getDataString gives a URI such as package:com.example.app, so dropping the scheme
			// prefix leaves com.example.app.
			packageName = packageName.substring("package:".length());
			final OfferInfo offer = this.owner
					.getOfferAdByPackageNameInOfferAds(packageName);
			if (offer != null) {
				Message msg = new Message();
				msg.what = 111;
				msg.obj = offer.getId();
				this.owner.offerListViewHandler.sendMessage(msg);
				// 通知服务器安装
				ServerTasks.reportInstallEnd(context, packageName);
				// 记录到自动打开数据库
				InstallDao installDao = new InstallDao(context, AdFilePaths
						.getAdFilePath(context));
				// The lookup key is the offer's description, not its package name, while a new
				// record is filled from getPackageName.
				InstallRecord installRecord = installDao.findByPackage(offer
						.getDescription());
				boolean hasInsert = true;
				if (installRecord == null) {
					hasInsert = false;
					installRecord = new InstallRecord();
					installRecord.setAppName(offer.getName());
					installRecord.setPackageName(offer.getPackageName());
				}
				String nowTime = DateUtil.currentDateTime();
				installRecord.setNeedAutoOpen(1);
				installRecord.setLastOpenTime(nowTime);
				if (offer.getSortOrder() > 0) {
					installRecord.setHaveInstalled(1);
				}
				// Install time is cleared and status set to 0 here; openApk then writes the
				// current time and status 1 when it launches the app.
				installRecord.setInstallTime(null);
				installRecord.setStatus(0);
				if (hasInsert) {
					installDao.update(installRecord);
				} else {
					installDao.save(installRecord);
				}
				installDao.close();
				// 调用启动方法
				this.owner.openApk(offer.getId());
			}
		}
	}

}
