/*
 * Callbacks for the personal home screen. PersonalHomeActivityPresentImp replaces the list with
 * updateListView on refresh, appends with addDataListView on load-more, sets the header with
 * updataHeaderView and reports a remark change through modifyRemarks.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiBoPersonalBean;

import java.util.List;

public interface PersonalHomeActivityView {
    /**
     * Replaces the whole list; the presenter calls it only from refresh results.
     */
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

    void showRecyclerView();

    void hideRecyclerView();

    /**
     * Receives the user detail that the presenter forwards from onHeaderData after a refresh.
     */
    void updataHeaderView(WeiBoPersonalBean.MicroblogUserDetail detail);

    void addDataListView(List<WeiBoBean.MicroblogListBean> newsEntityList);

    void updataFollow();

    void updataUnFollow();

    /**
     * Takes no argument; the presenter calls it from the remarks listener's noDataInFirstLoad.
     */
    void modifyRemarks();
}
