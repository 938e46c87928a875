/*
 * Path helpers working on '/' separators. resolvePath joins a base path with a relative reference
 * such as a link: "/", "./" and "../" prefixes are handled, and any other text is appended.
 * ensureParentDir creates missing parent directories for a file path, and getParentPath cuts a
 * path at its last slash. Only ensureParentDir touches the file system.
 */
package com.android.common.util;

import java.io.File;

/**
 * 路径工具类
 */
public final class PathUtil {

    // ======================================== 操作HTML目录结构及内容 ========================================

    // 调整相对路径
    public static String resolvePath(String src, String dest) {
        // With a null dest the base path is returned unchanged.
        String result = src;
        if (dest != null) {
            dest = dest.trim();
            // A dest that already begins with the base is taken as complete.
            if (dest.startsWith(src)) {
                result = dest;
            } else if (dest.startsWith("/")) {
                if (src.endsWith("/")) {
                    result += dest.substring(1);
                } else {
                    result += dest;
                }
            } else if (dest.startsWith("./")) {
                // "./" drops the dot and keeps one slash: "a/b" with "./x" gives "a/b/x".
                if (src.endsWith("/")) {
                    result += dest.substring(2);
                } else {
                    result += dest.substring(1);
                }
            } else if (dest.startsWith("../")) {
                if (src.endsWith("/")) {
                    src = src.substring(0, src.length() - 1);
                }
                // Each "../" strips one segment from the base: "a/b/c" with "../../d" leaves "a"
                // and "d", giving "a/d"; a base with no slash left stays as it is.
                while (dest.startsWith("../")) {
                    dest = dest.substring(dest.indexOf("/") + 1);
                    if (src.indexOf("/") != -1) {
                        src = src.substring(0, src.lastIndexOf("/"));
                    }
                }
                if (src.endsWith("/")) {
                    result = src + dest;
                } else {
                    result = src + "/" + dest;
                }
            } else {
                // Plain relative text is appended with exactly one slash between.
                if (src.endsWith("/")) {
                    result += dest;
                } else {
                    result += "/" + dest;
                }
            }
        }
        return result;
    }

    // 检测父目录路径是否存在，不存在就创建目录结构
    public static void ensureParentDir(String savePath) {
        File f = new File(savePath);
        File parent = f.getParentFile();
        // A bare file name has no parent, so nothing is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    // 取得路径的父路径
    public static String getParentPath(String url) {
        // Null or empty input returns null.
        if (url == null || url.length() == 0) {
            return null;
        }
        int nPos = url.lastIndexOf("/");
        // A path without a slash is returned unchanged; "a/b/c.html" gives "a/b".
        if (nPos != -1) {
            url = url.substring(0, nPos);
        }
        return url;
    }

}
