// Stand-in for the app's copy of ASimpleCache in com.app.cache (not served by any registry), reading the one store of
// com.cache.util.ACache.
package com.app.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cache.util.ACache;

public class DataCache {
    private final ACache cache;

    private DataCache(ACache cache) {
        this.cache = cache;
    }

    public static DataCache get(Context context) {
        return new DataCache(ACache.get(context));
    }

    public String getString(String key) {
        return cache.getAsString(key);
    }

    public Bitmap getBitmap(String key) {
        return cache.getAsBitmap(key);
    }
}
