// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2, not served by any registry): request(...) emits whether
// every permission is granted. It answers with the permissions' state on the device and asks the user nothing.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private static RxPermissions instance;
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context);
        }
        return instance;
    }

    /**
     * With no permissions given this emits true; RxPermissions throws IllegalArgumentException
     * instead.
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
