/*
 * Callbacks a collection screen's presenter uses to show a list of WeiBoBean items, its loading,
 * empty and error states, and the footer state for paging.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;

/**
 * showNoNetWork takes no message here, unlike most sibling views.
 */
public interface CollectionActivityView {
    void updateListView(List<WeiBoBean.MicroblogListBean> newsEntityList);

    void showLoadingIcon();

    void hideLoadingIcon();

    void showNoNetWork();

    void showNoData();

    void showOrangeToast(int size);

    void showError(String msg);

    void showErrorFooterView();

    void showEndFooterView();

    void showLoadFooterView();

    void hideFooterView();

    void scrollToTop(boolean b);
}
