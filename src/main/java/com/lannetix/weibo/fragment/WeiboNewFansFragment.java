/*
 * Lists a user's fans page by page with pull-to-refresh, load-more on scroll and a follow-back
 * button per row. The fragment is the view for FansActivityPresentImp: it asks the presenter for
 * page 1 on resume or refresh and for the next page on scroll. The presenter answers through
 * updateListView, addMoreListView, the footer methods and showfooter. page and hasMore are the
 * shared paging state, reset whenever page 1 is requested again.
 */
package com.lannetix.weibo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.lannetix.R;
import com.lannetix.weibo.activity.WeiBoNewFollowActivity;
import com.lannetix.weibo.adapter.FollowAdapter2;
import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.mvp.presenter.impl.FansActivityPresentImp;
import com.lannetix.weibo.mvp.view.FansActivityView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表，可回关
 */
public class WeiboNewFansFragment extends Fragment implements FansActivityView {

    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FollowAdapter2 fansAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    private FansActivityPresentImp presenter;
    private List<FollowBean.Follow> fans = new ArrayList<>();
    private int userId;
    private int page = 1;
    private boolean hasMore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.weibo_new_follow_fg_layout, container, false);
        // The user id is read from a static field of WeiBoNewFollowActivity once, when the view is
        // built, and reused for every request.
        userId = WeiBoNewFollowActivity.currentUserId;
        presenter = new FansActivityPresentImp(this, getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                hasMore = true;
                presenter.pullToRefreshData(userId + "");
            }
        });
        fansAdapter = new FollowAdapter2(getActivity());
        fansAdapter.setListener(new FollowAdapter2.OnAttentionListener() {
            @Override
            public void onAttention(String fuserId) {
                presenter.FollowToUserid(fuserId);
            }
        });
        // The list adapter is wrapped so a loading footer can be appended below the rows.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(fansAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        hasMore = true;
        // Runs on every resume, so coming back to this screen always reloads from page 1.
        presenter.pullToRefreshData(userId + "");
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Nothing is requested while the list is empty or after the end footer has set hasMore
            // to false. page is incremented before the request, e.g. 1 becomes 2 on the first
            // load-more.
            if (fans.size() > 0 && hasMore) {
                showLoadFooterView();
                page++;
                presenter.requestMoreData(userId + "", page);
            }
        }
    };

    @Override
    public void showLoadingIcon() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadingIcon() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void updateListView(FollowBean followBean) {
        // A null data list is treated as empty, so fans is never null afterwards.
        fans = followBean.getData() != null ? followBean.getData() : new ArrayList<FollowBean.Follow>();
        // Removing before adding keeps exactly one copy of the listener attached, even though this
        // runs on every refresh.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        fansAdapter.setFollows(fans);
    }

    @Override
    public void addMoreListView(FollowBean followBean) {
        // An empty or missing page marks the end of the list and stops further load-more requests.
        if (followBean.getData() == null || followBean.getData().size() == 0) {
            showEndFooterView();
            return;
        }
        fansAdapter.addFollows(followBean.getData());
    }

    @Override
    public void showErrorFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showEndFooterView() {
        // Stays false until onResume or a pull-to-refresh resets it.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadFooterView() {
        // fans.size() is passed as the minimum list size, so the footer is only touched when the
        // adapter holds at least that many rows.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, fans.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void updataFollow() {
        ToastUtil.showShort(getActivity(), "关注成功");
    }

    @Override
    public void updataUnFollow() {
    }

    @Override
    public void showfooter() {
        // Rolls back the increment made in onLoadNextPage, so the next scroll asks for the same
        // page again.
        page--;
    }
}
