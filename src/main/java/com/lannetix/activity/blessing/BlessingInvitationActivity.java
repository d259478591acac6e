/*
 * Shows a static invitation page through data binding, with a titled bar whose left area closes
 * the screen.
 */
package com.lannetix.activity.blessing;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityBlessingInvatationBinding;

/**
 * 福卡邀请: the invitation to collect blessing cards.
 */
public class BlessingInvitationActivity extends BaseActivity implements View.OnClickListener {

    private ActivityBlessingInvatationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blessing_invatation);
        binding.titleBar.setTitle("福卡邀请");
        binding.titleBar.setLeftLayoutClickListener(this);
    }

    /**
     * The title bar's left area is the only view registered with this listener, so any click
     * finishes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
