/*
 * Shows the user's reviews in two ViewPager pages, using OrderFragment's pager adapter: an
 * EvaluateItemFragment built with 7 and one built with 9. Tapping either header switches the page.
 * Each page change moves the visible underline to the matching header. The screen always opens on
 * the first page. A click on any other view given this listener, such as the title bar's left
 * layout, closes it.
 */
package com.lannetix.mall.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityEvaluateBinding;
import com.lannetix.mall.fragment.EvaluateItemFragment;
import com.lannetix.mall.fragment.OrderFragment;

/**
 * 我的评价：待评价（订单状态 7）与已评价（9）两页
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ActivityEvaluateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_evaluate);
        binding.titleBar.setTitle("我的评价");
        binding.titleBar.setLeftLayoutClickListener(this);
        binding.viewPager.setAdapter(new OrderFragment.OrderPagerAdapter(getSupportFragmentManager(),
                EvaluateItemFragment.newInstance(7), EvaluateItemFragment.newInstance(9)));
        binding.viewPager.addOnPageChangeListener(this);
        binding.rlEvaluating.setOnClickListener(this);
        binding.rlEvaluated.setOnClickListener(this);
        // A fresh pager already sits on page 0 without reporting a selection, so the underline is
        // set directly.
        onPageSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_evaluating:
                binding.viewPager.setCurrentItem(0);
                break;
            case R.id.rl_evaluated:
                binding.viewPager.setCurrentItem(1);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 each show one underline. INVISIBLE keeps the space, so the headers do
        // not move when it hides.
        binding.tvOrderTitleLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        binding.tvOrderTitleLine1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Scroll progress is not used; only the settled page changes the underlines.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
