/*
 * Sends one GET request to the portal's offer-tip endpoint with the module name, market code,
 * device ID and version code, and ignores the reply. Unlike the download and install reports, it
 * sends no package name or SDK level.
 */
package ad.offer.mali;

import android.content.Context;

import app.config.AppConfig;
import app.config.ConfigStore;
import com.android.common.android.util.DeviceUtil;
import com.android.common.android.util.ManifestUtil;
import com.android.common.util.HttpUtil;

final class OpenOfferTipTask implements Runnable {

    private final Context context;

    OpenOfferTipTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        StringBuilder build = new StringBuilder()
                .append("http://www.portal.example/android/appOfferOpenOfferTip.do")
                .append("?appNameEn=").append(ManifestUtil.getModuleName(context))
                .append("&marketCode=").append(AppConfig.getMarketCode())
                .append("&imei=").append(DeviceUtil.getDeviceId(context, ConfigStore.adUserId))
                .append("&versionCode=").append(ManifestUtil.getVersionCode(context));

        // The fetch blocks whichever thread runs the task.
        HttpUtil.fetchContent(build.toString());
    }
}
