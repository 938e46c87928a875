/*
 * Builds the paths of the SDK's files: each public method forms a relative subject and passes it
 * to makePath, which picks external or internal storage through StorageDirUtil.
 */
package app.config;

import android.content.Context;

import com.android.common.android.util.StorageDirUtil;

/**
 * SDK文件的存储路径：外部存储已加载时放在外部存储，否则放在应用的files目录；父目录总是已创建。
 */
public final class AdFilePaths {

    private static String makePath(Context context, String subject) {
        if (StorageDirUtil.isExternalStorageMounted()) {
            // External paths sit under "1stAd/comm/"; for example getDataFilePath(context, "7")
            // passes "data/7.dat" here.
            return StorageDirUtil.ensureExternalCacheParentDir("1stAd/comm/" + subject);
        }
        // Internal paths get the subject without the "1stAd/comm/" prefix.
        return StorageDirUtil.ensureInternalCacheParentDir(context, subject);
    }

    /** folder目录下的文件 */
    public static String getNestedFilePath(Context context, String folder, String fileName) {
        return makePath(context, folder + "/" + fileName);
    }

    /** 广告记录(AdRecord)的序列化文件 */
    public static String getDataFilePath(Context context, String adId) {
        return makePath(context, "data/" + adId + ".dat");
    }

    /** 广告图标文件 */
    public static String getIconFilePath(Context context, String adId) {
        return makePath(context, "icon/" + adId + ".png");
    }

    /** 安装记录数据库 */
    public static String getAdFilePath(Context context) {
        return makePath(context, "db/adInstall.db");
    }
}
