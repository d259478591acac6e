package com.lannetix.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent in the IMEI request header: the system's Android id of this device.
 */
public class DeviceIdUtils {
    private static DeviceIdUtils instance;
    private final Context context;

    private DeviceIdUtils(Context context) {
        // Keeps the application context, so the singleton never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceIdUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdUtils(context);
        }
        return instance;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string, not null, when the system has no id.
        return id == null ? "" : id;
    }
}
