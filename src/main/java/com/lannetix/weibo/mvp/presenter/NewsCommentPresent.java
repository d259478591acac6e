package com.lannetix.weibo.mvp.presenter;

/**
 * 评论消息的Presenter
 *
 */
public interface NewsCommentPresent {
    /**
     * 下拉刷新数据
     * @param flag
     */
    void pullToRefreshData(int flag);
    /**
     * 上拉加载数据
     * @param lastId
     * @param flag
     */
    void requestMoreData(int lastId, int flag);
}
