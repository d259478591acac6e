/*
 * Gives screen measurements in pixels: the display width and the status bar height.
 */
package com.lannetix.weibo.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; 0 is returned when no such
        // resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
