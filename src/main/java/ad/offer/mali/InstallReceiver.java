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
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String packageNames = intent.getDataString();
			packageNames = packageNames.substring("package:".length());
			final OfferInfo oA = this.owner
					.getOfferAdByPackageNameInOfferAds(packageNames);
			if (oA != null) {
				Message msg = new Message();
				msg.what = 111;
				msg.obj = oA.getId();
				this.owner.offerListViewHandler.sendMessage(msg);
				// 通知服务器安装
				ServerTasks.reportInstallEnd(context, packageNames);
				// 记录到自动打开数据库
				InstallDao go = new InstallDao(context, AdFilePaths
						.getAdFilePath(context));
				InstallRecord tbAdInstall = go.findByPackage(oA
						.getDescription());
				boolean hasInsert = true;
				if (tbAdInstall == null) {
					hasInsert = false;
					tbAdInstall = new InstallRecord();
					tbAdInstall.setAppName(oA.getName());
					tbAdInstall.setPackageName(oA.getPackageName());
				}
				String nowTime = DateUtil.currentDateTime();
				tbAdInstall.setNeedAutoOpen(1);
				tbAdInstall.setLastOpenTime(nowTime);
				if (oA.getSortOrder() > 0) {
					tbAdInstall.setHaveInstalled(1);
				}
				tbAdInstall.setInstallTime(null);
				tbAdInstall.setStatus(0);
				if (hasInsert) {
					go.update(tbAdInstall);
				} else {
					go.save(tbAdInstall);
				}
				go.close();
				// 调用启动方法
				this.owner.openApk(oA.getId());
			}
		}
	}

}
