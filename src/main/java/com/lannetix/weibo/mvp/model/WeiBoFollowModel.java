/*
 * Defines loading a user's followed list as pages of FollowBean.Follow, with a refresh and a paged
 * call, separate refresh and paged calls for mutual follows, follow and unfollow, and search.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.FollowBean;

import java.util.List;

public interface WeiBoFollowModel {

    interface OnRequestListener{
        void onSuccess();

        void onError(String errMsg);
    }

    interface OnDataFinishedListener{
        void onFooter();
        void onDataFinish(List<FollowBean.Follow> weiBo);

        void noMoreData();

        void onMoreData(List<FollowBean.Follow> weiBo);

        void onError(String errMsg);

        void onFollow(String userId);

        void onUnFollow(String userId);
    }

    void pullToRefreshData(String userId, OnDataFinishedListener listener);

    void requestMoreData(String userId, int currentPage, OnDataFinishedListener listener);

    void FollowToUserid(String userId ,OnDataFinishedListener listener);


        void UnFollowToUserid(String userId ,OnDataFinishedListener listener);

    /**
     * The mutual variants mirror the refresh and paged pair above and report through the same
     * listener type.
     */
    void pullMutualToRefreshData(String userId,OnDataFinishedListener listener);
    void requestMutualMoreData(String userId, int currentPage, OnDataFinishedListener listener);

    /**
     * Search takes only the input text and has no page number; results arrive through the same
     * OnDataFinishedListener.
     */
    void SearchListData(String input,OnDataFinishedListener listener);
}
