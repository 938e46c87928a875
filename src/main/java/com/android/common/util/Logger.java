package com.android.common.util;

import android.util.Log;

/**
 * <p>
 * 描述：打印日志
 * </p>
 */
public final class Logger {

    /**
     * 日志级别
     */
    public static int level = Log.DEBUG;

    /**
     * 错误日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void error(String tag, String msg) {
        if (level <= Log.ERROR && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * debug日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * info日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void info(String tag, String msg) {
        // Info output still appears when level is INFO, while debug output does not.
        if (level <= Log.INFO && msg != null) {
            Log.i(tag, msg);
        }
    }

}
