/*
 * Formats the current time as text with SimpleDateFormat, through a private helper that returns an
 * empty string for a null date, an empty pattern or a formatting exception.
 */
package com.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期和时间工具类
 */
public final class DateUtil {

    // ======================================== 变量 ========================================

    /** 默认的日期时间格式 */
    public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";


    // ========================================= 获得当前日期和时间函数 ===================

    /**
     * 以"yyyy-MM-dd HH:mm:ss"格式，返回系统当前时间的字符串
     *
     * @return  以"yyyy-MM-dd HH:mm:ss"格式，返回系统当前时间的字符串
     */
    public final static String currentDateTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 按指定格式格式化日期，日期为空、格式为空或出错时返回空字符串
     */
    private static String format(Date date, String pattern) {
        String dateString = "";
        // Patterns that StringUtil.isEmpty reports as empty give "" without attempting to format.
        if (date == null || StringUtil.isEmpty(pattern)) {
            return dateString;
        }
        try {
            // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            dateString = dateFormat.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * 以"yyyy-MM-dd"格式，返回系统当前时间的字符串
     *
     * @return  以"yyyy-MM-dd"格式，返回系统当前时间的字符串
     */
    public final static String today() {
        // Same path as currentDateTime but with the date part only.
        return format(new Date(), "yyyy-MM-dd");
    }
}
