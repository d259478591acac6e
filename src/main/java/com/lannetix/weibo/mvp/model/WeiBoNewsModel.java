/*
 * Defines loading a microblog feed by refresh and by a further-data call. Neither call takes a
 * page number or user id, so any paging state has to be held by the implementation.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;

public interface WeiBoNewsModel {

    interface OnRequestListener{
        void onSuccess();

        void onError(String errMsg);
    }

    interface OnDataFinishedListener{
        void onDataFinish(List<WeiBoBean.MicroblogListBean> weiBo);

        void noDataInFirstLoad(String msg);

        void noMoreData();

        void getNewWeiBo(int newSize);

        void onError(String errMsg);
    }

    void pullToRefreshData(OnDataFinishedListener listener);

    void requestMoreData(OnDataFinishedListener listener);

}
