/*
 * Wraps one scrollable child and takes over a vertical drag once the child cannot scroll further
 * that way. On release, a drag past the touch slop calls onRefresh or onLoadMore. Each call is
 * guarded by a busy flag that the owner clears with finishRefresh or finishLoadMore.
 */
package com.lannetix.view.homeview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包裹一个可滑动View：在顶部下拉触发刷新，在底部上拉触发加载更多
 */
public class RefreshLayout extends FrameLayout {

    private OnRefreshCallback onRefreshCallback;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Y of the last ACTION_DOWN, set in onInterceptTouchEvent and reused by onTouchEvent on
     * release.
     */
    private float downY;
    private int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback) {
        this.onRefreshCallback = onRefreshCallback;
    }

    /**
     * 被包裹的可滑动View
     */
    public View getChildView() {
        // Assumes the layout holds a child; otherwise getChildAt(0) is null.
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) being false means the child is at its top; e.g. with
                // slop 8, a 20 px downward drag there is intercepted.
                if (dy > touchSlop && !getChildView().canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -touchSlop && !getChildView().canScrollVertically(1)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop) {
                startRefresh();
            } else if (dy < -touchSlop) {
                startLoadMore();
            }
        }
        // Returns true so the rest of the gesture, including ACTION_UP, keeps arriving here.
        return true;
    }

    private void startRefresh() {
        // While a refresh is in progress, further pulls are ignored until finishRefresh resets the
        // flag.
        if (refreshing || onRefreshCallback == null) {
            return;
        }
        refreshing = true;
        onRefreshCallback.onRefresh(this);
    }

    private void startLoadMore() {
        if (loadingMore || onRefreshCallback == null) {
            return;
        }
        loadingMore = true;
        onRefreshCallback.onLoadMore(this);
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }
}
