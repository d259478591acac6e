// Stand-in for the app's copy of ASimpleCache in com.common.cache (not served by any registry), reading the one store of
// com.cache.util.ACache.
package com.common.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cache.util.ACache;

public class AddressStore {
    private final ACache cache;

    private AddressStore(ACache cache) {
        this.cache = cache;
    }

    public static AddressStore get(Context context) {
        return new AddressStore(ACache.get(context));
    }

    public String getAsString(String key) {
        return cache.getAsString(key);
    }

    public Bitmap getAsBitmap(String key) {
        return cache.getAsBitmap(key);
    }
}
