/*
 * Stores and reads string and boolean values in the private shared-preferences file "school".
 * Writes use commit, so the value is on disk before the method returns. Reading a key that was
 * never saved gives false for booleans and null for strings.
 */
package com.lannetix.school.browser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *@Description: 学苑偏好设置
 **/

public class SchoolPrefs {
    /**文件名称*/
    private static String PREF_NAME = "school";
    public static void saveString(String key, Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        // commit blocks the calling thread until the write finishes; its success result is
        // ignored.
        edit.commit();
    }
    public static void saveBoolean(String key, Context context, boolean islogin) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, islogin);
        edit.commit();
    }
    public static boolean getBoolean2(String key, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return  sharedPreferences.getBoolean(key ,false);
    }
    public static String getString2(String key, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }
}
