/*
 * Bundles a list position with an Activity and, optionally, a View. The two-argument constructor
 * leaves the View null, so getView must be checked before use.
 */
package com.lannetix.entivity;

import android.app.Activity;
import android.view.View;

public class ClickMusicEntity {
    private int position;
    private Activity activity;
    private View view;

    public ClickMusicEntity(int position, Activity activity) {
        super();
        this.position = position;
        this.activity = activity;
    }

    public ClickMusicEntity(int position, Activity activity, View view) {
        super();
        this.position = position;
        this.activity = activity;
        this.view = view;
    }

    public int getPosition() {
        return position;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns null for objects built with the two-argument constructor unless setView was called
     * afterwards.
     */
    public View getView() {
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

}
