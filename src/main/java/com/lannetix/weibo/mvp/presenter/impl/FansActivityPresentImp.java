/*
 * Connects the fans-list screen to a WeiBoFansModelImpl. Each request method forwards its
 * arguments to the model together with one of two shared callback objects. Refresh, follow and
 * unfollow report through onPullFinishedListener, while paging reports through
 * onMoreFinishedListener. Each listener reacts only to the events its own requests produce and
 * leaves the rest empty. The view reference is stored by the constructor and read only when a
 * callback fires.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import android.content.Context;

import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.mvp.model.WeiBoFansModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoFansModelImpl;
import com.lannetix.weibo.mvp.presenter.FansPresent;
import com.lannetix.weibo.mvp.view.FansActivityView;

public class FansActivityPresentImp implements FansPresent {

    private FansActivityView mHomeFragmentView;
    /**
     * Held as the concrete implementation type and created from the constructor's context, so each
     * presenter gets its own model.
     */
    private WeiBoFansModelImpl weiBoFansModel;


    public FansActivityPresentImp(FansActivityView mHomeFragmentView,Context context){
        this.mHomeFragmentView=mHomeFragmentView;
        weiBoFansModel = new WeiBoFansModelImpl(context);
    }

    @Override
    public void pullToRefreshData(String selfId) {
        weiBoFansModel.pullToRefreshData(selfId,onPullFinishedListener);

    }

    @Override
    public void requestMoreData(String selfId, int currentItemCount) {
        weiBoFansModel.requestMoreData(selfId,currentItemCount,onMoreFinishedListener);

    }

    @Override
    public void FollowToUserid(String userid) {
        // Follow and unfollow results come back through the refresh listener, whose onFollow and
        // onUnFollow ask the view to update its follow state; the paging listener ignores both
        // events.
        weiBoFansModel.FollowToUserid(userid,onPullFinishedListener);

    }

    @Override
    public void UnFollowToUserid(String userid) {
        weiBoFansModel.UnFollowToUserid(userid,onPullFinishedListener);
    }


    /**
     * Handles the first-page load and follow outcomes. On success or failure the loading icon is
     * hidden before the list or the error footer is shown.
     */
    public WeiBoFansModel.OnDataFinishedListener onPullFinishedListener=new WeiBoFansModel.OnDataFinishedListener() {
        @Override
        public void onFooter() {

        }

        @Override
        public void onDataFinish(FollowBean followBeen) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.updateListView(followBeen);
        }

        @Override
        public void onError(String msg) {
            mHomeFragmentView.hideLoadingIcon();
            mHomeFragmentView.showErrorFooterView();

        }

        @Override
        public void onMoreData(FollowBean followBeen) {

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
     * Handles paged results. A failed page shows the end footer, the same footer that noMoreData
     * ends with.
     */
    public WeiBoFansModel.OnDataFinishedListener onMoreFinishedListener=new WeiBoFansModel.OnDataFinishedListener() {
        @Override
        public void onFooter() {
            mHomeFragmentView.showfooter();

        }

        @Override
        public void onDataFinish(FollowBean followBeen) {

        }

        @Override
        public void onError(String msg) {
            mHomeFragmentView.showEndFooterView();

        }

        @Override
        public void onMoreData(FollowBean followBeen) {
            // The footer is hidden before the new rows are appended.
            mHomeFragmentView.hideFooterView();
            mHomeFragmentView.addMoreListView(followBeen);
        }

        @Override
        public void onFollow(String msg) {

        }

        @Override
        public void onUnFollow(String msg) {

        }

        @Override
        public void noMoreData() {
            // Hiding the footer first and then showing the end footer leaves the list ending on
            // the end marker.
            mHomeFragmentView.hideFooterView();
            mHomeFragmentView.showEndFooterView();
        }
    };

}
