/*
 * Replaces the stock SwipeRefreshLayout spinner with a custom drawable during a refresh, and asks
 * for more items when a direct RecyclerView child is scrolled to its end. Both events go to one
 * OnScrollListener. The loading flag blocks repeated load-more calls until the caller clears it
 * with setOnLoading(false). setOnScrollListener must run after the RecyclerView child is attached,
 * because it only hooks children present at that moment.
 */
package com.lannetix.view.moments.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 朋友圈的下拉刷新和上拉加载：下拉时显示转动的图标，列表滑到底部时加载更多
 */
public class MomentsRefreshLayout extends SwipeRefreshLayout {
    private CustomProgressDrawable progressView;
    private OnScrollListener scrollListener;
    private boolean loading;

    public MomentsRefreshLayout(Context context) {
        super(context);
    }

    public MomentsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressView(CustomProgressDrawable progressView) {
        this.progressView = progressView;
        // Transparent background and colours hide the built-in circle, so only the custom drawable
        // is visible.
        setProgressBackgroundColorSchemeColor(Color.TRANSPARENT);
        setColorSchemeColors(Color.TRANSPARENT);
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        this.scrollListener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                scrollListener.onRefresh();
            }
        });
        // Only direct children that are RecyclerViews get the hook; a list nested deeper is not
        // found, and each call adds another hook.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Fires only on a downward scroll (dy > 0) that leaves the list unable to
                        // scroll further down, and only while no load is pending.
                        if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                            // Set before the callback, so scroll events during the load are
                            // ignored until setOnLoading(false).
                            loading = true;
                            scrollListener.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void setOnLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the icon sits on top; the drawable invalidates this view
        // each frame, which keeps the loop going while isRefreshing() is true.
        super.dispatchDraw(canvas);
        if (progressView != null && isRefreshing()) {
            progressView.draw(canvas);
        }
    }

    public interface OnScrollListener {
        void onLoadMore();

        void onRefresh();
    }
}
