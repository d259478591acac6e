/*
 * Lists posts that mention the user, with pull-to-refresh and endless paging. It is the view side
 * of an MVP pair with NewsFragmentPresentImp. onCreate builds the presenter first, then the back
 * listener, the refresh control and the list, and the list setup posts the first refresh request.
 * After that the presenter calls back into the NewsMineView methods here. updateListView replaces
 * the held post list and hands it to the adapter. The scroll listener asks for more only while
 * that list is non-empty and hasMore is set; showEndFooterView clears hasMore and each
 * pull-to-refresh sets it again.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.adapter.WeiboHomeAdapter;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.mvp.presenter.impl.NewsFragmentPresentImp;
import com.lannetix.weibo.mvp.view.NewsMineView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.util.List;

public class WeiBoAtMineListActivity extends BaseActivity implements View.OnClickListener, NewsMineView {
    @Bind(R.id.friend_circle_back)
    TextView backView;

    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.wei_bo_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.ll_fabu_at_empty_bg)
    LinearLayout emptyBackground;

    /**
     * Built in initPresenter, which onCreate runs before initRecyclerView, because the posted
     * refresh and the scroll listener both call into it.
     */
    private NewsFragmentPresentImp presenter;

    public WeiboHomeAdapter listAdapter;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    /**
     * Null until the presenter's first updateListView call; the adapter is built with this null
     * value and gets the real list through setItems.
     */
    private List<WeiBoBean.MicroblogListBean> microblogs;
    private boolean hasMore = true;

    /**
     * Added to the list only in updateListView, so paging cannot start before the first data
     * arrives.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // No list yet, an empty list, or an end already reached each block the request, so an
            // empty mention list never asks for a second page.
            if (microblogs != null && microblogs.size() > 0 && hasMore) {
                showLoadFooterView();
                presenter.requestMoreData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void initPresenter() {
        // This dialog is closed by updateListView on data or by showErrorFooterView on failure.
        showLoadingDialog();
        presenter = new NewsFragmentPresentImp(this, this);
    }

    private void initBackListener() {
        backView.setOnClickListener(this);
    }

    private void initRefresh() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh turns paging back on after showEndFooterView turned it off, and clears
                // any end or error footer before reloading.
                hasMore = true;
                hideFooterView();
                presenter.pullToRefreshData();
            }
        });
        // The offsets are converted from dp, so the spinner moves from 10 dp to 75 dp at any
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    public void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new WeiboHomeAdapter(microblogs, this, 3);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerFooterAdapter);
        // Posted instead of called directly, so the first load runs from the message queue once
        // onCreate has finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.pullToRefreshData();
            }
        });
    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void hideLoadingIcon() {
        // setRefreshing is posted so it runs on the UI thread's queue, whichever thread the
        // presenter calls from.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void hideRecyclerView() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.friend_circle_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_at_mine_list);

        initPresenter();
        initBackListener();
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void scrollToTop(boolean scrollToTop) {

    }

    @Override
    public void showEndFooterView() {
        // Clearing hasMore stops the scroll listener from requesting more until a pull-to-refresh
        // sets it again.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        // A failed load also closes the loading dialog opened in initPresenter, so it does not
        // stay on screen after an error.
        dismissLoadingDialog();
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // Reads microblogs.size(), so it needs the list set by updateListView; the scroll listener
        // checks that before calling here.
        RecyclerViewStateUtils.setFooterViewState(this, recyclerView, microblogs.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void showLoadingIcon() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void showNoNetWork(String errorString) {
        // The empty background is hidden again when a later update brings posts.
        emptyBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrangeToast(int newsCount) {

    }

    @Override
    public void showRecyclerView() {

    }

    @Override
    public void updateListView(List<WeiBoBean.MicroblogListBean> microblogs) {
        dismissLoadingDialog();
        // Removing before adding keeps exactly one registration, however many times the presenter
        // delivers data.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        this.microblogs = microblogs;
        // An empty result leaves the empty background's visibility unchanged, so a background
        // shown by showNoNetWork stays visible.
        if (microblogs.size() > 0) {
            emptyBackground.setVisibility(View.GONE);
        }
        // The adapter gets the same list object the activity holds, and notifyDataSetChanged
        // redraws every row.
        listAdapter.setItems(microblogs);
        listAdapter.notifyDataSetChanged();
    }
}
