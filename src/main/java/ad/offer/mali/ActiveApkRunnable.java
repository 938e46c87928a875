/*
 * Reports to the ad server that a downloaded app was run. run() builds one GET URL from the
 * package name, this app's module name, market code, device id, version code and platform SDK
 * level, then passes it to HttpUtil.fetchContent and ignores the reply;
 * ServerTasks.reportActiveApk queues it.
 */
package ad.offer.mali;

import android.content.Context;
import android.os.Build;

import app.config.AppConfig;
import app.config.ConfigStore;
import com.android.common.android.util.DeviceUtil;
import com.android.common.android.util.ManifestUtil;
import com.android.common.util.HttpUtil;

final class ActiveApkRunnable implements Runnable {
	private final String packageName;
	
	private final Context context;

	/**
	 * @param packageName
	 *            被下载程序包名
	 */
	ActiveApkRunnable(final String packageName, final Context context) {
		this.packageName = packageName;
		this.context = context;
	}

	public final void run() {
		HttpUtil.fetchContent("http://www.adserver.example/android/adActiveApk.do?packageName="
				+ packageName
				+ "&appNameEn="
				+ ManifestUtil.getModuleName(this.context)
				+ "&marketCode="+ AppConfig.getMarketCode()+ "&imei="+ DeviceUtil.getDeviceId(context, ConfigStore.adUserId)
				+ "&versionCode=" + ManifestUtil.getVersionCode(this.context) + "&sdk="
				+ Build.VERSION.SDK);
	}
}
