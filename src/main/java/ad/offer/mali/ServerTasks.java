/*
 * Static entry points that wrap each server call in a Runnable and hand it to
 * DeviceUtil.runOnHandlerThread under its own thread name. UI code uses them to report download
 * starts and ends, installs, app activation and score changes, and to fetch or spend the score.
 * Results, where there are any, come back through an OfferCallback.
 */
package ad.offer.mali;

import android.content.Context;

import score.offerwall.OfferCallback;
import com.android.common.android.util.DeviceUtil;

/**
 * 广告列表的执行任务
 */
public class ServerTasks {
	static final String TAG = ServerTasks.class.getSimpleName();
	static String networkErrorTip = "网络不通或访问超时";
	private static String insufficientBalanceTip = "网络不通或余额不足";

	public static void openOfferTip(final Context context) {
		DeviceUtil.runOnHandlerThread("appOfferOpenOfferTipRunnable",
				new OpenOfferTipTask(context));
	}

	/**
	 * 更新本地收入到服务器
	 */
	public static void addScoreToServer(final Context context, final int score,
			final int adId, final String adCode) {
		DeviceUtil.runOnHandlerThread("addScoreToMaliServerRunnable",
				new AddOfferScoreTask(context, score, adId, adCode));
	}

	public static void spendScoreOnServer(final Context context,
			final OfferCallback scoreCallback, final int score) {
		DeviceUtil.runOnHandlerThread("spendScoreToMaliServerRunnable",
				new SpendOfferScoreTask(context, score, scoreCallback));
	}

	/**
	 * FetchScoreRunnable calls back only when the request succeeds, so scoreCallback may never be
	 * called.
	 */
	public static void getScoreFromServer(final Context context,
			final OfferCallback scoreCallback, final int requestCode, 
			final String appNameEn, final String  marketCode) {
		DeviceUtil.runOnHandlerThread("getScoreFromMaliServerRunnable",
				new FetchScoreRunnable(appNameEn, marketCode, context, scoreCallback,
						requestCode));
	}

	/**
	 * 向服务器报告开始下载
	 */
	public static void reportDownloadBegin(final Context context,
			final String packageName) {
		DeviceUtil.runOnHandlerThread("adDownBeginRunnable",
				new DownloadBeginTask(packageName, context));
	}

	/**
	 * 向服务器报告下载完成
	 */
	public static void reportDownloadEnd(final Context context,
			final String packageName) {
		DeviceUtil.runOnHandlerThread("adDownEndRunnable",
				new DownloadEndTask(packageName, context));
	}

	/**
	 * 向服务器报告应用安装完成
	 */
	public static void reportInstallEnd(final Context context,
			final String packageName) {
		// InstallReceiver calls this when an offered package is installed.
		DeviceUtil.runOnHandlerThread("adInstallEndRunnable",
				new InstallEndTask(packageName, context));
	}

	/**
	 * 自建接口 用户运行应用成功
	 */
	public static void reportActiveApk(final Context context,
			final String packageName) {
		// Also used by the handler's message 112 with the SDK's fixed package label, right after
		// the task-complete toast.
		DeviceUtil.runOnHandlerThread("adActiveApkRunnable",
				new ActiveApkRunnable(packageName, context));
	}

}
