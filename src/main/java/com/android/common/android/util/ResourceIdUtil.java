package com.android.common.android.util;

import android.content.Context;

/**
 * 动态资源ID提取工具类
 */
public final class ResourceIdUtil {

    /**
     * 通过名字获取动态布局id
     * 
     * @param context 应用程序上下文对象
     * @param layoutName 布局名字
     * @return 布局id
     */
    public static int getLayoutId(Context context, String layoutName) {
        // Returns 0 when no layout with that name exists in the calling package.
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    /**
     * 通过名字获取动态控件id
     * 
     * @param context 应用程序上下文对象
     * @param viewName 控件名字
     * @return 控件id
     */
    public static int getViewId(Context context, String viewName) {
        // Returns 0 when there is no matching id resource; the lookup is by name, so this is
        // slower than using R constants.
        return context.getResources().getIdentifier(viewName, "id", context.getPackageName());
    }

    /**
     * 通过名字获取raw资源id
     * 
     * @param context 应用程序上下文对象
     * @param rawName 资源名字
     * @return 资源id
     */
    public static int getRawId(Context context, String rawName) {
        // Returns 0 when no raw resource with that name exists.
        return context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
    }

}
