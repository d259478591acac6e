/*
 * Defines loading a user's fans, paged by a current page number, plus following and unfollowing.
 * All results, including follow changes, arrive through one OnDataFinishedListener.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.FollowBean;

public interface WeiBoFansModel {

    interface OnRequestListener{
        void onSuccess();

        void onError(String errMsg);
    }

    interface OnDataFinishedListener{
        void onFooter();
        void onDataFinish(FollowBean weiBo);

        void noMoreData();

        void onMoreData(FollowBean weiBo);

        void onError(String errMsg);

        void onFollow(String userId);

        void onUnFollow(String userId);
    }

    void pullToRefreshData(String userId, OnDataFinishedListener listener);

    void requestMoreData(String userId, int currentPage, OnDataFinishedListener listener);

    /**
     * Follow and unfollow report back through onFollow and onUnFollow with a user id, on the same
     * listener as the list loads.
     */
    void FollowToUserid(String userId ,OnDataFinishedListener listener);


        void UnFollowToUserid(String userId ,OnDataFinishedListener listener);
}
