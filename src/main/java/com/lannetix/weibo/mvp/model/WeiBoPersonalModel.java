/*
 * Defines loading a user's profile page, paged by a current page number, plus editing the remark
 * for that user.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiBoPersonalBean;

import java.util.List;

public interface WeiBoPersonalModel {

    interface onDataFollowListener{
        void onDataFinish();
        void onError(String errMsg);
    }

    interface OnDataFinishedListener{
        /**
         * Delivers the user details shown above the list, separately from the list items passed to
         * onDataFinish.
         */
        void onHeaderData(WeiBoPersonalBean.MicroblogUserDetail  user);//上方标题
        void onDataFinish(List<WeiBoBean.MicroblogListBean> weiBo);
        void noDataInFirstLoad(String msg);
        void noMoreData();
        void getNewWeiBo(int newSize);
        void onError(String errMsg);
    }
    void pullToRefreshData(int user, OnDataFinishedListener listener);
    void requestMoreData(int currentPage,int user,  OnDataFinishedListener listener);

    /**
     * The remark edit reports through OnDataFinishedListener, not through onDataFollowListener.
     */
    void modifyRemarks(int user, String remarks ,OnDataFinishedListener listener);
}
