/*
 * Hosts DanceJoinInFragment in the shared fragment container layout.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;

import com.lannetix.fragment.DanceJoinInFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 舞队加入申请审核中：承载DanceJoinInFragment
 */
public class DanceJoinInActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DanceJoinInFragment()).commit();
        }
    }
}
