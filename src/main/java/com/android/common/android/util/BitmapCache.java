/*
 * Keeps decoded bitmaps in a static map from image URL to a soft reference, so the garbage
 * collector may reclaim them under memory pressure. loadBitmap tries three sources in turn: the
 * map, a local file at the given path decoded at reduced size, and a background download that
 * reports to the caller's BitmapCallback through a handler. getBitmap and putBitmap lock on the
 * map object, and a lookup that meets a cleared reference removes that entry.
 */
package com.android.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.android.common.util.Logger;
import com.android.common.util.StringUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmap缓存工具类
 */
public final class BitmapCache {

    /**
     * 图片列表
     */
    private static ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(8);

    /**
     * 获取缓存对象
     * 
     * @param imageUrl 缓存键值
     * @return 缓存对象
     */
    public static Bitmap getBitmap(String imageUrl) {
        // Locking the map makes the read-then-remove below atomic against putBitmap, which locks
        // the same object.
        synchronized (bitmapCache) {
            ensureCache();
            SoftReference<Bitmap> ref = bitmapCache.get(imageUrl);

            if (ref != null) {
                Bitmap bitmap = ref.get();
                // A cleared reference means the bitmap was collected, so the key is dropped and
                // null is returned, the same as a miss.
                if (bitmap == null) {
                    bitmapCache.remove(imageUrl);
                }
                return bitmap;
            }

            return null;
        }
    }

    /**
     * 保证缓存存在
     */
    private static void ensureCache() {
        if (bitmapCache == null) {
            bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(8);
        }
    }

    /**
     * 通过图片URL加载图片
     * 
     * @param view 显示图片视图
     * @param reqWidth 显示区域宽度
     * @param reqHeight 显示区域高度
     * @param path 存储路径
     * @param url 图片url
     * @param callback 回调接口
     */
    public static void loadBitmap(ImageView view, int reqWidth, int reqHeight, String path, String url, BitmapCallback callback) {
        // An empty or null URL returns without touching the view, so it keeps whatever image it
        // had.
        if (StringUtil.isEmpty(url)) {
            Logger.debug("WfImageUrlLoadUtil", "loadBitmap--1------------------------------------------------------------------");
            return;
        }

        // 从缓存中获取图片
        if (bitmapCache.containsKey(url)) {
            Logger.debug("WfImageUrlLoadUtil", "loadBitmap--2------------------------------------------------------------------");
            Bitmap bitmap = bitmapCache.get(url).get();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return;
            } else {
                // 移除软引用
                bitmapCache.remove(url);
            }
        }

        // 从本地文件中提取图片
        Logger.debug("WfImageUrlLoadUtil", "loadBitmap--3------------------------------------------------------------------");
        File f = new File(path);
        // A missing or zero-length file counts as absent and leads to a download.
        if (f.exists() && f.length() > 0) {
            Logger.debug("WfImageUrlLoadUtil", "loadBitmap--4------------------------------------------------------------------");
            // Decodes for twice the display width and height, a pixel budget four times the
            // display area; e.g. 200x100 gives 400*200 = 80000 pixels.
            Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(path, reqWidth * 2, reqHeight * 2);

            if (bitmap != null) {
                putBitmap(url, bitmap);
                // Re-reads the cache because putBitmap keeps an already cached live bitmap and
                // recycles this new one, so the cached instance is the one to show; null here
                // falls through to the download.
                bitmap = getBitmap(url);

                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    return;
                }
            }
        }

        // 通过网络下载图片
        Handler handler = new BitmapLoadHandler(callback, view, url);
        Logger.debug("WfImageUrlLoadUtil", "loadBitmap--5------------------------------------------------------------------");
        // The handler is bound to the calling thread's looper, so this method must run on a looper
        // thread, and the callback runs there.
        new BitmapLoadThread(url, path, reqWidth, reqHeight, handler).start();
    }

    /**
     * 保存图片到缓存中
     * 
     * @param imageUrl 图片url
     * @param bitmap 位图
     */
    public static void putBitmap(String imageUrl, Bitmap bitmap) {
        // When the key already holds a live bitmap, a view may be showing it, so it stays cached
        // and the new copy is recycled instead.
        synchronized (bitmapCache) {
            ensureCache();
            SoftReference<Bitmap> ref = bitmapCache.get(imageUrl);
            if (ref != null) {
                Bitmap cached = ref.get();
                if (cached != null) {
                    if (cached != bitmap) {
                        bitmap.recycle();
                    }
                    return;
                }
            }

            // Reached when the key is new or its bitmap was collected; the cleared reference is
            // overwritten.
            bitmapCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
        }
    }
}
