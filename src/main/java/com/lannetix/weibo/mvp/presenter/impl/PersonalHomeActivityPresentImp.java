/*
 * Connects the personal home screen to its model. Each of the three request methods passes a user
 * id to WeiBoPsersonalModelImpl together with one of three listener fields, and the model's
 * callbacks on that listener decide which view methods run. The refresh listener replaces the list
 * and header, the load-more listener appends and manages the footer, and the remarks listener
 * reacts only to noDataInFirstLoad. The listener fields are created before the constructor body
 * assigns the view, but they read mHomeFragmentView only when called back.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiBoPersonalBean;
import com.lannetix.weibo.mvp.model.WeiBoPersonalModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoPsersonalModelImpl;
import com.lannetix.weibo.mvp.presenter.PersonalHomePresent;
import com.lannetix.weibo.mvp.view.PersonalHomeActivityView;

import java.util.List;

public class PersonalHomeActivityPresentImp implements PersonalHomePresent {
    private WeiBoPsersonalModelImpl weiBoListModel;
    private PersonalHomeActivityView mHomeFragmentView;

    public PersonalHomeActivityPresentImp(PersonalHomeActivityView homeFragmentView, Context context) {
        super();
        this.mHomeFragmentView = homeFragmentView;
        // The model is built here from the caller's context, so each presenter owns its own model
        // instance.
        this.weiBoListModel = new WeiBoPsersonalModelImpl(context);
    }
    @Override
    public void pullToRefreshData(int userId) {
        // Refresh results go to onPullFinishedListener, which replaces the list instead of
        // appending to it.
        weiBoListModel.pullToRefreshData(userId, onPullFinishedListener);
    }
    @Override
    public void requestMoreData(int loadDataType, int userId) {
        // loadDataType is passed through unchanged, and results go to
        // onRequestMoreFinishedListener, which appends.
        weiBoListModel.requestMoreData(loadDataType, userId, onRequestMoreFinishedListener);
    }

    @Override
    public void modifyRemarks(int userId, String remarks) {
        // Of modifyRemarksFinishedListener's callbacks, only noDataInFirstLoad reaches the view;
        // the others do nothing.
        weiBoListModel.modifyRemarks(userId,remarks,modifyRemarksFinishedListener);
    }
    public WeiBoPersonalModel.OnDataFinishedListener onPullFinishedListener = new WeiBoPersonalModel.OnDataFinishedListener() {
        @Override
        public void noMoreData() {
            // On refresh, running out of data still reveals the list, so items already shown stay
            // visible.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
        }
        @Override
        public void onDataFinish(List<WeiBoBean.MicroblogListBean> list) {
            mHomeFragmentView.hideLoadingIcon();
            // The view jumps to the top, without smoothing, before the new list replaces the old
            // one.
            mHomeFragmentView.scrollToTop(false);
            mHomeFragmentView.updateListView(list);
            mHomeFragmentView.showRecyclerView();
        }

        @Override
        public void getNewWeiBo(int size) {
            mHomeFragmentView.showOrangeToast(size);
        }

        @Override
        public void onError(String error) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
            mHomeFragmentView.showErrorFooterView();
            mHomeFragmentView.showNoNetWork(error);
        }

        @Override
        public void noDataInFirstLoad(String error) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.hideRecyclerView();
            mHomeFragmentView.showNoNetWork(error);
        }

        @Override
        public void onHeaderData(WeiBoPersonalBean.MicroblogUserDetail detail) {
            // The header arrives separately from the list, and this callback also clears the
            // loading icon, so either callback arriving first removes it.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.scrollToTop(false);
            mHomeFragmentView.updataHeaderView(detail);
        }
    };
    public WeiBoPersonalModel.OnDataFinishedListener onRequestMoreFinishedListener = new WeiBoPersonalModel.OnDataFinishedListener() {
        @Override
        public void noMoreData() {
            // When paging reaches the end, only the footer changes and the loaded items stay as
            // they are.
            mHomeFragmentView.showEndFooterView();
        }
        @Override
        public void onDataFinish(List<WeiBoBean.MicroblogListBean> list) {
            // The footer is hidden before the page is appended with addDataListView, not
            // updateListView.
            mHomeFragmentView.hideFooterView();
            mHomeFragmentView.addDataListView(list);
        }

        @Override
        public void getNewWeiBo(int size) {

        }

        @Override
        public void onError(String error) {
            mHomeFragmentView.showErrorFooterView();
        }
        @Override
        public void noDataInFirstLoad(String error) {

        }

        @Override
        public void onHeaderData(WeiBoPersonalBean.MicroblogUserDetail detail) {

        }
    };
    public WeiBoPersonalModel.OnDataFinishedListener modifyRemarksFinishedListener = new WeiBoPersonalModel.OnDataFinishedListener() {
        @Override
        public void getNewWeiBo(int size) {

        }

        @Override
        public void noMoreData() {

        }

        @Override
        public void onDataFinish(List<WeiBoBean.MicroblogListBean> list) {
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void noDataInFirstLoad(String error) {
            // This is the only remarks callback that acts; the view is told through modifyRemarks.
            mHomeFragmentView.modifyRemarks();
        }

        @Override
        public void onHeaderData(WeiBoPersonalBean.MicroblogUserDetail detail) {

        }
    };
}
