// Stand-in for the app's copy of a Weibo-style emoticon kit (com.emotion, not served by any registry): screen sizes (a second copy of DisplayUtils).
package com.emotion;

import android.content.Context;

public class EmotionHelper {
    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}
