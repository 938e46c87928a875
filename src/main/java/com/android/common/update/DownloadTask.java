/*
 * Runs on the thread started by AppUpdater.startDownload. It opens an HTTP connection to the
 * updater's downloadUrl with fixed headers and one-second timeouts, then sets the progress maximum
 * to the content length. It copies the body into the APK file in 1 KB chunks, raising the
 * progress, and then starts an InstallTask on a new thread. Any exception cancels the progress
 * dialog and returns before install; streams and connection are closed in every case.
 */
package com.android.common.update;

import com.android.common.util.IoUtil;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK新版本下载
 */
final class DownloadTask implements Runnable {

    final AppUpdater updater;

    DownloadTask(AppUpdater updater) {
        this.updater = updater;
    }

    public final void run() {
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection urlConn = null;
        try {
            // 1.打开URL连接
            urlConn = (HttpURLConnection) new URL(this.updater.downloadUrl).openConnection();

            // 1000 ms for both connecting and each read; a stall longer than that throws and ends
            // the download.
            urlConn.setConnectTimeout(1000);
            urlConn.setReadTimeout(1000);
            urlConn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (compatible; Baiduspider/2.0; +http://www.baidu.com/search/spider.html)");
            urlConn.setRequestProperty("Accept-Language", "en-us,en;q=0.7,zh-cn;q=0.3");
            urlConn.setRequestProperty("Accept-Encoding", "gb2312");
            urlConn.setRequestProperty("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
            urlConn.setRequestProperty("Keep-Alive", "300");
            urlConn.setRequestProperty("Connection", "keep-alive");
            urlConn.setRequestProperty("Cache-Control", "max-age=0");
            // The Referer is the download URL itself.
            urlConn.setRequestProperty("Referer", this.updater.downloadUrl);

            // 2.获取Response,并解析
            // 发起连接
            urlConn.connect();
            // getContentLength reports -1 when the server sends no length, and that value is then
            // used as the maximum.
            int maxTransfer = urlConn.getContentLength();
            this.updater.progressDialog.setMax(maxTransfer);

            // 3.显示下载
            int totalTransfer = 0;
            bufferedInputStream = new BufferedInputStream(urlConn.getInputStream());
            // Opening the stream creates or truncates the APK file at the path from getApkFile.
            fos = new FileOutputStream(this.updater.getApkFile());
            byte[] bs = new byte[1024];
            int iCount = bufferedInputStream.read(bs, 0, bs.length);
            while (iCount != -1) {
                fos.write(bs, 0, iCount);
                totalTransfer += iCount;
                // Progress is in bytes, matching the byte count used as the maximum.
                this.updater.progressDialog.setProgress(totalTransfer);
                iCount = bufferedInputStream.read(bs, 0, bs.length);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed download closes the progress dialog and starts no install.
            this.updater.progressDialog.cancel();
            return;
        } finally {
            // The finally block runs before the return in the catch and before the install thread
            // starts, so the file is closed when InstallTask reads it.
            IoUtil.closeQuietly(fos);
            IoUtil.closeQuietly(bufferedInputStream);
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        // 4.进入安装流程
        Thread t = new Thread(new InstallTask(this.updater));
        t.start();
    }

}
