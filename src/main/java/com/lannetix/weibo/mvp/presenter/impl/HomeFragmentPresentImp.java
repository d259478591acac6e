/*
 * Drives the home timeline screen from a WeiBoListModel, passing along the URL type and user id
 * the view supplies. Pull-to-refresh and paging each get their own listener, so the same model
 * events lead to different view changes. A refresh result scrolls to the top and replaces the
 * list, while a paged result only hides the footer and updates the list. The refresh listener also
 * handles the new-post count and the case where the first load finds nothing.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.mvp.model.WeiBoListModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoListModelImpl;
import com.lannetix.weibo.mvp.presenter.HomeFragmentPresent;
import com.lannetix.weibo.mvp.view.HomeFragmentView;

import java.util.List;

public class HomeFragmentPresentImp implements HomeFragmentPresent {

    private HomeFragmentView mHomeFragmentView;
    /**
     * Declared through the WeiBoListModel interface and built as WeiBoListModelImpl from the
     * constructor's context.
     */
    private WeiBoListModel weiBoListModel;

    public HomeFragmentPresentImp(HomeFragmentView mHomeFragmentView,Context context){
        this.mHomeFragmentView=mHomeFragmentView;
        weiBoListModel=new WeiBoListModelImpl(context);

    }

    @Override
    public void pullToRefreshData(int urlType, String selfId) {
        weiBoListModel.pullToRefreshData(urlType,selfId,onPullFinishedListener);

    }

    @Override
    public void requestMoreData(int urlType, int currentItemCount,String selfId) {
        // currentItemCount and the URL type are passed through unchanged; the presenter keeps no
        // paging state of its own.
        weiBoListModel.requestMoreData(urlType,currentItemCount,selfId,onRequestMoreFinishedListener);

    }

    public WeiBoListModel.OnDataFinishedListener onPullFinishedListener=new WeiBoListModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<WeiBoBean.MicroblogListBean> mDatas,WeiBoBean weiBoBean,int type) {
            mHomeFragmentView.hideLoadingIcon();
            // Scrolling to the top before updating places the refreshed list at its start.
            mHomeFragmentView.scrollToTop(false);
            // The type value from the model is passed on to the view along with the whole
            // WeiBoBean.
            mHomeFragmentView.updateListView(mDatas,weiBoBean,type);
            mHomeFragmentView.showRecyclerView();
        }

        // On failure the list stays visible with an error footer, and the message is also shown.
        @Override
        public void onError(String msg) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
            mHomeFragmentView.showErrorFooterView();
            mHomeFragmentView.showNoNetWork(msg);


        }

        @Override
        public void getNewWeiBo(int weiBoCount) {
            // Passes the model's count of new posts directly to the view's toast.
            mHomeFragmentView.showOrangeToast(weiBoCount);
        }

        @Override
        public void noMoreData() {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
        }

        @Override
        public void noDataInFirstLoad(String msg) {
            // An empty first load hides the list and shows the message in its place.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.hideRecyclerView();
            mHomeFragmentView.showNoNetWork(msg);
        }
    };

    /**
     * Paged results keep the scroll position. getNewWeiBo and noDataInFirstLoad are left empty
     * because only the refresh path acts on them.
     */
    public WeiBoListModel.OnDataFinishedListener onRequestMoreFinishedListener=new WeiBoListModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<WeiBoBean.MicroblogListBean> mDatas,WeiBoBean weiBoBean,int type) {
            mHomeFragmentView.hideFooterView();
            mHomeFragmentView.updateListView(mDatas,weiBoBean,type);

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
