/*
 * Handles the update dialog's positive button by calling AppUpdater.startDownload, which shows the
 * progress dialog and begins the background download.
 */
package com.android.common.update;

import android.content.DialogInterface;

/**
 * 点击更新
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final AppUpdater updater;

    UpdateConfirmListener(AppUpdater updater) {
        this.updater = updater;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        updater.startDownload();
    }

}
