package com.lannetix.weibo.mvp.presenter;

/**
 * 点赞列表和点赞消息的Presenter
 *
 */
public interface NewsPraisListPresent {
    /**
     * 下拉刷新点赞列表
     */
    void pullToRefreshData();
    /**
     * 上拉加载点赞列表
     * @param lastId
     */
    void requestMoreData(int lastId);
    /**
     * 下拉刷新点赞消息
     */
    void pullToRefreshMessageData();
    /**
     * 上拉加载点赞消息
     * @param lastId
     */
    void requestMoreMessageData(int lastId);
}
