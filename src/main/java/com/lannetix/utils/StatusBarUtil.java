/*
 * Colours the status bar or makes it transparent, by API level. From Lollipop the window draws its
 * own bar background in the chosen colour. On KitKat the bar is made translucent, and a view the
 * height of the bar, found again by its id, is added to the DecorView to show the colour. The
 * transparent modes hide that view and can push a given view down by the bar height. Below KitKat,
 * setColorNoTranslucent and setTransparentForImageView do nothing.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lannetix.lannetix.R;

/**
 * 状态栏着色与透明。5.0 起直接设置窗口状态栏颜色；4.4 上在 DecorView 里放一个状态栏高的假视图来着色
 */
public class StatusBarUtil {

    /**
     * 状态栏设为 color（不透明）
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status is cleared because setStatusBarColor has no effect while it is
            // set.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeStatusBarView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
            // Looking the view up by id first means repeated calls reuse one view and only change
            // its colour.
            if (fakeStatusBarView == null) {
                fakeStatusBarView = new View(activity);
                fakeStatusBarView.setId(R.id.statusbarutil_fake_status_bar_view);
                decorView.addView(fakeStatusBarView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            fakeStatusBarView.setVisibility(View.VISIBLE);
            fakeStatusBarView.setBackgroundColor(color);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                // The first content view pads itself below the translucent bar, so the layout
                // starts under the coloured view instead of behind it.
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * 隐藏着色用的假状态栏视图（全屏界面）
     */
    public static void hideFakeStatusBarView(Activity activity) {
        View fakeStatusBarView = activity.getWindow().getDecorView().findViewById(R.id.statusbarutil_fake_status_bar_view);
        if (fakeStatusBarView != null) {
            fakeStatusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 透明状态栏，内容（图片）伸到状态栏下面；needOffsetView 不为空时下移一个状态栏高度
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        hideFakeStatusBarView(activity);
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The bar height is added to the current top margin, so calling this twice on the same
            // view shifts it by two bar heights.
            lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(activity), lp.rightMargin, lp.bottomMargin);
        }
    }

    /**
     * 界面由多个 Fragment 组成时的透明状态栏，各 Fragment 自己处理顶部偏移
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
        // On KitKat this undoes the fitsSystemWindows padding setColorNoTranslucent may have set,
        // leaving each Fragment to place its own top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(false);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        return activity.getResources().getDimensionPixelSize(resourceId);
    }
}
