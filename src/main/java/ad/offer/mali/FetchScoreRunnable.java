/*
 * Fetches this app's offer score from the ad server and passes it to a callback. The URL carries
 * the app name, market code and device id. When the reply is a non-empty JSON object whose flag is
 * true, its totalScore (0 if absent) goes to onPointsReceived with the caller's request code.
 */
package ad.offer.mali;

import android.content.Context;

import app.config.ConfigStore;
import score.offerwall.OfferCallback;
import com.android.common.android.util.DeviceUtil;
import com.android.common.util.HttpUtil;
import com.android.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchScoreRunnable implements Runnable {
	private final String appNameEn;
	
	private final String marketCode;
	
	private final Context context;
	
	private final OfferCallback scoreCallback;

	private final int requestCode;

	FetchScoreRunnable(final String appNameEn, final String marketCode, final Context context, final OfferCallback scoreCallback,
			final int requestCode) {
		this.appNameEn = appNameEn;
		this.marketCode = marketCode;
		this.context = context;
		this.scoreCallback = scoreCallback;
		this.requestCode = requestCode;
	}

	public final void run() {
		String url = "http://www.adserver.example/android/mali/getAppOfferScore.do?appNameEn="+this.appNameEn+"&marketCode="
				+this.marketCode+"&imei="
				+ DeviceUtil.getDeviceId(context, ConfigStore.adUserId);
		Logger.debug(ServerTasks.TAG, "url=" + url);

		String adjson = HttpUtil.fetchContent(url);
		Logger.debug(ServerTasks.TAG, "adjson" + adjson);
		// A null or empty reply, a false or missing flag, or unparseable JSON all end without any
		// callback, so callers must not wait for one.
		if (adjson != null && adjson.length() > 0) {

			try {
				JSONObject responseJson = new JSONObject(adjson);
				if (responseJson.optBoolean("flag", false)) {
					int totalScore = responseJson.optInt("totalScore", 0);
					// set data
					this.scoreCallback.onPointsReceived(this.requestCode, totalScore);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 请求失败时不回调
	}
}
