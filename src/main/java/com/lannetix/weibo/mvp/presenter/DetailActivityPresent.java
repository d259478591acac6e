package com.lannetix.weibo.mvp.presenter;

/**
 * 详情页面的Present
 *
 */
public interface DetailActivityPresent {
    /**
     * 收藏博客
     * @param blogId
     * @param userId
     */
    void collectionBlog(int blogId, int userId);
    /**
     * 取消收藏
     * @param blogId
     * @param userId
     */
    void delCollectionBlog(int blogId, int userId);
    /**
     * 删除评论博客
     * @param commentId
     * @param blogId
     */
    void delComment(int commentId, int blogId, int fromFlag);
    /**
     * 删除微博
     * @param blogId
     */
    void delMicroBlog(int blogId);

    /**
     * 发表评论
     * @param commentId
     * @param blogId
     * @param userId
     * @param commentFlag
     * @param content
     */
    void postComment(int commentId, int blogId, int userId, int commentFlag, String content);

    /**
     *
     * @param commentId
     * @param thumbUpFlag
     */
    void postCommentPraise(int commentId, int thumbUpFlag);
    /**
     * 发送点赞请求
     */
    void postPraise(int blogId);

    /**
     * 下拉刷新微博详情资源
     * @param blogId
     * @param currentTab
     */
    void pullToRefreshData(int blogId, int currentTab);
    /**
     * 刷新微博详情
     * @param blogId
     * @param userId
     */
    void reFreshDetail(int blogId, int userId);
    /**
     * 上拉加载更多详情
     * @param blogId
     * @param lastId
     * @param currentTab
     */
    void requestMoreData(int blogId, int lastId, int currentTab);
}
