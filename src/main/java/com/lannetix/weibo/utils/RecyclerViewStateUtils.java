/*
 * Sets the state of the LoadingFooter at the end of a list backed by
 * HeaderAndFooterRecyclerViewAdapter. One overload may create the footer and scroll to it; the
 * other only changes a footer that already exists.
 */
package com.lannetix.weibo.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannetix.weibo.widght.LoadingFooter;

/**
 * 设置 HeaderAndFooterRecyclerViewAdapter 尾部加载提示的状态
 */
public class RecyclerViewStateUtils {

    /**
     * 设置尾部状态，没有尾部时加一个；列表不足 pageSize 条时不加。网络错误时点击尾部调用 errorListener
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Nothing is done once the activity is gone or finishing, since a new footer needs it as
        // its context.
        if (instance == null || instance.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // A list shorter than pageSize gets no footer change, e.g. 3 rows with pageSize 10 returns
        // here.
        if (headerAndFooterAdapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footerView;
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            // The first footer is cast to LoadingFooter, so any footer added here must be one.
            footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            footerView.setState(state);
        } else {
            footerView = new LoadingFooter(instance);
            footerView.setState(state);
            headerAndFooterAdapter.addFooterView(footerView);
        }
        if (state == LoadingFooter.State.NetWorkError) {
            footerView.setOnClickListener(errorListener);
        }
        // Scrolls to the last position so the footer comes into view.
        recyclerView.scrollToPosition(headerAndFooterAdapter.getItemCount() - 1);
    }

    /**
     * 已有尾部时设置它的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // Without a footer this does nothing, so no state shows until the other overload has added
        // one.
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterViewsCount() > 0) {
            ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView()).setState(state);
        }
    }
}
