/*
 * Splits comma-separated text into a list, removing one leading "(" and one trailing ")" from each
 * piece.
 */
package com.android.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：list操作相关类
 * </p>
 */
public final class ListUtils {

    /**
     * 把字符串写的list转换为真正的list
     * 
     * @param listString 字符串写的list,格式为item1,item2,item3
     * @return 转换后的真正list
     */
    public static List<String> parseList(String listString) {
        // Null, empty or all-whitespace input returns null, not an empty list.
        if (listString == null || "".equals(listString.trim())) {
            return null;
        }
        List<String> items = new ArrayList<String>();
        // Pieces are not trimmed, and split drops trailing empty pieces, so "(a, b)," gives "a"
        // and " b".
        String[] strings = listString.split(",");
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                if (s.startsWith("(")) {
                    s = s.substring(1);
                }
                if (s.endsWith(")")) {
                    s = s.substring(0, s.length() - 1);
                }
                items.add(s);
            }
            return items;
        }
        return null;
    }
}
