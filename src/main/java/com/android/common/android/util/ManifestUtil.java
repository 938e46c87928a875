/*
 * Reads the app label derived from the package name and the version code and name, caching each in
 * static fields after the first successful lookup. getVersionCode and getVersionName both fill
 * both version fields from one PackageInfo.
 */
package com.android.common.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.common.util.Logger;
import com.android.common.util.StringUtil;

/**
 * Android AndroidManifest.xml配置信息工具类
 */
public final class ManifestUtil {

    /**
     * 模块名
     */
    protected static String moduleName = null;

    /**
     * 应用名字（取自包名倒数第二段）
     */
    protected static String appLabel = null;

    /**
     * 版本号
     */
    protected static int versionCode = -1;

    /**
     * 版本名称
     */
    protected static String versionName = null;

    /**
     * 获取模块名
     * 
     * @param context 应用程序上下文对象
     * @return 模块名
     */
    public static String getModuleName(Context context) {
        // The label is the second-to-last dot-separated segment of the package name, e.g.
        // "a.b.c.d" gives "c"; names with two or fewer segments leave it null, and the lookup is
        // retried on every call.
        if (StringUtil.isEmpty(appLabel)) {
            String[] packageNames = context.getPackageName().split("\\.");
            if (packageNames != null && packageNames.length > 2) {
                appLabel = packageNames[packageNames.length - 2];
            }
        }

        return appLabel;
    }

    /**
     * 获取版本号
     * 
     * @param context 应用程序上下文对象
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        // Any value of 0 or less, including the initial -1, triggers the lookup; after a failure
        // -1 is returned and the next call tries again.
        if (versionCode <= 0) {
            try {
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packInfo.versionCode;
                versionName = packInfo.versionName;
            } catch (Exception e) {
                Logger.error("AndroidManifestUtil", e.getMessage());
            }
        }

        return versionCode;
    }

    /**
     * 获取版本名称
     * 
     * @param context 应用程序上下文对象
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        if (StringUtil.isEmpty(versionName)) {
            try {
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packInfo.versionCode;
                versionName = packInfo.versionName;
            } catch (Exception e) {
                Logger.error("AndroidManifestUtil", e.getMessage());
            }
        }

        return versionName;
    }
}
