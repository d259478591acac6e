/*
 * Wraps UserInfoFragmet in a single-container screen.
 */
package com.lannetix.activity;

import android.os.Bundle;

import com.lannetix.home.fragment.UserInfoFragmet;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 个人信息(旧版)：承载 UserInfoFragmet
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment; adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new UserInfoFragmet()).commit();
        }
    }
}
