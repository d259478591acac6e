/*
 * Presenter contract for the user's own posts: refresh and load more.
 */
package com.lannetix.weibo.mvp.presenter;

/**
 * 我的微博Present
 *
 */
public interface NewsMinePresent {
    void pullToRefreshData();
    void requestMoreData();
}
