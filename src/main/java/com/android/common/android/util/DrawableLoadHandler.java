/*
 * Delivers the result of a background drawable download to a DrawableCallback on the thread whose
 * looper the handler was created on. Message code 1 calls onLoadSuccess and 2 calls onLoadFailure,
 * both with the view and URL fixed at construction; any other code is ignored.
 */
package com.android.common.android.util;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Drawable加载处理器
 */
final class DrawableLoadHandler extends Handler {

    /**
     * 回调接口
     */
    private final DrawableCallback callback;

    /**
     * 显示图片视图
     */
    private final ImageView view;

    /**
     * 图片url
     */
    private final String url;

    /**
     * 构造器
     * 
     * @param callback 回调接口
     * @param view 显示图片视图
     * @param url 图片url
     */
    DrawableLoadHandler(DrawableCallback callback, ImageView view, String url) {
        this.callback = callback;
        this.view = view;
        this.url = url;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.callback.onLoadSuccess(this.view, this.url);
        } else if (msg.what == 2) {
            this.callback.onLoadFailure(this.view, this.url);
        }
    }
}
