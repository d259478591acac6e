/*
 * Defines loading the comments of one microblog by its id: a refresh call and a paged call both
 * report through OnDataFinishedListener, which keeps delivered comments, an empty first load, the
 * end of the pages and errors apart.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.NewsCommentBean;

import java.util.List;

public interface WeiBoCommentModel {

    interface OnRequestListener{
        void onSuccess();

        void onError(String errMsg);
    }

    interface OnDataFinishedListener{
        void onDataFinish(List<NewsCommentBean> comment);

        void noDataInFirstLoad(String msg);

        void noMoreData();

        void getNewWeiBo(int newSize);

        void onError(String errMsg);
    }

    void pullToRefreshData(int microBlogId, OnDataFinishedListener listener);

    void requestMoreData(int microBlogId, int currentPage, OnDataFinishedListener listener);
}
