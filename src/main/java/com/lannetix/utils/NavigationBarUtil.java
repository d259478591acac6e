/*
 * Reads the navigation bar settings: whether the platform is configured to show one, whether one
 * takes screen space now, and its height in pixels.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 底部虚拟导航栏
 */
public class NavigationBarUtil {

    /** 系统配置为显示导航栏 */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, so the id check keeps
        // getBoolean from throwing.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }

    /** 屏幕实际尺寸大于可用尺寸，即导航栏正占着屏幕 */
    public static boolean navigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Example: a real height of 1920 and a usable height of 1794 means a 126 px bar along the
        // bottom; the width check catches a bar along a side.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? rs.getDimensionPixelSize(id) : 0;
    }
}
