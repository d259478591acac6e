// Stand-in for the app's copy of SuperVideoPlayer (com.android.tedcoder.wkvideoplayer by tedcoder, not served by any registry): b.a is the obfuscated DensityUtil. a(Context, float) = dip2px,
// a(Context) = getHeightInPx, b(Context) = getWidthInPx.
package com.android.tedcoder.wkvideoplayer.b;

import android.content.Context;

public class a {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
