/*
 * Stateless string helpers that take a file name from a URL, percent-encode characters above 0xff,
 * and resolve a relative link by slicing the parent URL at slashes.
 */
package com.android.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {

    public static String fileNameFromUrl(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName != null) {
            int queryIndex = fileName.indexOf("?");
            if (queryIndex > 0) {
                fileName = fileName.substring(0, queryIndex);
            }
            int andQueryIndex = fileName.indexOf("&");
            if (andQueryIndex > 0) {
                fileName = fileName.substring(0, andQueryIndex);
            }
        }
        return fileName;
    }

    /**
     * 对url的中文进行编码
     */
    public static String encodeUrl(String url, String enc) {
        StringBuilder escaped = new StringBuilder();
        StringBuilder linkUrl = new StringBuilder();
        // Characters above 0xff collect in linkUrl and are encoded as one run when a lower
        // character arrives or the string ends. With UTF-8, "a/中文 b" becomes
        // "a/%E4%B8%AD%E6%96%87%20b".
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (ch > 0xff) {
                linkUrl.append(ch);
                continue;
            }
            if (linkUrl.length() != 0) {
                try {
                    String encodedUrl = URLEncoder.encode(linkUrl.toString(), enc);
                    escaped.append(encodedUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If enc is unsupported, the input comes back unchanged.
                    return url;
                }
                linkUrl.delete(0, linkUrl.length());
            }
            // A space is written as %20 after the pending run is flushed, so the run stays before it.
            if (ch == ' ') {
                escaped.append("%20");
                continue;
            }
            // Other characters up to 0xff, such as '/', '?' and Latin-1 letters, are copied
            // unencoded.
            escaped.append(ch);
        }
        // 末尾剩余的中文也需要编码
        if (linkUrl.length() != 0) {
            try {
                escaped.append(URLEncoder.encode(linkUrl.toString(), enc));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return url;
            }
        }
        return escaped.toString();
    }

    /**
     * 把路径转换为完整的URL
     * 
     * @param parentURL 父Url
     * @param relativePath 相对路径
     * @return 完整的URL
     */
    public static String resolveUrl(String parentURL, String relativePath) {
        String tmpDirUrl = "";
        String url = "";
        // With a null argument, relativePath is returned as is. An absolute relativePath is
        // returned trimmed.
        if (relativePath != null && parentURL != null) {
            url = relativePath.trim();
            // The parent's host starts after "http://" or "https://" and ends at the next slash.
            int hostStart = parentURL.startsWith("https://") ? 8 : 7;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                ; // do nothing
            } else if (url.startsWith("/")) {
                int k = parentURL.indexOf("/", hostStart);
                tmpDirUrl = k == -1 ? parentURL : parentURL.substring(0, k);
                url = tmpDirUrl + url;
            } else {
                int k = parentURL.lastIndexOf("/");
                tmpDirUrl = parentURL.substring(0, k);

                if (url.startsWith("./")) {
                    url = url.substring(2);
                } else if (url.startsWith("../")) {
                    k = parentURL.lastIndexOf("/") - 1;
                    tmpDirUrl = parentURL.substring(0, k);
                    do {
                        url = url.substring(url.indexOf("/") + 1);
                        k = tmpDirUrl.indexOf("/", hostStart);
                        if (k != -1)
                            tmpDirUrl = tmpDirUrl.substring(0, tmpDirUrl.lastIndexOf("/"));
                    } while (url.startsWith("../"));
                }
                if (tmpDirUrl.endsWith("/")) {
                    url = tmpDirUrl + url;
                } else {
                    url = tmpDirUrl + "/" + url;
                }
            }
        } else {
            url = relativePath;
        }
        return url;
    }

}
