/*
 * Supplies a FragmentPagerAdapter with a fixed, caller-owned list of fragments; page position maps
 * straight to list index, so the list order is the tab order.
 */
package com.lannetix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 兑换券的三个标签页
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CouponPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
