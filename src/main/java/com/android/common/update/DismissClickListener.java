/*
 * Handles the update dialog's negative button; its click adds nothing to the dialog's own
 * dismissal, so no download starts.
 */
package com.android.common.update;

import android.content.DialogInterface;

/**
 * 不下载新版本
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    final AppUpdater updater;

    DismissClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }

}
