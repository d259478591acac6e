/*
 * Shows the logistics number from the "logisticsNo" extra under a titled bar whose left layout
 * closes the screen. No other data is loaded.
 */
package com.lannetix.mall.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityLogisticsDetailBinding;

/**
 * 物流详情：显示物流单号（"logisticsNo"）
 */
public class LogisticsDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLogisticsDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_logistics_detail);
        binding.titleBar.setTitle("物流详情");
        binding.titleBar.setLeftLayoutClickListener(this);
        // A missing extra gives null, which leaves the text view empty.
        binding.tvId.setText(getIntent().getStringExtra("logisticsNo"));
    }

    @Override
    public void onClick(View v) {
        // The title bar's left layout is the only view registered, so every click closes.
        finish();
    }
}
