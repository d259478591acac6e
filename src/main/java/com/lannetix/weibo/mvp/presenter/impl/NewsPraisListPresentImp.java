/*
 * Drives a screen that shows either a praise list or a message list from one
 * WeiBoPraisListModelImpl. Each list has its own refresh and paging request. Both refresh requests
 * share onPullFinishedListener, and both paging requests share onRequestMoreFinishedListener. The
 * model tells the two kinds of result apart by calling onDataFinish for praise rows and
 * onDataMessageFinish for message rows, which reach updateListView and updateMessageListView
 * respectively. Footers, errors and the empty first load are handled the same way for both kinds.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.PraiseListBean;
import com.lannetix.weibo.bean.WeiBoMessageListBean;
import com.lannetix.weibo.mvp.model.WeiBoPriseListModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoPraisListModelImpl;
import com.lannetix.weibo.mvp.presenter.NewsPraisListPresent;
import com.lannetix.weibo.mvp.view.NewsPraisListView;

import java.util.List;

public class NewsPraisListPresentImp implements NewsPraisListPresent {

    private NewsPraisListView mHomeFragmentView;
    /**
     * Created from the constructor's context and shared by all four request methods.
     */
    private WeiBoPraisListModelImpl weiBoListModel;

    public NewsPraisListPresentImp(NewsPraisListView mHomeFragmentView, Context context){
        this.mHomeFragmentView=mHomeFragmentView;
        weiBoListModel=new WeiBoPraisListModelImpl(context);

    }

    @Override
    public void pullToRefreshData() {
        weiBoListModel.pullToRefreshData(onPullFinishedListener);

    }

    @Override
    public void pullToRefreshMessageData() {
        // Uses the same listener as the praise refresh; message results come back through
        // onDataMessageFinish, not onDataFinish.
        weiBoListModel.pullToRefreshMessageData(onPullFinishedListener);

    }

    @Override
    public void requestMoreData(int index) {
        // index is forwarded unchanged to the model.
        weiBoListModel.requestMoreData(index, onRequestMoreFinishedListener);
    }

    @Override
    public void requestMoreMessageData(int index) {
        // Paged message rows return through onRequestMoreFinishedListener and its
        // onDataMessageFinish callback.
        weiBoListModel.requestMoreMessageData(index,onRequestMoreFinishedListener);

    }

    /**
     * Refresh callbacks for both lists. Each success hides the loading icon, scrolls to the top,
     * fills the matching list and reveals it.
     */
    public WeiBoPriseListModel.OnDataFinishedListener onPullFinishedListener=new WeiBoPriseListModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<PraiseListBean.DataBean> mDatas) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.scrollToTop(false);
            mHomeFragmentView.updateListView(mDatas);
            mHomeFragmentView.showRecyclerView();
        }

        @Override
        public void onError(String msg) {
            // On failure the list stays visible with an error footer, and the message is also
            // shown.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
            mHomeFragmentView.showErrorFooterView();
            mHomeFragmentView.showNoNetWork(msg);


        }

        @Override
        public void onDataMessageFinish(List<WeiBoMessageListBean> mDatas) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.scrollToTop(false);
            mHomeFragmentView.updateMessageListView(mDatas);
            mHomeFragmentView.showRecyclerView();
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
            // An empty first load hides the list and shows the message instead.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.hideRecyclerView();
            mHomeFragmentView.showNoNetWork(msg);
        }
    };

    /**
     * Paging callbacks for both lists. The footer is hidden before the matching list is updated.
     */
    public WeiBoPriseListModel.OnDataFinishedListener onRequestMoreFinishedListener=new WeiBoPriseListModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<PraiseListBean.DataBean> mDatas) {
            mHomeFragmentView.hideFooterView();
            mHomeFragmentView.updateListView(mDatas);

        }

        @Override
        public void onError(String msg) {
            mHomeFragmentView.showErrorFooterView();

        }

        @Override
        public void onDataMessageFinish(List<WeiBoMessageListBean> mDatas) {
            mHomeFragmentView.hideFooterView();
            mHomeFragmentView.updateMessageListView(mDatas);
        }

        @Override
        public void getNewWeiBo(int weiBoCount) {

        }

        @Override
        public void noMoreData() {
            // An exhausted list shows the end footer no matter which list was being paged.
            mHomeFragmentView.showEndFooterView();
        }

        @Override
        public void noDataInFirstLoad(String msg) {

        }
    };

}
