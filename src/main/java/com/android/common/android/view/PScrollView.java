package com.android.common.android.view;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 详情页使用的滚动视图
 */
public class PScrollView extends ScrollView {

    public PScrollView(Context context) {
        super(context);
    }
}
