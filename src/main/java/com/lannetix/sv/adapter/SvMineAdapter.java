/*
 * Pages fragments in a ViewPager, taking page i's fragment and title from the same index of the
 * two given collections.
 */
package com.lannetix.sv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 视界主页的分页适配器：推荐、我的、关注三页
 */
public class SvMineAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public SvMineAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, since getCount follows the fragment
        // list and a shorter array throws here.
        return titles[position];
    }
}
