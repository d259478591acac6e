// Stand-in for the app's copy of ASimpleCache in com.gesture.helper (not served by any registry): the store behind the
// gesture screens, the one store of com.cache.util.ACache. The app only obtains it.
package com.gesture.helper;

import android.content.Context;

import com.cache.util.ACache;

public class GestureHelper {
    private final ACache cache;

    private GestureHelper(ACache cache) {
        this.cache = cache;
    }

    public static GestureHelper get(Context context) {
        return new GestureHelper(ACache.get(context));
    }
}
