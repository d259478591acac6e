/*
 * Callbacks the home feed uses to show WeiBoBean items with loading, network-error, new-item
 * toast, footer and list-visibility states.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;

public interface HomeFragmentView {
    /**
     * Besides the items, the update receives the whole WeiBoBean as banner and an extra int value.
     */
    void updateListView(List<WeiBoBean.MicroblogListBean> newsEntityList, WeiBoBean banner, int intValue);

    void showLoadingIcon();

    void hideLoadingIcon();

    void showNoNetWork(String error);

    void showOrangeToast(int size);

    void showErrorFooterView();

    void showEndFooterView();

    void showLoadFooterView();

    void hideFooterView();

    void scrollToTop(boolean b);

    void showRecyclerView();

    void hideRecyclerView();
}
