/*
 * Reads device facts from system services: a best-effort device identifier, network availability
 * and whether a package is installed, plus a helper that runs a task on a short-lived looper
 * thread. The methods share no state.
 */
package com.android.common.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.android.common.util.Logger;
import com.android.common.util.StringUtil;

/**
 * 设备工具类
 */
public final class DeviceUtil {

    /**
     * 获取唯一设备Id，建议在未获取到唯一id时传入一个生成的uuid作为id
     * 
     * @param context 应用程序上下文对象
     * @param defaultId 默认Id值
     * @return 唯一设备Id
     */
    public static String getDeviceId(Context context, String defaultId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Fallback order: telephony device ID, then the Wi-Fi MAC address prefixed with "mac"
            // and stripped of colons, then the line-1 phone number, and only then defaultId.
            // Without a TelephonyManager, defaultId is returned unchanged.
            String deviceId = tm.getDeviceId();
            if (StringUtil.isEmpty(deviceId)) {
                String macId = null;
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // Any failure here, such as a missing Wi-Fi service or a null MAC address, is
                    // caught and leaves macId null, so the phone number is tried next.
                    macId = "mac" + wifiManager.getConnectionInfo().getMacAddress().replaceAll(":", "");
                } catch (Exception e) {
                    Logger.debug("AndroidUtil", "获取不到网卡mac地址.");
                }

                if (StringUtil.isNotEmpty(macId)) {
                    defaultId = macId;
                } else {
                    String lineNumber = tm.getLine1Number();
                    if (!StringUtil.isEmpty(lineNumber)) {
                        defaultId = lineNumber;
                    }
                }
            } else {
                defaultId = deviceId;
            }
        }

        return defaultId;
    }

    /**
     * 在自定义线程中执行方法
     * 
     * @param name 线程名
     * @param runnable 可执行程序
     */
    public static void runOnHandlerThread(String name, final Runnable runnable) {
        // The thread quits once the posted runnable has run, so no looper thread is left behind.
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the post never
        // targets a missing looper.
        new Handler(thread.getLooper()).post(runnable);
        thread.quitSafely();
    }

    /**
     * 是否有可用的网络
     * 
     * @param context 应用程序上下文对象
     * @return 是否有可用的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // No active network gives null and counts as unavailable.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isAvailable();
    }

    /**
     * 判断指定的package是否存在
     * 
     * @param context 应用程序上下文对象
     * @param packageName 包名
     * @return 指定的package是否存在
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // An uninstalled package makes getPackageInfo throw, which is caught and reported as
            // false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
