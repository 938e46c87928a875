/*
 * Holds settings sent by the server as static fields shared across the process, mirrored to a
 * properties file in app storage. loadConfig fills the fields from that file once per process, and
 * saveConfig writes every field back. A caller that changes a field must call saveConfig for the
 * change to survive a restart. getWId and getAvailableOfferAdIds call loadConfig first.
 * parseOfferAds turns the offerAds JSON text into OfferInfo objects, and saveInstalledPackages
 * rebuilds wPackageNameMerge from a source list and then saves.
 */
package app.config;

import android.content.Context;

import ad.offer.mali.OfferInfo;
import ad.offer.mali.OfferSource;

import com.android.common.android.util.ManifestUtil;
import com.android.common.util.IoUtil;
import com.android.common.util.ListUtils;
import com.android.common.util.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端配置，统一做管理
 */
public class ServerConfig {
    public static String tag = ServerConfig.class.getSimpleName();
    /**
     * Set true only at the end of a successful loadConfig; while it is false, each loadConfig call
     * reads the file again.
     */
    public static boolean initialized = false;
    public static boolean enabled = true;
    /**
     * getCacheServer falls back to this host when cacheServer is empty.
     */
    public static String serverHost = "config.example";//服务器地址
    public static int forceUpgrade = -1;//是否强制升级
    /**
     * -1 means the server has sent no version, and hasNewVersion then reports no update.
     */
    public static int versionCode = -1;//新版本的编号
    public static String versionName = "";//新版本的名称
    public static String versionDescription = "";//新版本的说明
    public static String apkFilePath = "";//新版的APK下载地址
    public static String apkFileSize = "";//新版的APK文件大小
    public static int isPushOpen = -1;//是否启用推送
    public static String pushSecurityPackages = "";//推送相关的安全包名
    public static String pushAds = "";
    public static int isOfferOpen = -1;//是否开启积分墙
    public static String offerAds = "";
    public static int activeNeedScore = 100;//激活所需的积分
    public static int isWVIP = 0;

    //是否显示积分墙广告详情
    public static int isOfferShowDetail = 0;

    //是否开启激活
    public static int isActiveOpen = 0;

    public static String wId = "";
    public static String kId = "";
    //自动打开APK的时间间隔
    public static int autoOpenApkTimeDiff = 24;
    public static String azKey = "";
    public static String azMiyao = "";
    public static String djId = "";
    public static String djKey = "";
    public static String dianjoyId = "";
    public static String cacheServer = "";
    public static String dlgApkPackageNames = "";
    public static String noOfferAdIds = "";
    public static int haveSpendScore = 0;
    public static String closeAdDateBegin = "";//关闭广告的开始日期
    public static String closeAdDateEnd = "";//关闭广告的结束日期
    public static int isActiveFinish = 0;           //是否已完成激活
    public static int localTotalScore = 0;//本地总积分
    public static int serverTotalScore = 0;//服务端总积分
    public static String wPackageNameMerge = "";//应用的包名集合，以,号分开

    /**
     * 解析积分墙广告
     */
    public static List<OfferInfo> parseOfferAds() {
        // Stays null for empty text, for an empty JSON array such as "[]", and for any JSON error,
        // so callers get null rather than an empty list in all three cases.
        List<OfferInfo> offers = null;

        if (null == offerAds || 0 == offerAds.length()) {
            return offers;
        }

        Logger.debug(tag,"-----------------------------" + "offerAds=" + offerAds);

        try {
            JSONArray jsonArr = new JSONArray(offerAds);
            if (null != jsonArr && jsonArr.length() > 0) {
                offers = new ArrayList<OfferInfo>();

                for (int index = 0; index < jsonArr.length(); index++) {
                    JSONObject jsonObj = jsonArr.getJSONObject(index);

                    OfferInfo offer = new OfferInfo();
                    // getString and getInt throw JSONException when a key is missing, and the
                    // outer catch then discards the whole list, not only this entry.
                    offer.setId(jsonObj.getString("id"));
                    offer.setBaseUrl(jsonObj.getString("bu"));
                    offer.setPackageName(jsonObj.getString("pn"));
                    offer.setName(jsonObj.getString("ti"));
                    offer.setAdText(jsonObj.getString("in"));
                    offer.setDescription(jsonObj.getString("de"));
                    offer.setIconUrl(jsonObj.getString("ifn"));
                    offer.setScore(jsonObj.getInt("sc"));
                    offer.setVersion(jsonObj.getString("av"));
                    offer.setProvider(jsonObj.getString("pr"));
                    offer.setApkFileName(jsonObj.getString("afn"));
                    offer.setFileSize(jsonObj.getInt("afs"));
                    offer.setTag(jsonObj.getString("ar"));
                    offer.setAction(jsonObj.getString("ac"));
                    offer.setImageUrls(jsonObj.getString("ifns"));
                    // "ao" is optional: when it is missing or not an integer, the error is printed
                    // and the offer is still added without a sort order set.
                    try {
                        offer.setSortOrder(jsonObj.getInt("ao"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    offers.add(offer);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            offers = null;
        }
        return offers;
    }

    /**
     * 加载配置信息
     */
    public static void loadConfig(Context context) {
        // After one successful load, later calls do nothing, so fields changed in memory since
        // then are not replaced by values from the file.
        if (initialized) {
            return;
        }
        Properties p = new Properties();
        FileInputStream fis = null;
        // This is the same path saveConfig builds, and the two must stay in step or saved settings
        // are never read back.
        String filePath = AdFilePaths.getNestedFilePath(context, context.getPackageName(), ".ZZServerConfig.properties");
        try {
            fis = new FileInputStream(filePath);
            p.load(fis);
            // Each key falls back to the field's current value when absent, so a file with fewer
            // keys keeps the defaults for the rest; numeric keys go through Integer.parseInt.
            forceUpgrade = Integer.parseInt(p.getProperty("forceUpgrade", String.valueOf(forceUpgrade)));
            versionCode = Integer.parseInt(p.getProperty("versionCode", String.valueOf(versionCode)));
            versionName = p.getProperty("versionName", versionName);
            versionDescription = p.getProperty("versionDescription", versionDescription);
            apkFilePath = p.getProperty("apkFilePath", apkFilePath);
            apkFileSize = p.getProperty("apkFileSize", apkFileSize);
            isPushOpen = Integer.parseInt(p.getProperty("isPushOpen", String.valueOf(isPushOpen)));
            pushSecurityPackages = p.getProperty("pushSecurityPackages", pushSecurityPackages);
            pushAds = p.getProperty("pushAds", pushAds);
            isOfferOpen = Integer.parseInt(p.getProperty("isOfferOpen", String.valueOf(isOfferOpen)));
            offerAds = p.getProperty("offerAds", offerAds);
            activeNeedScore = Integer.parseInt(p.getProperty("activeNeedScore", String.valueOf(activeNeedScore)));
            isWVIP = Integer.parseInt(p.getProperty("isWVIP", String.valueOf(isWVIP)));
            isOfferShowDetail = Integer.parseInt(p.getProperty("isOfferShowDetail", String.valueOf(isOfferShowDetail)));
            isActiveOpen = Integer.parseInt(p.getProperty("isActiveOpen", String.valueOf(isActiveOpen)));
            // Some property keys differ from their field names, such as w_id for wId, and
            // saveConfig writes the same keys, so both methods must be changed together.
            wId = p.getProperty("w_id", wId);
            kId = p.getProperty("k_id", kId);
            autoOpenApkTimeDiff = Integer.parseInt(p.getProperty("autoOpenApkTimeDiff", String.valueOf(autoOpenApkTimeDiff)));
            azKey = p.getProperty("az_key", azKey);
            azMiyao = p.getProperty("az_miyao", azMiyao);
            djId = p.getProperty("dj_id", djId);
            djKey = p.getProperty("dj_key", djKey);
            dianjoyId = p.getProperty("dianjoy_id", dianjoyId);
            cacheServer = p.getProperty("cacheServer", cacheServer);
            dlgApkPackageNames = p.getProperty("dlgApkPackageNames", dlgApkPackageNames);
            noOfferAdIds = p.getProperty("noOfferAdIds", noOfferAdIds);
            haveSpendScore = Integer.parseInt(p.getProperty("haveSpendScore", String.valueOf(haveSpendScore)));
            closeAdDateBegin = p.getProperty("closeAdDateBegin", closeAdDateBegin);
            closeAdDateEnd = p.getProperty("closeAdDateEnd", closeAdDateEnd);
            isActiveFinish = Integer.parseInt(p.getProperty("isActiveFinish", String.valueOf(isActiveFinish)));
            localTotalScore = Integer.parseInt(p.getProperty("localTotalScore", String.valueOf(localTotalScore)));
            serverTotalScore = Integer.parseInt(p.getProperty("serverTotalScore", String.valueOf(serverTotalScore)));
            wPackageNameMerge = p.getProperty("wPackageNameMerge", wPackageNameMerge);
            // Reached only after every key is read; an IOException above, such as a missing file
            // on first run, skips this line, so fields keep their defaults and the next call tries
            // again.
            initialized = true;
        } catch (IOException e) {
        } finally {
            IoUtil.closeQuietly(fis);
        }
    }

    /**
     * 保存所有应用的包名
     */
    public static void saveInstalledPackages(Context context, List<OfferSource> installers) {
        // A null or empty list clears the package set to an empty string, and the file is still
        // rewritten.
        if (null == installers || installers.isEmpty()) {
            wPackageNameMerge = "";
        } else {
            int count = installers.size();
            StringBuffer sb = new StringBuffer();

            for (int index = 0; index < count; index++) {
                OfferSource installer = installers.get(index);
                // Only type 0 (offer) and type 1 (ad-SDK ad) contribute. Other types are skipped silently.
                if (installer.getType() == 0) {
                    sb.append(installer.getOffer().getPackageName());
                    // Each name is followed by a comma, so a type 0 source with package "a" and a
                    // type 1 source with package "b" give "a,b,", with a trailing comma.
                    sb.append(",");
                } else if (installer.getType() == 1) {
                    sb.append(installer.getAdInfo().getAdPackage());
                    sb.append(",");
                }
            }
            wPackageNameMerge = sb.toString();
        }
        // saveConfig writes every field, not only wPackageNameMerge.
        ServerConfig.saveConfig(context);
    }

    public static String getCacheServer() {
        // The fallback is stored back into cacheServer, so a later saveConfig persists serverHost
        // as the cache server.
        if (null == cacheServer || 0 == cacheServer.length()) {
            cacheServer = ServerConfig.serverHost;
        }
        return cacheServer;
    }

    /**
     * 保存配置信息
     */
    public static void saveConfig(Context context) {
        // Every field is written on each save, so the file reflects the in-memory state; string
        // fields must be non-null here, because Properties, a Hashtable, rejects null values.
        Properties p = new Properties();
        p.setProperty("forceUpgrade", String.valueOf(forceUpgrade));
        p.setProperty("versionCode", String.valueOf(versionCode));
        p.setProperty("versionName", versionName);
        p.setProperty("versionDescription", versionDescription);
        p.setProperty("apkFilePath", apkFilePath);
        p.setProperty("apkFileSize", apkFileSize);
        p.setProperty("isPushOpen", String.valueOf(isPushOpen));
        p.setProperty("pushSecurityPackages", pushSecurityPackages);
        p.setProperty("pushAds", pushAds);
        p.setProperty("isOfferOpen", String.valueOf(isOfferOpen));
        p.setProperty("offerAds", offerAds);
        p.setProperty("activeNeedScore", String.valueOf(activeNeedScore));
        p.setProperty("isWVIP", String.valueOf(isWVIP));
        p.setProperty("isOfferShowDetail", String.valueOf(isOfferShowDetail));
        p.setProperty("isActiveOpen", String.valueOf(isActiveOpen));
        p.setProperty("w_id", wId);
        p.setProperty("k_id", kId);
        p.setProperty("autoOpenApkTimeDiff", String.valueOf(autoOpenApkTimeDiff));
        p.setProperty("az_key", azKey);
        p.setProperty("az_miyao", azMiyao);
        p.setProperty("dj_id", djId);
        p.setProperty("dj_key", djKey);
        p.setProperty("dianjoy_id", dianjoyId);
        p.setProperty("cacheServer", cacheServer);
        p.setProperty("dlgApkPackageNames", dlgApkPackageNames);
        p.setProperty("noOfferAdIds", noOfferAdIds);
        p.setProperty("haveSpendScore", String.valueOf(haveSpendScore));
        p.setProperty("closeAdDateBegin", closeAdDateBegin);
        p.setProperty("closeAdDateEnd", closeAdDateEnd);
        p.setProperty("isActiveFinish", String.valueOf(isActiveFinish));
        p.setProperty("localTotalScore", String.valueOf(localTotalScore));
        p.setProperty("serverTotalScore", String.valueOf(serverTotalScore));
        p.setProperty("wPackageNameMerge", String.valueOf(wPackageNameMerge));
        String filePath = AdFilePaths.getNestedFilePath(context, context.getPackageName(), ".ZZServerConfig.properties");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // The file is overwritten with an empty comment header; any error is printed and not
            // passed on, so the caller cannot tell whether the save worked.
            p.store(fos, "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(fos);
        }
    }

    /**
     * 当前版本比服务器上的版本低
     */
    public static boolean hasNewVersion(Context context) {
        // This reads only memory and does not call loadConfig; for example, server code 12 against
        // installed code 10 gives true, and -1 always gives false.
        return versionCode != -1 && versionCode > ManifestUtil.getVersionCode(context);
    }

    public static String getWId(Context context) {
        // The saved id is loaded first so that it wins; only an empty id is replaced from
        // AppConfig and saved, so later calls return the same id.
        loadConfig(context);

        if (null == wId || 0 == wId.length()) {
            wId = AppConfig.getWId();
            saveConfig(context);
        }
        return wId;
    }

    /**
     * get AdId List which is available.
     */
    public static List<String> getAvailableOfferAdIds(Context context) {
        loadConfig(context);
        List<String> allAdIds = ListUtils.parseList(AppConfig.getAdIds());
        // An empty exclusion string, or one that parses to no ids, returns the full list
        // unchanged.
        if (null == noOfferAdIds || 0 == noOfferAdIds.length()) {
            return allAdIds;
        }
        List<String> adIdList = ListUtils.parseList(noOfferAdIds);
        if (null == adIdList || adIdList.isEmpty()) {
            return allAdIds;
        }
        List<String> offerAdIds = new ArrayList<String>();
        // This keeps the ids of the full list that noOfferAdIds does not name, in the full list's
        // order. For example, "a,c" against "a,b,c" gives [b].
        for (int y = 0; y < allAdIds.size(); y++) {
            if (!adIdList.contains(allAdIds.get(y))) {
                offerAdIds.add(allAdIds.get(y));
            }
        }
        // When every id is excluded, the result falls back to every id rather than to an empty list.
        if (offerAdIds.isEmpty()) {
            return allAdIds;
        }
        return offerAdIds;
    }

}
