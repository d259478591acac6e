/*
 * Hosts DanceSelectiveIDFragment in the shared fragment container layout.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;

import com.lannetix.fragment.DanceSelectiveIDFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 选择身份(队长/队员/随便看看)：承载DanceSelectiveIDFragment
 */
public class DanceSelectiveIDActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Skipped on recreation, since the fragment manager restores the existing fragment and
        // adding again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DanceSelectiveIDFragment()).commit();
        }
    }
}
