/*
 * Callbacks a comments screen uses to show NewsCommentBean items with loading, error, toast,
 * paging-footer and list-visibility states.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.NewsCommentBean;

import java.util.List;

public interface NewsCommentView {
    void updateListView(List<NewsCommentBean> newsEntityList);

    void showLoadingIcon();

    void hideLoadingIcon();

    void showNoNetWork(String error);

    void showOrangeToast(int size);

    void showErrorFooterView();

    void showEndFooterView();

    void showLoadFooterView();

    void hideFooterView();

    /**
     * The boolean is passed straight to the view's scroll-to-top handling.
     */
    void scrollToTop(boolean b);

    void showRecyclerView();

    void hideRecyclerView();
}
