// Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils): the one caller only constructs it.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    /**
     * The context is ignored and no image cache is set up, unlike xUtils, whose constructor
     * prepares one.
     */
    public BitmapUtils(Context context) {
    }
}
