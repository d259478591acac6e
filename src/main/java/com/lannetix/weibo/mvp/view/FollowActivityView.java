/*
 * Callbacks a follow screen uses to show and extend a list of FollowBean.Follow entries, update
 * follow state and control the paging footer.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.FollowBean;

import java.util.List;

public interface FollowActivityView {
    void showLoadingIcon();

    void updateListView(List<FollowBean.Follow> newsEntityList);

    void showErrorFooterView();

    void showEndFooterView();

    void hideFooterView();

    void hideLoadingIcon();

    void showLoadFooterView();

    /**
     * Appends a page of entries; updateListView replaces the list.
     */
    void addMoreListView(List<FollowBean.Follow> newsEntityList);

    void updataFollow();

    void updataUnFollow();

    void showfooter();
}
