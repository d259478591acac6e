/*
 * Presenter contract for follow lists: refreshing and paging plain and mutual lists, following,
 * unfollowing and searching.
 */
package com.lannetix.weibo.mvp.presenter;

public interface FollowPresent {
    void pullToRefreshData(String search);

    void requestMoreData(String search,int lastId );

    void FollowToUserid(String userId);

    void UnFollowToUserid(String userId);

    void pullMutualToRefreshData(String search);

    void requestMutualMoreData(String search,int lastId );

    void SearchListData(String ss);
}
