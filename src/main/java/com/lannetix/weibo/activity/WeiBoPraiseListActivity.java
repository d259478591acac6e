/*
 * Shows a pull-to-refresh list of praise entries, which NewsPraisListPresentImp loads and pages by
 * calling back into the view methods here. The activity keeps page and hasMore. A refresh or
 * resume resets them to 1 and true. Each scroll near the end raises page and asks the presenter
 * for that page. showEndFooterView clears hasMore to stop paging, and showErrorFooterView steps
 * page back. updateListView shows whatever list the presenter supplies.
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
import com.lannetix.weibo.adapter.PraiseAdapter2;
import com.lannetix.weibo.bean.PraiseListBean;
import com.lannetix.weibo.bean.WeiBoMessageListBean;
import com.lannetix.weibo.mvp.presenter.impl.NewsPraisListPresentImp;
import com.lannetix.weibo.mvp.view.NewsPraisListView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.util.List;

/**
 * 已赞过的人
 */
public class WeiBoPraiseListActivity extends BaseActivity implements NewsPraisListView {

    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.wei_bo_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.weibo_news_back)
    TextView backButton;
    @Bind(R.id.ll_fabu_at_empty_bg)
    LinearLayout emptyView;// 断网时显示的界面
    private List<PraiseListBean.DataBean> praiseList;
    private PraiseAdapter2 praiseAdapter;
    private HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    private NewsPraisListPresentImp presenter;
    private int page = 1;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_praise_list);
        initViews();
    }

    private void initViews() {
        // The loading dialog stays up until the presenter calls updateListView or
        // showErrorFooterView, both of which dismiss it.
        showLoadingDialog();
        presenter = new NewsPraisListPresentImp(WeiBoPraiseListActivity.this, this);
        initRefreshLayout();
        initRecyclerView();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = true; // 重置这个属性
                page = 1;
                // The footer returns to its idle state before reloading, so an end or error footer
                // from earlier paging does not stay on screen.
                hideFooterView();
                presenter.pullToRefreshData();
            }
        });
        swipeRefresh.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Paging waits for a non-empty list and stops once showEndFooterView has cleared
            // hasMore. page is raised before the request, and showErrorFooterView lowers it again
            // if the request fails.
            if (praiseList != null && praiseList.size() > 0 && hasMore) {
                showLoadFooterView();
                page++;
                presenter.requestMoreData(page);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        praiseAdapter = new PraiseAdapter2(this);
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(praiseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(wrapperAdapter);
    }


    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void hideLoadingIcon() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void hideRecyclerView() {
    }

    @Override
    public void scrollToTop(boolean scrollUp) {
    }

    @Override
    public void showEndFooterView() {
        hasMore = false; // 移除加载更多
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        dismissLoadingDialog();
        // The guard keeps page at 1 or more, so after a failed first load the next request is
        // still for page 1. A failed page 3 sets page back to 2, so the next scroll asks for page
        // 3 again.
        if (page > 1) {
            page--;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // praiseList must already be set by updateListView; the scroll listener checks this before
        // calling.
        RecyclerViewStateUtils.setFooterViewState(this, recyclerView, praiseList.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void showLoadingIcon() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    @Override
    public void showNoNetWork(String msg) {
        // Swaps the list for the empty view; updateListView swaps them back only when a new list
        // has rows.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showOrangeToast(int resId) {
    }

    @Override
    public void showRecyclerView() {
    }

    @Override
    public void updateListView(List<PraiseListBean.DataBean> praiseList) {
        dismissLoadingDialog();
        // Removing the listener before adding it keeps a single registration however many lists
        // the presenter delivers. Because it is added only here, paging cannot start before the
        // first delivery.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // The presenter's list is kept as given and passed to the adapter; an empty list leaves
        // whichever of the empty view or the list was showing.
        this.praiseList = praiseList;
        if (praiseList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        praiseAdapter.setPraises(this.praiseList);
        praiseAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateMessageListView(List<WeiBoMessageListBean> weiBoMessageListBeanList) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the one that follows onCreate, reloads from page 1. Posting to
        // swipeRefresh defers the request until the view's message queue runs it.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                hasMore = true;
                presenter.pullToRefreshData();
            }
        });
    }
}
