/*
 * Asks the portal server to deduct a score from this device's balance and reports the result to an
 * optional OfferCallback. The reply is parsed as JSON, and only a non-empty body with flag true
 * counts as success. Any other outcome falls through to onPointsFailed: a null or empty reply, a
 * false or missing flag, or malformed JSON. Both callbacks run on the thread executing the task.
 */
package ad.offer.mali;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.config.ConfigStore;
import score.offerwall.OfferCallback;
import com.android.common.android.util.DeviceUtil;
import com.android.common.android.util.ManifestUtil;
import com.android.common.util.HttpUtil;
import com.android.common.util.Logger;

final class SpendOfferScoreTask implements Runnable {

    private final Context context;
    private final int score;
    private final OfferCallback callback;

    SpendOfferScoreTask(Context context, int point, OfferCallback callback) {
        this.context = context;
        this.score = point;
        this.callback = callback;
    }

    @Override
    public final void run() {
        StringBuilder build = new StringBuilder()
                .append("http://www.portal.example/android/mali/spendAppOfferScore.do")
                .append("?appNameEn=").append(ManifestUtil.getModuleName(context))
                .append("&marketCode=").append(AppConfig.getMarketCode())
                .append("&imei=").append(DeviceUtil.getDeviceId(context, ConfigStore.adUserId))
                .append("&score=").append(score);

        Logger.debug(ServerTasks.TAG, "url=" + build.toString());

        String adjson = HttpUtil.fetchContent(build.toString());

        Logger.debug(ServerTasks.TAG, "adjson" + adjson);

        try {
            if (adjson != null && adjson.length() > 0) {
                JSONObject obj = new JSONObject(adjson);
                // A missing flag reads as false, so an incomplete reply is treated as a failure.
                if (obj.optBoolean("flag", false)) {
                    // totalScore defaults to 0 when absent, so success with no balance reports 0.
                    int totalPoints = obj.optInt("totalScore", 0);
                    if (callback != null) {
                        // The third argument to onPointsSpent is always null here.
                        callback.onPointsSpent(score, totalPoints, null);
                    }
                    // This return is what keeps a success from also reaching the failure callback
                    // below.
                    return;
                }
            }
        } catch (JSONException e) {
            // A parse error is only printed, then control falls through to onPointsFailed.
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onPointsFailed();
        }
    }
}
