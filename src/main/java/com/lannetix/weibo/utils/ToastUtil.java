/*
 * Shorthands for showing a short or long toast through the inherited show method.
 */
package com.lannetix.weibo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 微博的提示：短提示和长提示
 */
public class ToastUtil extends com.lannetix.util.ToastUtil {

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }
}
