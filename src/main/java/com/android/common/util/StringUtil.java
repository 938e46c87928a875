/*
 * Null-or-empty checks; a string of only spaces counts as not empty.
 */
package com.android.common.util;

/**
 * 字符串工具类
 */
public final class StringUtil {

    /**
     * 字符串是否为null或长度为0
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
