/*
 * Tells the portal server that a download of the given package has finished. It uses the same
 * parameter set as the download-start report: module name, market code, device ID, version code
 * and SDK level. DownloadHandler triggers it through ServerTasks when a type 0 download reaches
 * its full size.
 */
package ad.offer.mali;

import android.content.Context;
import android.os.Build;

import app.config.AppConfig;
import app.config.ConfigStore;
import com.android.common.android.util.DeviceUtil;
import com.android.common.android.util.ManifestUtil;
import com.android.common.util.HttpUtil;

final class DownloadEndTask implements Runnable {

    private final String packageName;
    private final Context context;

    DownloadEndTask(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public final void run() {
        StringBuilder build = new StringBuilder()
                .append("http://www.portal.example/android/adDownEnd.do")
                .append("?packageName=").append(packageName)
                .append("&appNameEn=").append(ManifestUtil.getModuleName(context))
                .append("&marketCode=").append(AppConfig.getMarketCode())
                .append("&imei=").append(DeviceUtil.getDeviceId(context, ConfigStore.adUserId))
                .append("&versionCode=").append(ManifestUtil.getVersionCode(context))
                .append("&sdk=").append(Build.VERSION.SDK);

        // The response is discarded, so a failed report is neither retried nor surfaced to the
        // caller.
        HttpUtil.fetchContent(build.toString());
    }
}
