/*
 * setViewPager installs a FragmentPagerAdapter over the given fragments, registers this view as
 * the pager's page listener and builds one weighted TextView per title. A tab click only moves the
 * pager. The colour change comes back through onPageSelected, so the pager alone decides which tab
 * looks selected.
 */
package com.lannetix.school.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 可滑动的标签栏：每页一个标题，点标题翻到该页，翻页时选中对应标题
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The scroll view's single child. Every tab lives inside it.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the view's width so the weighted tabs fill it.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 用 fragments 作为 viewPager 的页面，titles 作为标签
     */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        this.viewPager = vp;
        // The page count comes from fragments, while titles are read at the same positions. titles
        // must therefore be at least as long as fragments.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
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
                return titles[position];
            }
        });
        // Removing first means a repeated setViewPager does not register this view twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Tabs are rebuilt from scratch on each call.
        tabsContainer.removeAllViews();
        // Converts 10 dp to pixels; at a density of 3 this is 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page changes reach updateTabSelection through onPageSelected. Clicking the
                    // current tab changes nothing.
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the container evenly among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The starting page gets no onPageSelected call, so its tab is coloured here.
        updateTabSelection(vp.getCurrentItem());
    }

    /**
     * Each tab's colour depends only on whether its index matches. A position out of range leaves
     * every tab grey.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? Color.rgb(0xEB, 0x41, 0x3D) : Color.DKGRAY);
        }
    }

    /**
     * Left empty; only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
