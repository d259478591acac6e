package com.lannetix.entivity;

import android.app.Activity;

/**
 * Pairs an int code with an Activity; holding the Activity keeps it reachable for as long as this
 * object lives.
 */
public class ClickEntity {
    private int a;
    private Activity activity;

    public ClickEntity(int a, Activity activity) {
        super();
        this.a = a;
        this.activity = activity;
    }

    public int getA() {
        return a;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
