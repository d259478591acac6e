/*
 * Converts dp values to whole pixels using the display density.
 */
package com.lannetix.view.choosetime;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ConvertUtils {

    /**
     * dp 转 px
     */
    public static int toPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
