/*
 * Checks the camera, audio recording and external storage write permissions against the stored
 * context, then requests in one call only those not yet granted. Nothing is requested when all are
 * already granted. The outcome comes back through the given activity's permission result callback.
 */
package com.lannetix.view.moments.sightcapture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄所需权限（相机、录音、存储）的检查与申请
 */
public class CheckPermissionsUtil {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Context context;

    public CheckPermissionsUtil(Context context) {
        this.context = context;
    }

    /**
     * 申请尚未授予的权限
     */
    public void requestAllPermission(Activity activity) {
        // Only missing permissions are collected, so granted ones are not asked for again.
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.size() > 0) {
            // Request code 1 identifies this request when the result is delivered to the activity.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 1);
        }
    }
}
