/*
 * Closes the download progress dialog and asks the system to open the downloaded APK with the
 * package-archive MIME type, handing it to the installer.
 */
package com.android.common.update;

import android.content.Intent;
import android.net.Uri;

/**
 * APK新版本安装
 */
final class InstallTask implements Runnable {

    final AppUpdater updater;

    InstallTask(AppUpdater updater) {
        this.updater = updater;
    }

    public final void run() {
        // 进入安装流程
        // 取消进度条
        this.updater.progressDialog.cancel();

        // 定义意图
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 设置数据和类型
        intent.setDataAndType(Uri.fromFile(this.updater.getApkFile()),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer screen start as its own task; the launch is made from this
        // worker thread through the updater's activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 启动安装
        this.updater.activity.startActivity(intent);
    }

}
