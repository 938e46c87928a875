package com.android.common.android.util;

import android.content.Context;

/**
 * 屏幕密度换算工具类
 */
public final class DensityUtil {

    /**
     * dp值换算为像素值（四舍五入）
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, at density 1.5, 3dp gives 4.5 +
        // 0.5, which is 5px.
        return (int) (dpValue * scale + 0.5f);
    }
}
