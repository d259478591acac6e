package com.ixdetec.baseframe.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp to pixels and tells the screen width.
 */
public class DensityUtils {

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 11 dp at density 1.5 is 16.5, which gives 17.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        // Uses the given context's display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
