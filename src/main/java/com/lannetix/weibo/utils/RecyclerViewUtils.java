/*
 * Adds a header view to a list whose adapter is a HeaderAndFooterRecyclerViewAdapter, and ignores
 * any other adapter.
 */
package com.lannetix.weibo.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给 HeaderAndFooterRecyclerViewAdapter 添加头部
 */
public class RecyclerViewUtils {

    /**
     * 设置HeaderView（只设置一次）
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // Only the first call adds anything; once any header exists later calls are ignored and
        // the first view stays.
        if (headerAndFooterAdapter.getHeaderViewsCount() == 0) {
            headerAndFooterAdapter.addHeaderView(view);
        }
    }
}
