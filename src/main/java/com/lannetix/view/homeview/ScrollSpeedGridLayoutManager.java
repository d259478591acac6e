/*
 * Lets callers slow down RecyclerView smooth scrolling in a grid. It does this by scaling the time
 * per pixel of the LinearSmoothScroller that smoothScrollToPosition creates on each call.
 */
package com.lannetix.view.homeview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 可调节平滑滚动速度的GridLayoutManager
 */
public class ScrollSpeedGridLayoutManager extends GridLayoutManager {

    /**
     * Multiplier on milliseconds per pixel: 1 keeps the default speed, while 4 makes each pixel
     * take four times as long, so a scroll that took 100 ms takes about 400 ms. Set it before
     * starting a scroll.
     */
    private float speedFactor = 1f;

    public ScrollSpeedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 放慢平滑滚动速度
     */
    public void setSpeedSlow() {
        speedFactor = 4f;
    }

    /**
     * 恢复正常平滑滚动速度
     */
    public void setSpeedFast() {
        speedFactor = 1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * speedFactor;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
