/*
 * Drives a news list of microblog entries from a WeiBoNewsListModelImpl. Neither request takes
 * arguments, so the presenter stores only the view and the model. Refresh results scroll to the
 * top, replace the list and reveal it. Paged results hide the footer and update the list. The two
 * listeners split the remaining events between them: only the refresh listener handles the
 * new-item count and the empty first load.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.mvp.model.WeiBoNewsModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoNewsListModelImpl;
import com.lannetix.weibo.mvp.presenter.NewsMinePresent;
import com.lannetix.weibo.mvp.view.NewsMineView;

import java.util.List;

public class NewsFragmentPresentImp implements NewsMinePresent {

    private NewsMineView mHomeFragmentView;
    /**
     * Created from the constructor's context and shared by both request methods.
     */
    private WeiBoNewsListModelImpl weiBoListModel;

    public NewsFragmentPresentImp(NewsMineView mHomeFragmentView,Context context){
        this.mHomeFragmentView=mHomeFragmentView;
        weiBoListModel=new WeiBoNewsListModelImpl(context);

    }

    @Override
    public void pullToRefreshData() {
        weiBoListModel.pullToRefreshData(onPullFinishedListener);

    }

    @Override
    public void requestMoreData() {
        // No offset is passed, so the presenter keeps no paging position; any position used comes
        // from the model.
        weiBoListModel.requestMoreData(onRequestMoreFinishedListener);

    }

    public WeiBoNewsModel.OnDataFinishedListener onPullFinishedListener=new WeiBoNewsModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<WeiBoBean.MicroblogListBean> mDatas) {
            mHomeFragmentView.hideLoadingIcon();
            // Scrolling before the update shows refreshed entries from the top.
            mHomeFragmentView.scrollToTop(false);
            mHomeFragmentView.updateListView(mDatas);
            mHomeFragmentView.showRecyclerView();
        }

        @Override
        public void onError(String msg) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showRecyclerView();
            // On failure the list stays visible with an error footer, and the message is shown.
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
            // An empty first load hides the list and shows the message in its place.
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.hideRecyclerView();
            mHomeFragmentView.showNoNetWork(msg);
        }
    };

    /**
     * Paging callbacks. Errors show the error footer and exhaustion shows the end footer.
     */
    public WeiBoNewsModel.OnDataFinishedListener onRequestMoreFinishedListener=new WeiBoNewsModel.OnDataFinishedListener() {
        @Override
        public void onDataFinish(List<WeiBoBean.MicroblogListBean> mDatas) {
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
