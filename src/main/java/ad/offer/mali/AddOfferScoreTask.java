/*
 * Reports a score award for one ad to the portal server as a single GET request. The query carries
 * the module name, market code, device ID, score, ad ID and ad code. The task is a Runnable, so
 * the network call runs on whichever thread executes it.
 */
package ad.offer.mali;

import android.content.Context;

import app.config.AppConfig;
import app.config.ConfigStore;
import com.android.common.android.util.DeviceUtil;
import com.android.common.android.util.ManifestUtil;
import com.android.common.util.HttpUtil;

final class AddOfferScoreTask implements Runnable {

    private final Context context;
    private final int score;
    private final int adId;
    private final String adCode;

    AddOfferScoreTask(Context context, int point, int adId, String adCode) {
        this.context = context;
        this.score = point;
        this.adId = adId;
        this.adCode = adCode;
    }

    @Override
    public final void run() {
        StringBuilder build = new StringBuilder()
                .append("http://www.portal.example/android/mali/addAppOfferScore.do")
                .append("?appNameEn=").append(ManifestUtil.getModuleName(context))
                .append("&marketCode=").append(AppConfig.getMarketCode())
                .append("&imei=").append(DeviceUtil.getDeviceId(context, ConfigStore.adUserId))
                .append("&score=").append(score)
                .append("&adId=").append(adId)
                .append("&adCode=").append(adCode);

        // The response body is discarded, so the caller never learns whether the award was
        // recorded.
        HttpUtil.fetchContent(build.toString());
    }
}
