/*
 * Connects the follow-list screen to a WeiBoFollowModelImpl, covering the plain follow list, a
 * mutual-follow list, search, and follow or unfollow actions. Each request method hands the model
 * one of two shared callback objects. Refresh, search, mutual refresh, follow and unfollow use
 * onPullFinishedListener, while both paging methods use onMoreFinishedListener. The callbacks turn
 * results, delivered as lists of FollowBean.Follow, into view calls, and each leaves empty the
 * events its requests do not produce.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.mvp.model.WeiBoFollowModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoFollowModelImpl;
import com.lannetix.weibo.mvp.presenter.FollowPresent;
import com.lannetix.weibo.mvp.view.FollowActivityView;

import java.util.List;

public class FollowActivityPresentImp implements FollowPresent {

    private FollowActivityView mHomeFragmentView;
    /**
     * Created from the constructor's context and used only through the forwarding methods below.
     */
    private WeiBoFollowModelImpl weiBoFollowModel;


    public FollowActivityPresentImp(FollowActivityView mHomeFragmentView, Context context){
        this.mHomeFragmentView=mHomeFragmentView;
        weiBoFollowModel = new WeiBoFollowModelImpl(context);
    }

    @Override
    public void pullToRefreshData(String selfId) {
        weiBoFollowModel.pullToRefreshData(selfId,onPullFinishedListener);

    }

    @Override
    public void requestMoreData(String selfId, int currentItemCount) {
        weiBoFollowModel.requestMoreData(selfId,currentItemCount,onMoreFinishedListener);

    }

    @Override
    public void FollowToUserid(String userid) {
        // Follow and unfollow report on the refresh listener, whose onFollow and onUnFollow
        // trigger the view's follow-state updates.
        weiBoFollowModel.FollowToUserid(userid,onPullFinishedListener);

    }

    @Override
    public void UnFollowToUserid(String userid) {
        weiBoFollowModel.UnFollowToUserid(userid,onPullFinishedListener);
    }

    @Override
    public void SearchListData(String string) {
        // Search results arrive through onDataFinish on the refresh listener, so they replace the
        // list the same way a pull-to-refresh does.
        weiBoFollowModel.SearchListData(string,onPullFinishedListener);

    }

    @Override
    public void pullMutualToRefreshData(String selfId) {
        // Mutual refresh and paging reuse the plain list's listeners, so their results reach the
        // same updateListView and addMoreListView calls.
        weiBoFollowModel.pullMutualToRefreshData(selfId,onPullFinishedListener);
    }

    @Override
    public void requestMutualMoreData(String selfId, int currentItemCount) {
        weiBoFollowModel.requestMutualMoreData(selfId,currentItemCount,onMoreFinishedListener);
    }


    /**
     * Replaces the list on success and shows the error footer on failure; the loading icon is
     * hidden first in both cases.
     */
    public WeiBoFollowModel.OnDataFinishedListener onPullFinishedListener=new WeiBoFollowModel.OnDataFinishedListener() {
        @Override
        public void onFooter() {

        }

        @Override
        public void onDataFinish(List<FollowBean.Follow> followBeen) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.updateListView(followBeen);
        }

        @Override
        public void onError(String msg) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showErrorFooterView();

        }

        @Override
        public void onMoreData(List<FollowBean.Follow> followBeen) {

        }

        @Override
        public void onFollow(String msg) {
            mHomeFragmentView.updataFollow();
        }

        @Override
        public void onUnFollow(String msg) {
            mHomeFragmentView.updataUnFollow();
        }

        @Override
        public void noMoreData() {

        }
    };

    /**
     * Paging callbacks. A failed page shows the error footer, and an exhausted list shows the end
     * footer.
     */
    public WeiBoFollowModel.OnDataFinishedListener onMoreFinishedListener=new WeiBoFollowModel.OnDataFinishedListener() {
        @Override
        public void onFooter() {
            mHomeFragmentView.showfooter();

        }

        @Override
        public void onDataFinish(List<FollowBean.Follow> followBeen) {

        }

        @Override
        public void onError(String msg) {
            mHomeFragmentView.showErrorFooterView();

        }

        @Override
        public void onMoreData(List<FollowBean.Follow> followBeen) {
            // New rows are appended before the loading footer is hidden, the reverse of the order
            // used in the fans presenter.
            mHomeFragmentView.addMoreListView(followBeen);
            mHomeFragmentView.hideFooterView();

        }

        @Override
        public void onFollow(String msg) {

        }

        @Override
        public void onUnFollow(String msg) {

        }

        @Override
        public void noMoreData() {
            mHomeFragmentView.showEndFooterView();
        }
    };

}
