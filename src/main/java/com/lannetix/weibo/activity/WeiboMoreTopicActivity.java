package com.lannetix.weibo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.adapter.TopicAdapter;
import com.lannetix.weibo.bean.WeiboMoreTopicBean;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiboMoreTopicActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.swipe_refresh_widget)
    private SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.wei_bo_more_topic_recycler_view)
    private RecyclerView recyclerView;
    @Bind(R.id.weibo_more_topic_toolbar_left)
    private ImageView toolbarLeft;
    @Bind(R.id.all_topic_newest)
    private LinearLayout newestLayout;
    @Bind(R.id.all_topic_hot)
    private LinearLayout hotLayout;
    @Bind(R.id.newest_tv)
    private TextView newestText;
    @Bind(R.id.newest_view)
    private View newestView;
    @Bind(R.id.hot_tv)
    private TextView hotText;
    @Bind(R.id.hot_view)
    private View hotView;

    private TopicAdapter topicAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter;
    private List<WeiboMoreTopicBean.ListBean> topicList;
    /**
     * Page of the last request; it is 1-based, set back to 1 on refresh and on a tab switch, and
     * decremented again when a further page fails, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private boolean initialized = true;
    /**
     * Set while a further page loads, and kept after the last page until a first page loads again.
     */
    private boolean isLoading;
    private int topicType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_more_topic);
        initView();
    }

    private void initView() {
        toolbarLeft.setOnClickListener(this);
        newestLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);
        initRecycler();
        initRefresh();
        //Init topic list.
        loadTopicsByType(topicType, 1);
    }

    private void initRefresh() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showNormalFooter();
                pageIndex = 1;
                loadTopicsByType(topicType, 1);
            }
        });
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter(this);
        headerAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(topicAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerAndFooterAdapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Asks for the next page only once a first page has loaded; while topicList is null or empty,
     * while a page loads or after the last page, scrolling to the bottom does nothing.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            if (!isLoading && topicList != null && topicList.size() > 0) {
                isLoading = true;
                showLoadingFooter();
                pageIndex++;
                loadTopics(pageIndex);
            }
        }
    };

    private void highlightNewestTab() {
        newestText.setTextColor(Color.parseColor("#EB413E"));
        newestView.setBackgroundColor(Color.parseColor("#EB413E"));

        hotText.setTextColor(Color.parseColor("#333333"));
        hotView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void highlightHotTab() {
        hotText.setTextColor(Color.parseColor("#EB413E"));
        hotView.setBackgroundColor(Color.parseColor("#EB413E"));

        newestText.setTextColor(Color.parseColor("#333333"));
        newestView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void showLoadingFooter() {
        RecyclerViewStateUtils.setFooterViewState(this, recyclerView, topicList.size(), LoadingFooter.State.Loading, null);
    }

    public void showNormalFooter() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    public void showTheEnd() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    /**
     * Undoes the increment made before the failed request, e.g. page 3 fails and pageIndex returns
     * to 2, so the next scroll asks for 3 again.
     */
    public void showNetworkError() {
        pageIndex--;
        isLoading = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    // Loads a further page and appends it to the current list.
    private void loadTopics(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + topicType);
        params.put("page", page + "");
        params.put("rows", "20");

        HWOkHttpUtil.get("https://api.example/topic/findTopicContentList", params, new StringCallback() {
            public void parseResponse(String response, int id, Headers headers) {
                // Success is read from the "Code" response header, not the body; any other code
                // leaves the list unchanged and shows the error footer.
                if ("0".equals(headers.get("Code"))) {
                    showNormalFooter();
                    WeiboMoreTopicBean topic = JSONArray.parseObject(response, WeiboMoreTopicBean.class);
                    if (topic.getList().size() > 0) {
                        // Appends to the same list object the first page stored, so topicList must
                        // already hold a page before this runs.
                        topicList.addAll(topic.getList());
                        topicAdapter.setTopics(topicList);
                        isLoading = false;
                    } else {
                        // An empty page means there is nothing further; pageIndex goes back and
                        // isLoading stays set, so no page is asked for until a first page loads.
                        pageIndex--;
                        showTheEnd();
                    }
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Also stops the pull-to-refresh spinner in case a refresh is still showing when a
                // further page fails.
                stopRefreshing();
                ToastUtil.showShort(WeiboMoreTopicActivity.this, "网络连接错误，请稍后重试");
                showNetworkError();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                parseResponse((String) response, id, headers);
            }
        });
    }

    // Loads a page of the given type and replaces the current list.
    private void loadTopicsByType(int type, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("page", page + "");
        params.put("rows", "20");

        HWOkHttpUtil.get("https://api.example/topic/findTopicContentList", params, new StringCallback() {
            public void parseResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    stopRefreshing();
                    WeiboMoreTopicBean topic = JSONArray.parseObject(response, WeiboMoreTopicBean.class);
                    if (topic.getList().size() > 0) {
                        // Replaces the list outright, which is how a tab switch or refresh drops
                        // the pages of the previous type.
                        topicList = topic.getList();
                        topicAdapter.setTopics(topicList);
                        isLoading = false;
                    } else {
                        showTheEnd();
                    }
                } else {
                    stopRefreshing();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
                ToastUtil.showShort(WeiboMoreTopicActivity.this, "网络连接错误，请稍后重试");
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                parseResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Posted rather than called directly so it runs on the view's thread after any pending refresh
     * start.
     */
    public void stopRefreshing() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Each tab sets topicType before loading, so later scroll pages ask for the same type; the
     * adapter is cleared and the footer hidden first so the old type's topics and its end or error
     * do not show while the new ones load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_more_topic_toolbar_left:
                finish();
                break;
            case R.id.all_topic_newest:
                topicType = 1;
                pageIndex = 1;
                showNormalFooter();
                highlightNewestTab();
                // Posted to the layout's queue so the spinner appears even if the layout has not
                // finished its own setup.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                topicAdapter.setTopics(null);
                loadTopicsByType(topicType, 1);
                break;
            case R.id.all_topic_hot:
                topicType = 2;
                pageIndex = 1;
                showNormalFooter();
                highlightHotTab();
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                topicAdapter.setTopics(null);
                loadTopicsByType(topicType, 1);
                break;
        }
    }
}
