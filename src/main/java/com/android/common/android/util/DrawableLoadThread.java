/*
 * Downloads one image URL to a file path on its own thread, decodes the file at full size into a
 * Drawable, and caches it in DrawableCache under the URL. The handler then gets message 1 for
 * success or 2 for failure; the drawable itself is not sent and is reachable only through
 * DrawableCache by URL.
 */
package com.android.common.android.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.android.common.util.Logger;
import com.android.common.util.HttpUtil;

/**
 * Drawable加载线程
 */
final class DrawableLoadThread extends Thread {

    /**
     * 图片url
     */
    private final String url;

    /**
     * 缓存目标路径
     */
    private final String path;

    /**
     * 消息处理器
     */
    private final Handler handler;

    DrawableLoadThread(String url, String path, Handler handler) {
        this.url = url;
        this.path = path;
        this.handler = handler;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        Logger.debug("AndroidDrawableCacheUtil", "Thread--1------------------------------------------------------------------");

        try {
            // A failed download or decode that throws is reported as a failure, like a null drawable.
            HttpUtil.downloadFile(url, path, url);
            Drawable drawable = Drawable.createFromPath(path);

            if (drawable != null) {
                // Caching comes before the success message, so the callback can already read the
                // drawable by URL unless its soft reference has been cleared.
                DrawableCache.putDrawable(url, drawable);

                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
        Logger.debug("AndroidDrawableCacheUtil", "Thread--2------------------------------------------------------------------");
    }
}
