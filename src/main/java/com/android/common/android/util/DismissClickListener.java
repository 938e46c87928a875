package com.android.common.android.util;

import android.content.DialogInterface;

/**
 * 对话框确定按钮默认处理器，不做任何操作
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
