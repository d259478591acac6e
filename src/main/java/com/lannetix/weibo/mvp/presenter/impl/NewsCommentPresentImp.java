/*
 * Drives a comment-list screen from a WeiBoCommentModelImpl, keyed by a URL type the view
 * supplies. Refresh and paging use separate listeners. A refresh result hides the loading icon,
 * scrolls to the top, replaces the list and shows it. A paged result hides the footer and updates
 * the list. Failures, exhausted data and an empty first load each map to a footer or a no-network
 * message.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.NewsCommentBean;
import com.lannetix.weibo.mvp.model.WeiBoCommentModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoCommentModelImpl;
import com.lannetix.weibo.mvp.presenter.NewsCommentPresent;
import com.lannetix.weibo.mvp.view.NewsCommentView;

import java.util.List;

public class NewsCommentPresentImp implements NewsCommentPresent {

    private NewsCommentView mHomeFragmentView;
    /**
     * Holds the comment model despite the field name, and is created from the constructor's
     * context.
     */
    private WeiBoCommentModelImpl weiBoListModel;

    public NewsCommentPresentImp(NewsCommentView mHomeFragmentView,Context context){
        this.mHomeFragmentView=mHomeFragmentView;
        weiBoListModel=new WeiBoCommentModelImpl(context);

    }

    @Override
    public void pullToRefreshData(int urlType) {
        weiBoListModel.pullToRefreshData(urlType,onPullFinishedListener);

    }

    @Override
    public void requestMoreData(int urlType, int currentItemCount) {
        // currentItemCount is forwarded unchanged; the presenter keeps no paging state.
        weiBoListModel.requestMoreData(urlType,currentItemCount,onRequestMoreFinishedListener);

    }

    public WeiBoCommentModel.OnDataFinishedListener onPullFinishedListener=new WeiBoCommentModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<NewsCommentBean> mDatas) {
            mHomeFragmentView.hideLoadingIcon();
            // Scrolling before the update puts refreshed comments at the top.
            mHomeFragmentView.scrollToTop(false);
            mHomeFragmentView.updateListView(mDatas);
            mHomeFragmentView.showRecyclerView();
        }

        @Override
        public void onError(String msg) {
            // The list stays visible with an error footer while the message is shown.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
            mHomeFragmentView.showErrorFooterView();
            mHomeFragmentView.showNoNetWork(msg);


        }

        @Override
        public void getNewWeiBo(int weiBoCount) {
            mHomeFragmentView.showOrangeToast(weiBoCount);
        }

        @Override
        public void noMoreData() {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
        }

        @Override
        public void noDataInFirstLoad(String msg) {
            // An empty first load hides the list entirely and shows the message instead.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.hideRecyclerView();
            mHomeFragmentView.showNoNetWork(msg);
        }
    };

    /**
     * Paging callbacks. Errors show the error footer, an exhausted list shows the end footer, and
     * the refresh-only events are empty.
     */
    public WeiBoCommentModel.OnDataFinishedListener onRequestMoreFinishedListener=new WeiBoCommentModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<NewsCommentBean> mDatas) {
            mHomeFragmentView.hideFooterView();
            mHomeFragmentView.updateListView(mDatas);

        }

        @Override
        public void onError(String msg) {
            mHomeFragmentView.showErrorFooterView();

        }

        @Override
        public void getNewWeiBo(int weiBoCount) {

        }

        @Override
        public void noMoreData() {
            mHomeFragmentView.showEndFooterView();
        }

        @Override
        public void noDataInFirstLoad(String msg) {

        }
    };

}
