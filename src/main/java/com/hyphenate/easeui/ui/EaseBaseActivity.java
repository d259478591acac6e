package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the chat UI's screens: a back button in their layouts calls back(View).
 */
public class EaseBaseActivity extends FragmentActivity {

    /**
     * back
     *
     * @param view
     */
    public void back(View view) {
        // Stays public with one View argument so a layout can name it in android:onClick.
        finish();
    }
}
