/*
 * Wraps ShowFragment in a single-container screen.
 */
package com.lannetix.activity;

import android.os.Bundle;

import com.lannetix.home.fragment.ShowFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 我的主页(旧版)：承载 ShowFragment
 */
public class PersonalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment; adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ShowFragment()).commit();
        }
    }
}
