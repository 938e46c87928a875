package com.android.common.android.util;

import android.content.DialogInterface;

/**
 * 对话框取消按钮默认处理器，不做任何操作
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
