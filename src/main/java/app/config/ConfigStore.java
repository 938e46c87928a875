/*
 * Keeps a counter and a user id in public static fields and persists them as a properties file in
 * a folder named after the package; load reads the file into the fields and save writes them back.
 */
package app.config;

import android.content.Context;

import com.android.common.util.IoUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

/**
 * 本地配置：记录和下载任务的编号计数，以及取不到设备id时使用的用户id（生成的uuid）。
 */
public final class ConfigStore {

    public static int notificationId = 0;
    /**
     * A fresh random UUID per process; it survives a restart only if load finds a saved one.
     */
    public static String adUserId = UUID.randomUUID().toString();

    private static String getFilePath(Context context) {
        return AdFilePaths.getNestedFilePath(context, context.getPackageName(), ".ConfigStore.properties");
    }

    /**
     * A missing file keeps the current values.
     */
    public static void load(Context context) {
        FileInputStream fis = null;
        try {
            Properties store = new Properties();
            fis = new FileInputStream(getFilePath(context));
            store.load(fis);
            // A key missing from the file falls back to the field's current value.
            notificationId = Integer.parseInt(store.getProperty("notificationId", String.valueOf(notificationId)));
            adUserId = store.getProperty("adUserId", adUserId);
        } catch (IOException e) {
            // 读取失败时保留当前值
        } finally {
            // fis is still null when opening failed, which IoUtil.close ignores.
            IoUtil.close(fis);
        }
    }

    public static void save(Context context) {
        Properties store = new Properties();
        store.setProperty("notificationId", String.valueOf(notificationId));
        store.setProperty("adUserId", adUserId);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getFilePath(context));
            store.store(fos, "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(fos);
        }
    }
}
