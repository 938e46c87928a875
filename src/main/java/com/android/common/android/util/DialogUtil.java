/*
 * Shows simple alert dialogs and centred short toasts. showDialog adds a title, message or button
 * only when its text is non-empty, and puts a do-nothing listener on a button that has text but no
 * listener, so the button still appears and closes the dialog.
 */
package com.android.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 对话框工具类
 */
public final class DialogUtil {

    /**
     * 显示对话框
     * 
     * @param context 上下文
     * @param title 标题
     * @param message 消息内容
     * @param positiveBtnText 确定按钮文字
     * @param positiveClickListener 确定按钮点击事件
     * @param negativeBtnText 取消按钮文字
     * @param negativeClickListener 取消按钮点击事件
     */
    public static void showDialog(Activity context, String title, String message, String positiveBtnText, DialogInterface.OnClickListener positiveClickListener, String negativeBtnText,
            DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);

        if (title != null && (title.length() > 0))
            alertBuilder.setTitle(title);
        if (message != null && (message.length() > 0))
            alertBuilder.setMessage(message);
        if (positiveBtnText != null && positiveBtnText.length() > 0) {
            if (positiveClickListener == null) {
                alertBuilder.setPositiveButton(positiveBtnText, new DismissClickListener());
            } else {
                alertBuilder.setPositiveButton(positiveBtnText, positiveClickListener);
            }
        }
        if (negativeBtnText != null && negativeBtnText.length() > 0) {
            if (negativeClickListener == null) {
                alertBuilder.setNegativeButton(negativeBtnText, new CancelClickListener());
            } else {
                alertBuilder.setNegativeButton(negativeBtnText, negativeClickListener);
            }
        }

        // show() builds and displays the dialog in one step; nothing is returned, so callers
        // cannot dismiss it in code.
        alertBuilder.show();
    }

    /**
     * 显示Toast
     * 
     * @param context 应用程序上下文对象
     * @param text 提示信息
     */
    public static void showToast(Context context, String text) {
        try {
            // Any exception, for example from calling this on a thread without a looper, is
            // printed and the toast is skipped.
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
