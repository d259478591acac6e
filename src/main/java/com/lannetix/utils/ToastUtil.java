/*
 * Shows short or long toasts from a string or a string resource id, passing the context and text
 * straight to Toast.makeText.
 */
package com.lannetix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示和长提示
 */
public class ToastUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
