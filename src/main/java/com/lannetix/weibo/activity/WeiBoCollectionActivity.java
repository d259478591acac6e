/*
 * Shows the user's collected posts in a pull-to-refresh list fed by WeiBoCollectionmodellmpl,
 * which calls back into this screen through CollectionActivityView. Every onResume and every pull
 * gesture triggers a full refresh, and updateListView either swaps in the new list or shows the
 * empty view. Scrolling to the end asks the model for the next page until showEndFooterView clears
 * hasMore; each refresh sets hasMore back to true, so paging can resume after the end was reached.
 */
package com.lannetix.weibo.activity;

import android.content.Context;
import android.content.Intent;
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
import com.lannetix.weibo.mvp.model.impl.WeiBoCollectionmodellmpl;
import com.lannetix.weibo.mvp.view.CollectionActivityView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.List;

public class WeiBoCollectionActivity extends BaseActivity implements CollectionActivityView ,View.OnClickListener{

    @Bind(R.id.base_swipe_refresh_widget)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.base_RecyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.weibo_follow_back)
    TextView backButton;
    @Bind(R.id.ll_fabu_at_empty_bg)
    LinearLayout emptyView;
    /**
     * Gates next-page requests: cleared only by showEndFooterView and set again by each refresh.
     */
    private boolean hasMore = true;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private WeiboHomeAdapter listAdapter;
    private WeiBoCollectionmodellmpl model;
    /**
     * Null until the first non-empty update; the scroll listener checks it before paging.
     */
    private List<WeiBoBean.MicroblogListBean> microblogs;

    public static Intent createIntent(Context context) {
        return new Intent(context, WeiBoCollectionActivity.class);
    }

    private void init(){
        // Stays up until updateListView or showError dismisses it.
        showLoadingDialog();
        model = new WeiBoCollectionmodellmpl(this);
        backButton.setOnClickListener(this);
        setupRefresh();
        setupRecyclerView();
    }

    private void setupRefresh(){
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = true;
                model.pullToRefreshData();
            }
        });
    }

    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the still-null list and receives real items in updateListView.
        listAdapter = new WeiboHomeAdapter(microblogs,this,4);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(listAdapter);
        // This second layout manager replaces the one set at the top of the method.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerFooterAdapter);
    }

    @Override
    public void scrollToTop(boolean scroll) {

    }

    @Override
    public void showLoadingIcon() {
        // Posted to the view's queue, so the spinner change applies after layout and also works
        // when called from a non-UI thread.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    @Override
    public void showOrangeToast(int message) {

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
    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadFooterView() {
        // The footer position uses the current list size, so this must run only once microblogs is
        // non-null, which the scroll listener ensures.
        RecyclerViewStateUtils.setFooterViewState(this
                ,recyclerView
                ,microblogs.size()
                , LoadingFooter.State.Loading
                ,null);
    }

    @Override
    public void showEndFooterView() {
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void updateListView(List<WeiBoBean.MicroblogListBean> message) {
        dismissLoadingDialog();
        // An empty result shows the empty view through showNoNetWork and leaves the previous items
        // in the adapter.
        if(message.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Removed before being added, so repeated refreshes keep a single registration.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            microblogs = message;
            listAdapter.setItems(microblogs);
            listAdapter.notifyDataSetChanged();
        }else{
            showNoNetWork();
        }

    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Paging needs a loaded, non-empty list and hasMore; for example, after the end footer
            // appears, further scrolls do nothing until a refresh.
            if (microblogs != null && microblogs.size() > 0 && hasMore) {
                showLoadFooterView();
                model.requestMoreData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void showError(String error) {
        dismissLoadingDialog();
        hideLoadingIcon();
        ToastUtil.showShort(this,error);
    }

    @Override
    public void showNoNetWork(){
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.weibo_follow_back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_collection);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted, so the refresh starts after the layout is attached; hasMore is reset so paging
        // works again on the new data.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                hasMore = true;
                model.pullToRefreshData();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls return it rather than the launching one.
        setIntent(intent);
    }
}
