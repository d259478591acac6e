package com.lannetix.weibo.mvp.presenter;

/**
 * 粉丝的Presenter
 *
 */
public interface FansPresent {
    /**
     * 下拉刷新
     * @param type
     */
    void pullToRefreshData(String type);
    /**
     * 上拉加载
     * @param type
     * @param lastId
     */
    void requestMoreData(String type, int lastId);
    /**
     * 关注用户
     * @param userId
     */
    void FollowToUserid(String userId);
    /**
     * 取消关注用户
     * @param userId
     */
    void UnFollowToUserid(String userId);
}
