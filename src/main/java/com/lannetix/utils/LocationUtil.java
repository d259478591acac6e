/*
 * Starts one location request and copies the first result's latitude, longitude, province and city
 * into PublicResource. getSingleton hands out one shared instance, and getLocation builds a
 * LocationClient that asks for GPS, bd09ll coordinates and the full address, registers a listener
 * and starts it. The listener stops the client and clears the field after its first callback. A
 * later getLocation call therefore starts a fresh request, while calls made before that callback
 * return at once.
 */
package com.lannetix.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lannetix.lannetix.PublicResource;

/**
 * 定位一次，把经纬度和省市写入 PublicResource
 */
public class LocationUtil {

    private static LocationUtil singleton;
    private LocationClient locationClient;

    public static synchronized LocationUtil getSingleton() {
        if (singleton == null) {
            singleton = new LocationUtil();
        }
        return singleton;
    }

    public void getLocation(Context context) {
        if (locationClient != null) {
            return;
        }
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    PublicResource.getInstance().setLatitude(String.valueOf(location.getLatitude()));
                    PublicResource.getInstance().setLongitude(String.valueOf(location.getLongitude()));
                    PublicResource.getInstance().setLocationPro(location.getProvince());
                    PublicResource.getInstance().setLocationCity(location.getCity());
                }
                // Runs even when location is null, so a failed fix also ends the request and frees
                // getLocation for another try.
                locationClient.stop();
                locationClient = null;
            }
        });
        locationClient.start();
    }
}
