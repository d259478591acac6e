// Stand-in for the app's copy of a Weibo-style emoticon kit (com.emotion, not served by any registry): screen sizes.
package com.emotion;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
