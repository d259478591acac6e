// Stand-in for the app's copy of ASimpleCache in com.simple.cache (not served by any registry), writing the one store of
// com.cache.util.ACache; a null bitmap removes the entry.
package com.simple.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cache.util.ACache;

public class DiskCache {
    private final ACache cache;

    private DiskCache(ACache cache) {
        this.cache = cache;
    }

    public static DiskCache get(Context context) {
        return new DiskCache(ACache.get(context));
    }

    public void putString(String key, String value) {
        cache.put(key, value);
    }

    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }
}
