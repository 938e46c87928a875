/*
 * Builds storage paths under the external storage root or the app's private files directory and
 * creates the directories they need. getCacheDir picks external storage when it is mounted and the
 * app's files directory otherwise; PathUtil joins the root and the relative path.
 */
package com.android.common.android.util;

import android.content.Context;
import android.os.Environment;

import com.android.common.util.PathUtil;

import java.io.File;

/**
 * 存储目录工具类
 */
@SuppressWarnings("deprecation")
public class StorageDirUtil {

    /**
     * 标记
     */
    private static final String tag = StorageDirUtil.class.getSimpleName();

    /**
     * 默认根目录
     */
    public static String rootDir = null;

    /**
     * 获取缓存路径，外部闪存已加载时使用外部存储，否则使用内部存储
     * 
     * @param context 应用程序上下文对象
     * @param path 文件路径
     * @return 缓存路径
     */
    public static String getCacheDir(Context context, String path) {
        String cacheDir = null;
        if (isExternalStorageMounted()) {
            // On external storage only the parent of the resolved path is created, while the
            // internal branch below creates the full path as a directory.
            cacheDir = ensureExternalCacheParentDir(path);
        } else {
            cacheDir = PathUtil.resolvePath(context.getFilesDir().getAbsolutePath(), path);
            File f = new File(cacheDir);
            // The result of mkdirs is ignored, so a path that already exists or cannot be created
            // is returned all the same.
            f.mkdirs();
        }

        return cacheDir;
    }

    /**
     * 获取外部缓存目录
     * 
     * @param path 文件路径
     * @return 外部缓存路径
     */
    public static String getExternalCacheDir(String path) {
        String cacheDir = PathUtil.resolvePath(Environment.getExternalStorageDirectory().getAbsolutePath(), path);
        File f = new File(cacheDir);
        f.mkdirs();

        return cacheDir;
    }

    /**
     * 外部闪存是否已经加载
     * 
     * @return 外部闪存是否已经加载
     */
    public static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts; read-only mounting returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 确保内部缓存父目录存在
     * 
     * @param context 应用程序上下文对象
     * @param subject 文件路径
     * @return 内部缓存路径
     */
    public static String ensureInternalCacheParentDir(Context context, String subject) {
        String cacheDir = PathUtil.resolvePath(context.getFilesDir().getAbsolutePath(), subject);
        // Only the parent directory is created, so the returned path can then be used as a file
        // name.
        File parent = new File(PathUtil.getParentPath(cacheDir));
        parent.mkdirs();

        return cacheDir;
    }

    /**
     * 确保外部缓存父目录存在
     * 
     * @param subject 文件路径
     * @return 外部缓存路径
     */
    public static String ensureExternalCacheParentDir(String subject) {
        String cacheDir = PathUtil.resolvePath(Environment.getExternalStorageDirectory().getAbsolutePath(), subject);
        File parent = new File(PathUtil.getParentPath(cacheDir));
        parent.mkdirs();

        return cacheDir;
    }
}
