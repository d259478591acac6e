/*
 * Connects the drafts screen to WeiboDraftsModelImpl: requests from the view go to the model along
 * with one of two listeners held in fields, and those listeners turn model results into view
 * updates. One listener serves both refresh and load-more, because the model reports a refresh
 * through onDataFinish and a page through onMoreData or noMoreData. Delete failures are shown
 * through ToastUtil.showLong with the stored Context.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.DraftsBean;
import com.lannetix.weibo.mvp.model.WeiboDraftsModel;
import com.lannetix.weibo.mvp.model.impl.WeiboDraftsModelImpl;
import com.lannetix.weibo.mvp.presenter.DraftsPresent;
import com.lannetix.weibo.mvp.view.DraftsActivityView;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.List;

public class DraftsPresentImpl implements DraftsPresent {
    private DraftsActivityView mDraftaView;
    private final WeiboDraftsModelImpl mWeiboDraftsModel;
    private Context context;
    /**
     * onDataFinish replaces the list and clears the loading icon; onMoreData only appends and
     * leaves the footer and icon as they are.
     */
    private WeiboDraftsModel.OnDataFinishedListener mOnDataFinishedListener = new WeiboDraftsModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<DraftsBean.DataBean> list) {
            mDraftaView.updateListview(list);
            mDraftaView.hideLoadingIcon();
        }

        @Override
        public void onError(String msg) {
            mDraftaView.hideLoadingIcon();
            mDraftaView.showErrorFooterView();
        }

        @Override
        public void onMoreData(List<DraftsBean.DataBean> list) {
            mDraftaView.addMoreListView(list);
        }

        @Override
        public void noMoreData() {
            mDraftaView.hideLoadingIcon();
            mDraftaView.showEndFooterView();
        }
    };
    private WeiboDraftsModel.OnDeleteDataListener mOnDeleteDataListener = new WeiboDraftsModel.OnDeleteDataListener() {

        @Override
        public void onDeleteSuccess( int msg) {
            mDraftaView.deleteData(msg);
        }

        @Override
        public void onDeleteError(String msg) {
            ToastUtil.showLong(context,msg);
        }
    };

    public DraftsPresentImpl(DraftsActivityView draftsActivityView, Context context) {
        this.mDraftaView = draftsActivityView;
        this.context = context;
        mWeiboDraftsModel = new WeiboDraftsModelImpl(context);
    }

    @Override
    public void pullToRefreshData() {
        //由Presenter负责与Model UI通信
        mWeiboDraftsModel.pullToRefreshData(mOnDataFinishedListener);
        mDraftaView.hideLoadingIcon();
    }

    @Override
    public void requestMoreData(int page) {
        //由Presenter负责与Model UI通信
        mWeiboDraftsModel.requestMoreData(page, mOnDataFinishedListener);
    }

    @Override
    public void deleteData(int id,int position) {
        // The position travels through the model and comes back in onDeleteSuccess.
        mWeiboDraftsModel.deleteData(id,mOnDeleteDataListener,position);
    }
}
