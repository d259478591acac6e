/*
 * Pins a descendant tagged "sticky" to the top of the visible area once scrolling passes it, by
 * translating that view down by the overshoot instead of moving it out of its parent. Each scroll
 * change recomputes the view's offset inside the content and fires the callback only when the
 * pinned state flips.
 */
package com.lannetix.view.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 吸顶ScrollView：内容中tag为"sticky"的View滑出顶部后停留在顶部
 */
public class StickyHeaderScrollView extends ScrollView {

    private View stickyView;
    private boolean stuck = false;
    private IStickyViewStateCallback stickyViewStateCallback;

    public StickyHeaderScrollView(Context context) {
        super(context);
    }

    public StickyHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStickyViewStateCallback(IStickyViewStateCallback callback) {
        this.stickyViewStateCallback = callback;
    }

    /**
     * Searched only in the first child; once found, the view is cached and later calls return it
     * without searching.
     */
    private View getStickyView() {
        if (stickyView == null && getChildCount() > 0) {
            stickyView = getChildAt(0).findViewWithTag("sticky");
        }
        return stickyView;
    }

    /**
     * 吸顶View相对于内容顶部的位置
     */
    private int getStickyTop() {
        int top = 0;
        View content = getChildAt(0);
        // getTop ignores translationY, so the shift set in onScrollChanged does not feed back into
        // this sum; e.g. top 50 inside a parent at 200 gives 250.
        for (View view = getStickyView(); view != null && view != content; view = (View) view.getParent()) {
            top += view.getTop();
        }
        return top;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View view = getStickyView();
        if (view == null) {
            return;
        }
        int stickyTop = getStickyTop();
        boolean nowStuck = t >= stickyTop;
        // With stickyTop 250 and scroll 300 the view shifts 50 px down, matching the scroll so it
        // stays at the top edge.
        view.setTranslationY(nowStuck ? t - stickyTop : 0);
        if (nowStuck != stuck) {
            stuck = nowStuck;
            if (stickyViewStateCallback != null) {
                stickyViewStateCallback.stickyViewStateChange(stuck);
            }
        }
    }

    /**
     * 滑动到吸顶View处
     */
    public void scrollToStickyView() {
        smoothScrollTo(0, getStickyTop());
    }

    /**
     * 回到顶部
     */
    public void scrollTopStickyView() {
        smoothScrollTo(0, 0);
    }
}
