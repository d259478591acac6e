/*
 * Static helpers that build explicit or system-settings Intents and start them from a given
 * Activity, sometimes attaching one extra or finishing the caller. The receiving activity must
 * read extras back under the same fixed keys used here: "data" for the int or String value,
 * "boolean", and "Serializable"; only startActivityForStringData lets the caller choose the key.
 * isIntentAvailable can be checked first to confirm that some activity resolves an Intent.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.io.Serializable;
import java.util.List;

/**
 * Activity跳转逻辑
 */

public class ActivityUtils {


    /**
     * 退出效果
     */
    public static void finishEnd(Activity activity) {
        // Only sets the animation for the next window transition and does not finish anything, so
        // it takes effect when called right after finish() or startActivity().
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 检测Intent是否能被调用
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // queryIntentActivities lists every activity able to handle the intent; an empty list
        // means startActivity with it would find no target.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * 通过Class跳转界面
     */
    public static void startActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * 通过Class跳转界面
     */
    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // Starting first and then finishing takes the caller off the back stack, so Back from the
        // new screen does not return to it.
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转到activity并传值
     */
    public static void startActivityForStringData(Activity activity, String key, Class<?> cls, String keyValue) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, keyValue);
        activity.startActivity(intent);
    }

    /**
     * 跳转到activity并传值
     */
    public static void startActivityForIntData(Activity activity, Class<?> cls, int keyValue) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("data", keyValue);
        activity.startActivity(intent);
    }

    /**
     * 跳转到activity并传值
     */
    public static void startActivityForIntAndBooleanData(Activity activity, Class<?> cls, int keyValue, boolean key) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("data", keyValue);
        intent.putExtra("boolean", key);
        activity.startActivity(intent);
    }

    /**
     * 跳转到activity并传值
     */
    public static void startActivityForData(Activity activity, Class<?> cls, String keyValue) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("data", keyValue);
        activity.startActivity(intent);
    }

    /**
     * 跳转到activity并传值
     */
    public static void startActivityForSerializable(Activity activity, Class<?> cls, Serializable serializable) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("Serializable", serializable);
        activity.startActivity(intent);
    }

    /**
     * 跳转到activity并拿到返回值
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, String keyValue, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("data", keyValue);
        // The target's result comes back to this activity's onActivityResult with the same
        // requestCode, which is how callers tell results apart.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开飞行模式设置界面
     */
    public static void startSetNetActivity(Activity activity) {
        // Settings intents carry only an action and no component; the system settings app resolves
        // them.
        activity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    /**
     * 打开系统设置界面
     */
    public static void startSetActivity(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

}
