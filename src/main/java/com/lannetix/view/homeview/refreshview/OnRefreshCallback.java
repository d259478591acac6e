/*
 * Receives RefreshLayout gestures; call the matching finish method when done.
 */
package com.lannetix.view.homeview.refreshview;

/**
 * 下拉刷新、上拉加载回调
 */
public interface OnRefreshCallback {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
