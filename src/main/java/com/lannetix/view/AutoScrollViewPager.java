/*
 * A ViewPager that moves forward one page every interval milliseconds while auto scroll is on.
 * startAutoScroll posts a Handler task that calls scrollOnce and then reposts itself, so the loop
 * runs until its callbacks are removed. Detaching from the window removes them, and reattaching
 * restarts the loop if auto scroll was started. With cycle on, stepping past the last page jumps
 * to page 0 without animation.
 */
package com.lannetix.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：每隔 interval 毫秒翻到下一页；cycle 时翻过最后一页回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean isCycle = true;
    private boolean isAutoScroll = false;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first leaves a single pending task, so repeated calls don't stack loops.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // A running loop is rescheduled so the new interval applies from now, not after the old
        // pending delay.
        if (isAutoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With zero or one page nothing moves, but the task still reposts and keeps polling.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (isCycle) {
            setCurrentItem(0, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            startAutoScroll();
        }
    }
}
