/*
 * Offers an in-app update: when external storage is mounted it shows a dialog with the current and
 * new version. Confirming opens a horizontal progress dialog and starts a background download
 * thread. That thread writes the APK to a file named from the module name and version code, then a
 * separate thread closes the dialog and launches the installer. The helper classes hold this
 * object and read downloadUrl, activity, progressDialog and getApkFile, so progressDialog must be
 * set by startDownload before DownloadTask runs.
 */
package com.android.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.android.common.android.util.ManifestUtil;
import com.android.common.android.util.StorageDirUtil;

import java.io.File;

/**
 * APP更新功能类
 */
public class AppUpdater {

    // ======================================== 变量 ========================================

    String downloadUrl;
    /**
     * Used for both dialogs, for reading the current version name and, in InstallTask, for
     * startActivity; package-private so the task classes can read it.
     */
    Activity activity;

    private static final String TAG = AppUpdater.class.getSimpleName();

    private String newVersion;
    private String appName;
    private int versionCode;

    /**
     * Null until startDownload runs; DownloadTask sets its maximum and progress, InstallTask
     * cancels it.
     */
    public ProgressDialog progressDialog;


    // ======================================== 构造函数 ========================================

    /**
     * 构造函数
     *
     * @param activity   Activity
     * @param newVersion 新的版本
     * @param downloadUrl  下载URL
     * @param versionCode  最新版本代码
     */
    public AppUpdater(Activity activity, int versionCode, String newVersion, String downloadUrl) {
        this.activity = activity;
        // Taken from the application context; it becomes the first part of the APK file name.
        this.appName = ManifestUtil.getModuleName(activity.getApplicationContext());
        this.versionCode = versionCode;
        this.newVersion = newVersion;
        this.downloadUrl = downloadUrl;
    }

    // ======================================== 显示升级提示框 ========================================

    /**
     * 显示升级提示框
     */
    public final void showUpdateDialog() {
        // When storage is not mounted nothing is shown, so no download can start from here.
        if (StorageDirUtil.isExternalStorageMounted()) {
            StringBuffer sb = new StringBuffer();
            sb.append("当前版本:").append(ManifestUtil.getVersionName(activity)).append(",");
            sb.append("\n 发现新版本:").append(newVersion);

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle("软件更新").setMessage(sb.toString())
                    .setPositiveButton("立即更新", new UpdateConfirmListener(this))
                    .setNegativeButton("以后再说", new DismissClickListener(this));
            dialog.create().show();
        }
    }

    // ======================================== 开始下载新版本 ========================================

    /**
     * 开始下载新版本
     */
    public final void startDownload() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A placeholder scale; DownloadTask replaces the maximum with the response's content
        // length once connected.
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();

        // The dialog is shown first, then the network work runs on its own thread so the calling
        // thread is not held by the transfer.
        Thread t = new Thread(new DownloadTask(this));
        t.start();
    }

    /**
     * 返回新版本的APK存储路径
     *
     * @return 新版本的APK存储路径
     */
    public final File getApkFile() {
        File parent = new File(Environment.getExternalStorageDirectory(), "download/apk");
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // The path is rebuilt on each call, so the download and install steps agree on one file;
        // e.g. appName "demo", versionCode 12 gives download/apk/demo-12.apk.
        File f = new File(parent, appName + "-" + versionCode + ".apk");
        return f;
    }
}
