// Stand-in for the Hyphenate IM SDK's com.hyphenate.util.DensityUtil: dp to pixels by the
// display density.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
