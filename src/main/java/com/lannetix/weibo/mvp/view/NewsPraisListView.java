/*
 * Callbacks a notifications screen uses for two kinds of lists, plus loading, error, toast,
 * paging-footer and list-visibility states.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.PraiseListBean;
import com.lannetix.weibo.bean.WeiBoMessageListBean;

import java.util.List;

public interface NewsPraisListView {
    /**
     * Praise entries arrive as PraiseListBean.DataBean items, while message entries come
     * separately through updateMessageListView.
     */
    void updateListView(List<PraiseListBean.DataBean> praiseListBeanList);

    void updateMessageListView(List<WeiBoMessageListBean> byArray);

    void showLoadingIcon();

    void hideLoadingIcon();

    void showNoNetWork(String haveNetWorking);

    /**
     * Here the toast count parameter is named msg, but it is an int like in sibling views.
     */
    void showOrangeToast(int msg);

    void showErrorFooterView();

    void showEndFooterView();

    void showLoadFooterView();

    void hideFooterView();

    void scrollToTop(boolean dontSmooth);

    void showRecyclerView();

    void hideRecyclerView();
}
