/*
 * Wraps the AppConnect ad SDK behind static helpers and one lazily created instance. The
 * constructor passes the id and market code to AppConnect.getInstance; every other method looks
 * AppConnect up by context alone. loadAds polls the SDK until it has ads, drops those whose
 * package is already installed, and puts ads with the install action first. The points methods
 * wrap the caller's OfferCallback in QueryPointsCallback or SpendPointsCallback. The instance
 * methods are the only ones using the instance.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;

import app.config.ServerConfig;
import score.offerwall.OfferCallback;
import ad.offer.data.AdInfo;
import ad.offer.connect.AppConnect;

import com.android.common.android.util.DeviceUtil;
import com.android.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad Manager
 * 
 * @hide
 */
public class AdManager {

	private String marketCode;
	/**
	 * Package-private so that SpendPointsCallback can pass it on to the caller's callback.
	 */
	String wapsId;

	private static final String TAG = AdManager.class.getSimpleName();

	/**
	 * Set by the first getInstance call; later calls return it unchanged and ignore their
	 * arguments.
	 */
	private static AdManager instance = null;

	private AdManager(Context context, String wapsId, String marketCode) {
		Logger.debug(TAG, "-------wapsId=" + wapsId + "-----marketCode="
				+ marketCode);
		this.wapsId = wapsId;
		this.marketCode = marketCode;
		AppConnect.getInstance(wapsId, marketCode, context);
	}

	/** Returns the single instance, creating it on the first call. */
	public static AdManager getInstance(Context context, String wapsId,
									 String marketCode) {
		if (instance == null)
			instance = new AdManager(context, wapsId, marketCode);
		return instance;
	}


	/**
	 * Blocks the calling thread with one-second sleeps while the list is empty, returning null
	 * after about a dozen retries, or at once when the thread is interrupted.
	 */
	public static List<AdInfo> loadAds(Context context) {
		List<AdInfo> tmp = AppConnect.getInstance(context)
				.getAdInfoList();

		// Trace: i is checked after each fetch and becomes 11 on the twelfth pass. So there are at
		// most 13 fetches and 12 one-second sleeps before null is returned.
		int i = 0;
		while (tmp == null || tmp.isEmpty()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag, which catching the exception cleared, so callers
				// can still see the interrupt.
				Thread.currentThread().interrupt();
				return null;
			}
			tmp = AppConnect.getInstance(context).getAdInfoList();
			// give up after repeated empty results
			if (i > 10 && (tmp == null || tmp.isEmpty()))
				return null;
			i++;
		}
		List<AdInfo> adList = new ArrayList<AdInfo>();
		List<AdInfo> proper = new ArrayList<AdInfo>();
		List<AdInfo> improper = new ArrayList<AdInfo>();

		if (tmp != null && !tmp.isEmpty()) {
			final int count = tmp.size();
			AdInfo adInfo;
			for (int j = 0; j < count; j++) {
				adInfo = tmp.get(j);
				// Ads for packages already on the device are left out of the result entirely.
				boolean exist = DeviceUtil.isPackageInstalled(context, adInfo.getAdPackage());
				if (!exist) {
					Logger.debug(TAG, " adName=" + adInfo.getAdName()
							+ " action=" + adInfo.getAction() + " points="
							+ adInfo.getAdPoints() + " package="
							+ adInfo.getAdPackage());
					// Ads whose action equals this literal go into proper, all others into
					// improper. Both lists keep the SDK's order.
					if (adInfo.getAction().equals("安装")) {
						proper.add(adInfo);
					} else {
						improper.add(adInfo);
					}
				}
			}
		}
		// Install first, then display other ads
		adList.addAll(proper);
		adList.addAll(improper);

		return adList;
	}

	/**
	 * 下载指定广告
	 */
	public static void downloadAd(Context context, String adid) {
		AppConnect.getInstance(context).downloadAd(context,
				adid);
	}

	/**
	 * Besides closing the SDK, clears the merged package-name setting and saves the config right
	 * away.
	 */
	public static void closeAds(Context context) {
		AppConnect.getInstance(context).close();
		ServerConfig.wPackageNameMerge = "";
		ServerConfig.saveConfig(context);
	}

	/**
	 * 初始化广告数据接口
	 */
	public static void initAds(final Context context) {
		AppConnect.getInstance(context).initAdInfo();
	}

	/**
	 * 展示全屏广告对话框
	 */
	public static void showPopAd(final Context context) {
		AppConnect.getInstance(context).showPopAd(
				context);
	}

	/**
	 * 获取全屏广告对话框
	 */
	public static Dialog getPopAdDialog(final Context context) {
		return AppConnect.getInstance(context).getPopAdDialog();
	}

	/**
	 * 消费积分操作接口
	 *
	 * @param costAmount
	 *            消费的积分数
	 * @param callback
	 *            回调接口
	 */
	public final void spendPoints(final Context context, final int costAmount,
						final OfferCallback callback) {
		// The requested cost travels with the callback, because success reports that amount and
		// not the total the SDK returns.
		AppConnect.getInstance(context).spendPoints(costAmount,
				new SpendPointsCallback(this, callback, costAmount));
	}


	/**
	 * 查询积分接口
	 *
	 * @param callback
	 *            回调接口
	 */
	public final void queryPoints(final Context context, OfferCallback callback) {
		// Only success reaches the caller; QueryPointsCallback drops failures.
		AppConnect.getInstance(context).getPoints(
				new QueryPointsCallback(this, callback));
	}
}
