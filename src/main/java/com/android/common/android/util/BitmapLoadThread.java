/*
 * Downloads one image URL to a file path on its own thread, decodes it for twice the requested
 * display size, and stores the result in BitmapCache under the URL. The outcome is sent only as an
 * empty message, 1 for success and 2 for failure; the bitmap itself is not sent and is reachable
 * only through BitmapCache by URL.
 */
package com.android.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.android.common.util.Logger;
import com.android.common.util.HttpUtil;

/**
 * Bitmap加载线程
 */
final class BitmapLoadThread extends Thread {

    /**
     * 图片url
     */
    private final String url;

    /**
     * 缓存目标路径
     */
    private final String path;

    /**
     * 显示区域宽度
     */
    private final int reqWidth;

    /**
     * 显示区域高度
     */
    private final int reqHeight;

    /**
     * 消息处理器
     */
    private final Handler handler;

    BitmapLoadThread(String url, String path, int reqWidth, int reqHeight, Handler handler) {
        this.url = url;
        this.path = path;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.handler = handler;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        Logger.debug("WfImageUrlLoadUtil", "Thread--1------------------------------------------------------------------");

        try {
            HttpUtil.downloadFile(url, path, url);
            // Any exception from the download or the decode is caught below and reported as
            // failure, the same as a null bitmap.
            Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(path, reqWidth * 2, reqHeight * 2);

            if (bitmap != null) {
                BitmapCache.putBitmap(url, bitmap);

                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
        Logger.debug("WfImageUrlLoadUtil", "Thread--2------------------------------------------------------------------");
    }
}
