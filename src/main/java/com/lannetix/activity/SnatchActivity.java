/*
 * Inflates the activity_snatch layout on creation and adds no behaviour of its own beyond what
 * BaseActivity provides.
 */
package com.lannetix.activity;

import android.os.Bundle;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

public class SnatchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch);

    }
}
