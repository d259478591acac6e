/*
 * Pages a list of fragments in a ViewPager and makes notifyDataSetChanged rebuild every page.
 * notifyDataSetChanged sets a counter to the page count. getItemPosition then answers
 * POSITION_NONE for that many calls, so the pager drops those pages and recreates them.
 */
package com.lannetix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<Fragment>();// Tab页面列表


    private int refreshCount = 0;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);


        if (fragments.size() > 0) {
            fragments.clear();
        }
        // The caller's list is kept by reference, so edits to it change the pages once
        // notifyDataSetChanged runs.
        this.fragments = list;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the superclass is logged and swallowed rather than thrown
        // further.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Log.d("adapterdebug", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getItemPosition(Object obj) {
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(obj);
    }


    @Override
    public void notifyDataSetChanged() {
        // The counter is set before the superclass call because that call is what triggers
        // getItemPosition. With 3 pages, the next 3 getItemPosition calls return POSITION_NONE.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }


}
