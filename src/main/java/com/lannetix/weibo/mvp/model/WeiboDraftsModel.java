/*
 * Defines loading saved drafts, by refresh and then page by page, and deleting one draft by its
 * id.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.DraftsBean;

import java.util.List;

public interface WeiboDraftsModel {

    interface OnDataFinishedListener {
        void onDataFinish(List<DraftsBean.DataBean> weiBo);

        void onError(String errMsg);

        void onMoreData(List<DraftsBean.DataBean> weiBo);

        void noMoreData();

    }

    interface OnDeleteDataListener {
        void onDeleteSuccess(int pos);

        void onDeleteError(String errMsg);

    }

    void pullToRefreshData(OnDataFinishedListener listener);

    void requestMoreData(int currentPage, OnDataFinishedListener listener);

    /**
     * pos is not sent with the request; it is handed back in onDeleteSuccess so the caller knows
     * which row was deleted.
     */
    void deleteData(int id, OnDeleteDataListener listener,int pos);

}
