/*
 * Feeds a ViewPager with fragments and their tab titles from two parallel lists that are matched
 * by index.
 */
package com.lannetix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment>fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * The page count comes from titles alone, so fragments needs at least as many entries for
     * getItem to find one at each position.
     */
    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
