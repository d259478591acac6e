/*
 * Pages a list of fragments, one per position, through a state-saving pager adapter.
 */
package com.lannetix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页ViewPager适配器，每页一个fragment
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ChannelPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        setFragments(fragments);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        // Copies the given list, so later changes to the caller's list have no effect until this
        // is called again.
        this.fragments = new ArrayList<Fragment>(fragments);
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
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a list
        // passed to setFragments actually appears.
        return POSITION_NONE;
    }
}
