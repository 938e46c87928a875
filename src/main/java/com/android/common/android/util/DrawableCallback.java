package com.android.common.android.util;

import android.widget.ImageView;

/**
 * Drawable加载回调接口
 */
public interface DrawableCallback {

    /**
     * 图片加载成功回调方法
     * 
     * @param view 显示图片视图
     * @param url 图片url
     */
    void onLoadSuccess(ImageView view, String url);

    /**
     * 图片加载失败回调方法
     * 
     * @param view 显示图片视图
     * @param url 图片url
     */
    void onLoadFailure(ImageView view, String url);
}
