// Stand-in for the app's copy of ASimpleCache in com.cache.address (not served by any registry): the chosen address,
// read from the one store of com.cache.util.ACache.
package com.cache.address;

import android.content.Context;

import com.cache.util.ACache;

public class AddressStore {
    private final ACache cache;

    private AddressStore(ACache cache) {
        this.cache = cache;
    }

    public static AddressStore get(Context context) {
        return new AddressStore(ACache.get(context));
    }

    public String getString(String key) {
        return cache.getAsString(key);
    }
}
