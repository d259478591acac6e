// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry; the real one is native).
// It locates through the device's own services: the last fix that android.location.LocationManager holds (GPS when
// the option opens GPS and it has one, else the network provider), resolved to an address by android.location.Geocoder
// when the option asks for addresses. So the start or a test sets the location the way it sets the device's.
// Without a fix the listener gets TypeCriteriaException, as from the real SDK. A scan span of 1 s or more repeats.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public String getVersion() {
        // A fixed string in this stub, unlike the real SDK, where getVersion reports the version
        // of the library actually loaded.
        return "6.0.0";
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        int type = BDLocation.TypeNetWorkLocation;
        try {
            if (option.openGps) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                type = BDLocation.TypeGpsLocation;
            }
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        result.setLocType(type);
        result.setLatitude(fix.getLatitude());
        result.setLongitude(fix.getLongitude());
        result.setRadius(fix.getAccuracy());
        result.setSpeed(fix.getSpeed() * 3.6f);
        if (fix.getExtras() != null) {
            result.setSatelliteNumber(fix.getExtras().getInt("satellites"));
        }
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime())));
        if ("all".equals(option.addrType)) {
            try {
                List<android.location.Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    result.setAddr(new Address.Builder()
                            .address(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null)
                            .province(a.getAdminArea())
                            .city(a.getLocality())
                            .district(a.getSubLocality())
                            .street(a.getThoroughfare())
                            .build());
                }
            } catch (IOException e) {
                // no address: the fix stays without one
            }
        }
        return result;
    }
}
