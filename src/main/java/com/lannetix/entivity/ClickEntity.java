/*
 * Pairs an int code with an Activity, both set in the constructor; while an instance is reachable,
 * the Activity it holds stays reachable too.
 */
package com.lannetix.entivity;

import android.app.Activity;

public class ClickEntity {
    private int code;
    private Activity activity;

    public ClickEntity(int code, Activity activity) {
        super();
        this.code = code;
        this.activity = activity;
    }

    public int getCode() {
        return code;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
