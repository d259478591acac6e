/*
 * Confirms a completed payment by showing the order number from the "orderNo" extra, and offers
 * two ways on. Both buttons restart MallHomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
 * activities above an existing instance, and then finish this screen. The order button also passes
 * "position" 3 and "subPosition" 2 so the home screen can open a particular tab and sub-page.
 */
package com.lannetix.mall.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityCloseMoneyBinding;

/**
 * 支付成功：显示订单号，可回商城首页或查看订单（待收货）
 */
public class CloseMoneyActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCloseMoneyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_close_money);
        // If "orderNo" is missing, string concatenation shows the prefix followed by "null".
        binding.tvName.setText("订单号：" + getIntent().getStringExtra("orderNo"));
        binding.topToolbarLeft.setOnClickListener(this);
        binding.tvNextHome.setOnClickListener(this);
        binding.tvNextOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_next_home:
                startActivity(new Intent(this, MallHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            case R.id.tv_next_order:
                // MallHomeActivity reads these extras; this screen only fixes their values, 3 and
                // 2.
                startActivity(new Intent(this, MallHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("position", 3).putExtra("subPosition", 2));
                finish();
                break;
        }
    }
}
