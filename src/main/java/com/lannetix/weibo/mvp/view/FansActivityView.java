/*
 * Callbacks a fans screen uses to show and page a follow list, with loading and footer states and
 * follow or unfollow refreshes.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.FollowBean;

public interface FansActivityView {
    void showLoadingIcon();

    /**
     * Takes the whole FollowBean, where FollowActivityView takes a list of FollowBean.Follow.
     */
    void updateListView(FollowBean followBean);

    void showErrorFooterView();

    void showEndFooterView();

    void hideFooterView();

    void hideLoadingIcon();

    void showLoadFooterView();

    void addMoreListView(FollowBean newsEntityList);

    void updataFollow();

    void updataUnFollow();

    void showfooter();
}
