/*
 * Defines loading a microblog list for a user, first by refresh and then page by page, with a
 * request flag passed to both calls.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;

public interface WeiBoListModel {

    interface OnRequestListener{
        void onSuccess();

        void onError(String errMsg);
    }

    interface OnDataFinishedListener{
        /**
         * The request flag is handed back along with the page's items and the whole WeiBoBean, so
         * one listener can tell which kind of request the data came from.
         */
        void onDataFinish(List<WeiBoBean.MicroblogListBean> weiBo, WeiBoBean weiBoB, int rquestFlag);

        void noDataInFirstLoad(String msg);

        void noMoreData();

        void getNewWeiBo(int newSize);

        void onError(String errMsg);
    }

    void pullToRefreshData(int requestFlag, String userId, OnDataFinishedListener listener);

    void requestMoreData(int currentPage, int requestFlag, String userId, OnDataFinishedListener listener);

}
