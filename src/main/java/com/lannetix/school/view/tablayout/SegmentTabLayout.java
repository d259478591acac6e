/*
 * setTabData builds one TextView per title. Each click handler compares its captured index with
 * currentTab to choose between reselect and select. setCurrentTab repaints every child from that
 * index. currentTab survives a rebuild, clamped to the new title count.
 */
package com.lannetix.school.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分段标签栏：一排等宽标签，点中的标签高亮，并告诉监听者
 */
public class SegmentTabLayout extends LinearLayout {
    /**
     * Starts at 0, so the first tab is highlighted after the first setTabData.
     */
    private int currentTab;
    private TabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        // Converts 6 dp to pixels; at a density of 2 this is 12 px.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the highlighted tab only reports a reselect and changes nothing.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    // The highlight is set before the listener runs, so the listener already sees
                    // the new tab selected.
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old selection if it still exists. For example, tab 4 with three titles becomes
        // 2. With no titles the value is -1 and no tab is highlighted.
        setCurrentTab(Math.min(currentTab, titles.length - 1));
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call the listener. Every child must be a TextView, which holds as long as children
     * come only from setTabData.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? Color.WHITE : Color.rgb(0xEB, 0x41, 0x3D));
            tab.setBackgroundColor(i == position ? Color.rgb(0xEB, 0x41, 0x3D) : Color.TRANSPARENT);
        }
    }
}
