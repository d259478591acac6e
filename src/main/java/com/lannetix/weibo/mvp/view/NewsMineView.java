/*
 * Callbacks a screen showing the user's own WeiBoBean items uses for loading, error, toast,
 * paging-footer and list-visibility states.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;

public interface NewsMineView {
    void updateListView(List<WeiBoBean.MicroblogListBean> newsEntityList);

    void showLoadingIcon();

    void hideLoadingIcon();

    void showNoNetWork(String error);

    void showOrangeToast(int size);

    void showErrorFooterView();

    void showEndFooterView();

    void showLoadFooterView();

    void hideFooterView();

    void scrollToTop(boolean b);

    /**
     * Show and hide control whether the list itself is visible, separately from the loading icon.
     */
    void showRecyclerView();

    void hideRecyclerView();
}
