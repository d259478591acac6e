/*
 * Hosts two after-sales pages in a ViewPager, using OrderFragment's pager adapter: one
 * ServiceItemFragment built with 1 and one built with 2. Two header views switch pages by click.
 * The page-change callback moves a visible underline under the current header. The starting page
 * comes from the "position" extra and defaults to 0. Any click not on the two headers, such as on
 * the title bar's left layout, finishes the activity.
 */
package com.lannetix.mall.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityCustomerServiceBinding;
import com.lannetix.mall.fragment.OrderFragment;
import com.lannetix.mall.fragment.ServiceItemFragment;

/**
 * 售后：申请售后（可申请的订单商品）与申请记录两页，"position" 选页
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ActivityCustomerServiceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_service);
        binding.titleBar.setTitle("售后服务");
        binding.titleBar.setLeftLayoutClickListener(this);
        binding.viewPager.setAdapter(new OrderFragment.OrderPagerAdapter(getSupportFragmentManager(),
                ServiceItemFragment.newInstance(1), ServiceItemFragment.newInstance(2)));
        binding.viewPager.addOnPageChangeListener(this);
        binding.rlService.setOnClickListener(this);
        binding.rlRecode.setOnClickListener(this);
        // For position 0 a fresh pager is already on that page, so no selection callback fires.
        // The direct call below draws the underline either way; for position 1 it simply repeats
        // it.
        int position = getIntent().getIntExtra("position", 0);
        binding.viewPager.setCurrentItem(position);
        onPageSelected(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_service:
                binding.viewPager.setCurrentItem(0);
                break;
            case R.id.rl_recode:
                binding.viewPager.setCurrentItem(1);
                break;
            // The title bar's left layout lands here, as does any other view later given this
            // listener.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one underline shows for positions 0 and 1, and any other position would hide
        // both. INVISIBLE rather than GONE keeps the space, so the headers do not shift.
        binding.tvOrderTitleLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        binding.tvOrderTitleLine1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Scroll progress is not used; only the final selection moves the underline.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
