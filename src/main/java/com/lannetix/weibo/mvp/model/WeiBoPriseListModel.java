/*
 * Defines two paged feeds that share one listener: praises and messages. Each feed has a refresh
 * call and a call that takes a current page number.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.PraiseListBean;
import com.lannetix.weibo.bean.WeiBoMessageListBean;

import java.util.List;

public interface WeiBoPriseListModel {

    interface OnRequestListener{
        void onSuccess();

        void onError(String errMsg);
    }

    interface OnDataFinishedListener{
        void onDataFinish(List<PraiseListBean.DataBean> weiBo);


        /**
         * Message results arrive here, while praise results arrive through onDataFinish.
         */
        void onDataMessageFinish(List<WeiBoMessageListBean> weiBo);

        void noDataInFirstLoad(String msg);

        void noMoreData();

        void getNewWeiBo(int newSize);

        void onError(String errMsg);
    }

    void pullToRefreshData(OnDataFinishedListener listener);

    void requestMoreData(int currentPage, OnDataFinishedListener listener);


    void pullToRefreshMessageData( OnDataFinishedListener listener);

    void requestMoreMessageData(int currentPage, OnDataFinishedListener listener);

}
