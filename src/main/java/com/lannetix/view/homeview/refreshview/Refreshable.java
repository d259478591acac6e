/*
 * Lets a view declare whether pull-to-refresh and load-more are allowed.
 */
package com.lannetix.view.homeview.refreshview;

/**
 * 可刷新的视图：是否允许下拉刷新、上拉加载更多
 */
public interface Refreshable {
    boolean enableLoadMore();

    boolean enablePullRefresh();
}
