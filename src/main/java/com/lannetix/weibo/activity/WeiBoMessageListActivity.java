/*
 * Shows a paged message list in a RecyclerView and receives its data and loading state through the
 * NewsPraisListView callbacks of a presenter. Page 1 is requested from onResume and from
 * pull-to-refresh via pullToRefreshMessageData. Later pages are requested via
 * requestMoreMessageData when the scroll listener reaches the end. Results arrive in
 * updateMessageListView, which replaces the shown list and refreshes the adapter. currentPage and
 * hasMore are shared by refresh, paging and the footer callbacks: refresh resets them, paging
 * advances the page, an error steps it back, and the end state stops further requests.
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
import com.lannetix.weibo.adapter.MessageAdapter;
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

public class WeiBoMessageListActivity extends BaseActivity implements NewsPraisListView{

    @Bind(R.id.weibo_news_back)
    TextView backButton;

    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.wei_bo_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.ll_fabu_at_empty_bg)
    LinearLayout emptyView;

    private NewsPraisListPresentImp presenter;

    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;

    private MessageAdapter messageAdapter;

    /**
     * Stays null until the first updateMessageListView call, and showLoadFooterView reads its
     * size, so paging must not start before data has arrived.
     */
    private List<WeiBoMessageListBean> messageList ;

    /**
     * One-based number of the last page requested; it is reset to 1 on refresh and moved by paging
     * and error handling.
     */
    private int currentPage = 1;
    /**
     * Cleared only by showEndFooterView and set again by a refresh, so it gates onLoadNextPage.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_message_list);
        initView();
    }

    private void initView(){
        showLoadingDialog();
        // The presenter must exist before onResume posts its first request, which is why it is
        // created here during onCreate.
        presenter = new NewsPraisListPresentImp(this, this);
        initRefresh();
        initRecyclerView();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiBoMessageListActivity.this.finish();
            }
        });
    }

    private void initRefresh() {
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts paging over from page 1 and forgets any earlier end-of-list
                // state.
                currentPage = 1;
                hasMore = true;
                hideFooterView();
                presenter.pullToRefreshMessageData();
            }
        });
        // The spinner's start and end offsets are given in dp (10 and 75) and converted to pixels
        // for the current screen density; false means the spinner is not scaled.
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    private void initRecyclerView() {
        // 使用线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 不需要分割线

        messageAdapter = new MessageAdapter(this);
        // Wrapping the message adapter lets RecyclerViewStateUtils attach the loading footer below
        // the messages.
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(messageAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerFooterAdapter);

    }

    @Override
    public void updateListView(List<PraiseListBean.DataBean> data) {

    }

    @Override
    public void showRecyclerView() {

    }

    @Override
    public void hideRecyclerView() {

    }

    @Override
    public void showErrorFooterView() {
        dismissLoadingDialog();
        // Undoes the increment made in onLoadNextPage so a retry asks for the same page, e.g. page
        // 3 fails, the page goes back to 2, and the next scroll to the end requests 3 again.
        currentPage --;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // The current list size is passed as the item count, so messageList must be non-null here.
        RecyclerViewStateUtils.setFooterViewState(this, recyclerView, messageList.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void showEndFooterView() {
        // After this, scrolling to the end requests nothing more until a refresh sets hasMore back
        // to true.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showLoadingIcon() {
        // Posting the change queues it on the layout's UI thread instead of applying it
        // immediately.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoadingIcon() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void scrollToTop(boolean autoRefresh) {

    }

    @Override
    public void showNoNetWork(String errorStr) {
        // Swaps the list out for the empty placeholder; updateMessageListView swaps them back once
        // non-empty data arrives.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showOrangeToast(int stringId) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first, reloads page 1, after the layout has processed its
        // pending work.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                hasMore = true;
                presenter.pullToRefreshMessageData();
            }
        });
    }

    @Override
    public void updateMessageListView(List<WeiBoMessageListBean> data) {
        dismissLoadingDialog();
        // The scroll listener is removed before being added, so repeated updates keep only one
        // registration.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // The received list replaces the old one instead of being appended to, so each call
        // defines everything that is shown.
        messageList = data;
        // Empty data leaves the current visibility of the list and the placeholder unchanged.
        if (data.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        messageAdapter.setMessages(messageList);
        messageAdapter.notifyDataSetChanged();
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Paging is ignored until a non-empty first page has been shown.
            if (messageList == null || messageList.size() <= 0) {
                return;
            }
            if (hasMore) {
                showLoadFooterView();
                // The page is advanced before the request, e.g. from 1 to 2, so the presenter
                // receives the next page number.
                currentPage++;
                presenter.requestMoreMessageData(currentPage);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };
}
