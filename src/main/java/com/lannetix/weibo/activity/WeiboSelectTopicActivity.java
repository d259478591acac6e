/*
 * Lets the user pick one topic from a paged server list and returns it to the calling activity.
 * The first page, loaded at start and on pull-to-refresh, replaces topicList, while scrolling to
 * the bottom appends further pages through the shared pageIndex. The adapter is given topicList
 * again after each change. Tapping a row marks it selected and enables the right button, which
 * returns that topic's title and id. The left button and the back key return an empty title and id
 * 0. Every exit uses result code 3.
 */
package com.lannetix.weibo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.adapter.TopicSelectAdapter;
import com.lannetix.weibo.bean.WeiboTopicTitleBean;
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

public class WeiboSelectTopicActivity extends BaseActivity implements View.OnClickListener, TopicSelectAdapter.OnTopicClickListener {
    @Bind(R.id.swipe_refresh_widget)
    private SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.weibo_select_topic_recycler_view)
    private RecyclerView recyclerView;
    @Bind(R.id.weibo_select_topic_left)
    private TextView leftButton;
    @Bind(R.id.weibo_select_topic_right)
    private TextView rightButton;

    private TopicSelectAdapter topicAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter;
    private List<WeiboTopicTitleBean.DataBean> topicList;
    /**
     * The 1-based page of the last request: set to 1 on refresh, incremented before each further
     * page and decremented after a failed or empty one. For example, if page 3 fails it drops back
     * to 2, so the next scroll asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * Written by onTopicClick; the returned topic is found through the select flags, not this
     * index.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_select);
        initView();
    }

    /**
     * Fetches a first page of 20 rows and replaces topicList with it. The spinner stops whatever
     * the Code header says. A code other than "0", or a missing or empty data list, leaves the
     * current list as it was.
     */
    private void loadTopics(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");

        HWOkHttpUtil.get("https://api.example/microblog/findTopicList", params, new StringCallback() {
            public void parseResponse(String response, int id, Headers headers) {
                stopRefreshing();
                if ("0".equals(headers.get("Code"))) {
                    WeiboTopicTitleBean mData = JSONArray.parseObject(response, WeiboTopicTitleBean.class);
                    if (mData != null && mData.getData() != null && mData.getData().size() > 0) {
                        topicList = mData.getData();
                        topicAdapter.setTopics(topicList);
                    } else {
                        showTheEnd();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
                ToastUtil.showShort(WeiboSelectTopicActivity.this, "网络连接错误，请稍后重试");
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                parseResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Fetches a further page of 20 rows and appends it to topicList. Afterwards the select flags
     * on all rows are cleared, so a topic picked earlier must be tapped again before the right
     * button returns anything.
     */
    private void loadMoreTopics(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("rows", "20");

        HWOkHttpUtil.get("https://api.example/microblog/findTopicList", params, new StringCallback() {
            public void parseResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    showNormalFooter();
                    WeiboTopicTitleBean mData = JSONArray.parseObject(response, WeiboTopicTitleBean.class);
                    if (mData.getData() != null && mData.getData().size() > 0) {
                        topicList.addAll(mData.getData());
                        clearSelection();
                        topicAdapter.setTopics(topicList);
                    } else {
                        // The empty page is asked for again next time rather than skipped.
                        pageIndex--;
                        showTheEnd();
                    }
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
                ToastUtil.showShort(WeiboSelectTopicActivity.this, "网络连接错误，请稍后重试");
                showNetworkError();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                parseResponse((String) response, id, headers);
            }
        });
    }

    private void initView() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The right button stays disabled and gray until onTopicClick selects a row.
        rightButton.setEnabled(false);
        rightButton.setTextColor(Color.GRAY);

        initRecycler();
        initRefresh();
        loadTopics(1);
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
                // Back to page 1, so the next scroll after the refresh asks for page 2.
                pageIndex = 1;
                loadTopics(1);
            }
        });
        // The spinner starts 10 dp and ends 75 dp from the top, converted to pixels for this
        // screen.
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself as the click listener, so row taps reach onTopicClick. The
        // wrapper adapter holds the footer whose state RecyclerViewStateUtils sets.
        topicAdapter = new TopicSelectAdapter(this, this);
        headerAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(topicAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerAndFooterAdapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls initRecycler. It
     * asks for a further page only once a first page has filled topicList; scrolling to the bottom
     * does nothing before that.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            if (topicList != null && topicList.size() > 0) {
                showLoadingFooter();
                pageIndex++;
                loadMoreTopics(pageIndex);
            }
        }
    };

    public void showLoadingFooter() {
        // topicList.size() is passed as the item count. The only caller reaches this after
        // checking that topicList is non-empty.
        RecyclerViewStateUtils.setFooterViewState(this, recyclerView, topicList.size(), LoadingFooter.State.Loading, null);
    }

    private void clearSelection() {
        for (int i = 0; i < topicList.size(); i++) {
            topicList.get(i).setSelect(false);
        }
    }

    @Override
    public void onTopicClick(int position) {
        // Only one row is selected at a time: every flag is cleared before the tapped row is set.
        // The list is then passed back to the adapter so the rows redraw.
        clearSelection();
        topicList.get(position).setSelect(true);
        rightButton.setEnabled(true);
        rightButton.setTextColor(Color.WHITE);
        selectedIndex = position;
        topicAdapter.setTopics(topicList);
    }

    /**
     * Returns the first row whose select flag is set, or null when no row has one.
     */
    private WeiboTopicTitleBean.DataBean getSelectedTopic() {
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).isSelect()) {
                return topicList.get(i);
            }
        }
        return null;
    }

    public void showNormalFooter() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    public void showTheEnd() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    public void showNetworkError() {
        // Steps pageIndex back so the failed page is asked for again on the next scroll.
        pageIndex--;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    public void stopRefreshing() {
        // Posted to the view's queue so setRefreshing runs on the view's UI thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_select_topic_left:
                Intent leftIntent = new Intent();
                leftIntent.putExtra("topic", "");
                leftIntent.putExtra("topicID", 0);
                setResult(3, leftIntent);
                finish();
                break;
            case R.id.weibo_select_topic_right:
                WeiboTopicTitleBean.DataBean mData = getSelectedTopic();
                // The selection may have been cleared by a refresh or a further page
                if (mData == null)
                    break;
                Intent rightIntent = new Intent();
                // A null title is sent as an empty string, so the caller always gets a string
                // under the topic extra.
                if (mData.getTopicTitle() == null)
                    rightIntent.putExtra("topic", "");
                else
                    rightIntent.putExtra("topic", mData.getTopicTitle());
                rightIntent.putExtra("topicID", mData.getTopicId());
                setResult(3, rightIntent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is answered like the left button, with an empty topic, id 0 and result code 3, and
        // the method returns false after finishing. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("topic", "");
            intent.putExtra("topicID", 0);
            setResult(3, intent);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
