/*
 * Caches drawables in a static map from image URL to soft reference and fills an ImageView from
 * the first source that works: the map, a local file at the given path, or a background download
 * reported through DrawableCallback. getDrawable and putDrawable lock on the map object; a lookup
 * that meets a collected drawable removes the entry and acts as a miss.
 */
package com.android.common.android.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.android.common.util.StringUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Drawable缓存工具类
 */
public final class DrawableCache {

    /**
     * 图片列表
     */
    private static ConcurrentHashMap<String, SoftReference<Drawable>> drawableCache = new ConcurrentHashMap<String, SoftReference<Drawable>>(8);

    /**
     * 获取缓存对象
     * 
     * @param imageUrl 缓存键值
     * @return 缓存对象
     */
    public static Drawable getDrawable(String imageUrl) {
        synchronized (drawableCache) {
            ensureCache();
            SoftReference<Drawable> ref = drawableCache.get(imageUrl);

            if (ref != null) {
                Drawable drawable = ref.get();
                if (drawable == null) {
                    drawableCache.remove(imageUrl);
                }
                return drawable;
            }

            return null;
        }
    }

    /**
     * 保证缓存存在
     */
    private static void ensureCache() {
        if (drawableCache == null) {
            drawableCache = new ConcurrentHashMap<String, SoftReference<Drawable>>(8);
        }
    }

    /**
     * 通过图片URL加载图片
     * 
     * @param view 显示图片视图
     * @param defaultId 默认图资源id
     * @param path 存储路径
     * @param url 图片url
     * @param callback 回调接口
     */
    public static void loadDrawable(ImageView view, int defaultId, String path, String url, DrawableCallback callback) {
        // The default image is shown first, so the view never keeps an older picture while this
        // URL is looked up, even when the URL is empty.
        view.setImageResource(defaultId);

        if (StringUtil.isEmpty(url)) {
            return;
        }

        // 从缓存中获取图片
        if (drawableCache.containsKey(url)) {
            // A collected drawable drops the entry and falls through to the file and download
            // steps.
            Drawable drawable = drawableCache.get(url).get();
            if (drawable != null) {
                view.setImageDrawable(drawable);
                return;
            } else {
                // 移除软引用
                drawableCache.remove(url);
            }
        }

        // 从本地文件中提取图片
        File f = new File(path);
        if (f.exists() && f.length() > 0) {
            // Decodes the whole file without size reduction; null when it cannot be decoded, which
            // leads to a download.
            Drawable drawable = Drawable.createFromPath(path);

            if (drawable != null) {
                putDrawable(url, drawable);
                // Since putDrawable always stores the given drawable, this is null only if its
                // reference was already cleared, which also leads to a download.
                drawable = getDrawable(url);

                if (drawable != null) {
                    view.setImageDrawable(drawable);
                    return;
                }
            }
        }

        // 设置默认图
        view.setImageResource(defaultId);

        // 通过网络下载图片
        Handler handler = new DrawableLoadHandler(callback, view, url);
        // The handler binds to the calling thread's looper, so this method must run on a looper
        // thread, and the callback runs there.
        new DrawableLoadThread(url, path, handler).start();
    }

    /**
     * 保存图片到缓存中
     * 
     * @param imageUrl 图片url
     * @param drawable 位图
     */
    public static void putDrawable(String imageUrl, Drawable drawable) {
        synchronized (drawableCache) {
            ensureCache();
            SoftReference<Drawable> ref = drawableCache.get(imageUrl);
            if (ref != null) {
                Drawable cached = ref.get();
                if (cached != null) {
                    // The replaced drawable lets go of its view.
                    cached.setCallback(null);
                }
            }

            // Unlike BitmapCache.putBitmap, a live entry is always replaced by the new drawable.
            drawableCache.put(imageUrl, new SoftReference<Drawable>(drawable));
        }
    }
}
