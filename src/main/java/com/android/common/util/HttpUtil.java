/*
 * Performs two kinds of HTTP GET. fetchContent reads a response body as UTF-8 text through the
 * Apache HttpClient, and downloadFile streams a body into a local file through HttpURLConnection.
 * Both use 6-second connect and read timeouts. On failure they print the stack trace and return an
 * empty string or false instead of throwing, and they release readers, streams and connections in
 * finally blocks. downloadFile relies on UrlUtils to encode the URL and PathUtil to create the
 * target's parent directories.
 */
package com.android.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP工具类
 */
public class HttpUtil {

    // ======================================== 变量 ========================================

    private static final String TAG = HttpUtil.class.getSimpleName();


    // ======================================== 抓取指定URL的内容 ========================================

    /**
     * 抓取指定URL的内容
     *
     * @return 抓取到的页面内容，失败时返回空字符串
     */
    public static String fetchContent(String url) {
        // Starts empty so every exception path ends by returning "".
        String content = "";
        InputStreamReader r = null;
        BufferedReader reader = null;
        HttpClient client = null;
        try {
            // A new client per call, shut down in the finally block, so no connection is kept
            // between calls.
            client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            // This sets the charset for request content; the response body is decoded as UTF-8
            // below whatever the server declares.
            httpParams.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
            // 设置连接超时时间
            int connectTimeout = 6000;
            HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
            // 设置 读取超时时间超时
            int readTimeoutMillis = 6000;
            HttpConnectionParams.setSoTimeout(httpParams, readTimeoutMillis);

            HttpGet request = new HttpGet(url);
            HttpResponse response = client.execute(request);
            HttpEntity httpEntity = response.getEntity();
            // A response without an entity yields ""; the finally block still shuts the client
            // down.
            if (httpEntity == null) {
                return "";
            }
            StringBuffer sb = new StringBuffer("");
            r = new InputStreamReader(httpEntity.getContent(), "UTF-8");
            reader = new BufferedReader(r, 8 * 1024);
            String line = null;
            // readLine drops line terminators and lines are rejoined with "\n", so "a\r\nb\r\n"
            // becomes "a\nb".
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
            content = sb.toString();
            // Returning inside try still runs the finally block, closing the reader and shutting
            // down the client.
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    // Closing the BufferedReader also closes the wrapped reader; the second close
                    // below then has no further effect.
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (r != null) {
                    r.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (client != null) {
                // Releases the connections held by this client's connection manager.
                client.getConnectionManager().shutdown();
            }
        }
        return content;
    }


    // ======================================== 下载指定URL的内容 ========================================

    /**
     * 断开连接
     * 
     * @param connection  远程访问句柄
     */
    private static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            // The null check covers failures thrown before openConnection returned.
            connection.disconnect();
        }
    }

    /**
     * 下载指定URL的内容
     * 
     * @param downloadUrl    下载地址，必须以http://开头，否则直接返回false
     * @param downloadPath   下载对象的目标保存路径
     * @param refererAddress 调用路径，一般是当前页面的父页面地址
     * @return 是否下载成功
     */
    public static boolean downloadFile(String downloadUrl, String downloadPath, String refererAddress) {
        // 1.初始化
        if (downloadUrl == null || "".equals(downloadUrl) || !downloadUrl.startsWith("http://")) {
            return false;
        }
        // Encoding happens after validation; the connection uses the encoded form.
        downloadUrl = UrlUtils.encodeUrl(downloadUrl, "UTF-8");

        // 2.下载内容
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        HttpURLConnection urlConn = null;
        try {
            // 1.打开URL连接
            urlConn = (HttpURLConnection) new URL(downloadUrl).openConnection();

            // 设置连接超时时间
            int connectTimeout = 6000;
            urlConn.setConnectTimeout(connectTimeout);
            // 设置 读取超时时间超时
            int readTimeoutMillis = 6000;
            urlConn.setReadTimeout(readTimeoutMillis);
            // 设置HTTP Header信息
            urlConn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (compatible; Baiduspider/2.0; +http://www.baidu.com/search/spider.html)");
            urlConn.setRequestProperty("Accept-Language", "en-us,en;q=0.7,zh-cn;q=0.3");
            urlConn.setRequestProperty("Accept-Encoding", "gb2312");
            urlConn.setRequestProperty("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
            urlConn.setRequestProperty("Keep-Alive", "300");
            urlConn.setRequestProperty("Connection", "keep-alive");
            urlConn.setRequestProperty("Cache-Control", "max-age=0");
            // The Referer header is sent only when a non-empty address is given.
            if (!StringUtil.isEmpty(refererAddress)) {
                // 设置调用路径
                urlConn.setRequestProperty("Referer", refererAddress);
            }

            // 发起连接
            urlConn.connect();
            // Directories and file are prepared only after connect succeeds; if getInputStream
            // then throws, for example on an error status, the empty file remains.
            PathUtil.ensureParentDir(downloadPath);
            File f = new File(downloadPath);
            // Any existing file is replaced by a new empty one before writing.
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();

            // 2.获取远程输入流
            inputStream = urlConn.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream);

            // 3.写入本地文件
            fos = new FileOutputStream(f);
            bos = new BufferedOutputStream(fos);

            byte[] bs = new byte[8 * 1024];
            int iCount = bufferedInputStream.read(bs, 0, bs.length);
            while (iCount != -1) {
                bos.write(bs, 0, iCount);
                iCount = bufferedInputStream.read(bs, 0, bs.length);
            }
            // Flushes buffered bytes to the file before reporting success.
            bos.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing the buffered streams also closes the FileOutputStream and the raw input
            // stream they wrap.
            IoUtil.closeQuietly(bos);
            IoUtil.closeQuietly(bufferedInputStream);
            disconnect(urlConn);
        }
        // Reached only after an exception was caught.
        return false;
    }

}
