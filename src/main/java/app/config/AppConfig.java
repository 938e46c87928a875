/*
 * Holds the host app's settings in static fields that init overwrites all at once; the getters
 * return them as stored, with no parsing or checks.
 */
package app.config;

/**
 * 宿主应用自己的配置：渠道号、内置的积分墙id、积分墙id列表、积分名称、是否发布模式。
 * 宿主应用在使用SDK之前调用init设置。
 */
public final class AppConfig {

    /**
     * Until init runs, the getters return these: empty strings and false.
     */
    private static String marketCode = "";
    private static String wId = "";
    private static String adIds = "";
    private static String currencyName = "";
    private static boolean releaseMode = false;

    /**
     * @param marketCode   渠道号
     * @param wId          内置的积分墙id
     * @param adIds        以逗号分开的积分墙id，如"1,100"
     * @param currencyName 积分名称，如"积分"
     * @param releaseMode  发布模式下不显示已安装的应用
     */
    public static void init(String marketCode, String wId, String adIds, String currencyName, boolean releaseMode) {
        // Null arguments are stored as given.
        AppConfig.marketCode = marketCode;
        AppConfig.wId = wId;
        // Kept as the raw comma-separated string; nothing here splits it into ids.
        AppConfig.adIds = adIds;
        AppConfig.currencyName = currencyName;
        AppConfig.releaseMode = releaseMode;
    }

    public static String getMarketCode() {
        return marketCode;
    }

    public static String getWId() {
        return wId;
    }

    public static String getAdIds() {
        return adIds;
    }

    public static String getCurrencyName() {
        return currencyName;
    }

    public static boolean isReleaseMode() {
        return releaseMode;
    }
}
