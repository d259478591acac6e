package com.lannetix.activity.blessing;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityMyBlessingBinding;

/**
 * 我的福卡: the five blessing cards (五福, 福, 禄, 寿, 喜, 财).
 */
public class MyBlessingActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMyBlessingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_blessing);
        binding.titleBar.setTitle("我的福卡");
        binding.titleBar.setLeftLayoutClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
