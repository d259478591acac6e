/*
 * Shows the microblog posts of one topic, given by the int "topicId" extra, as a paged list with
 * pull-to-refresh, a topic header, a rules popup and an entry to WeiboComplieTopicActivity.
 * loadPage fetches page 1 and replaces the list. The first successful load creates the adapter,
 * the header and the scroll listener; after that, scrolling to the end calls loadMore for the next
 * page and appends the results. The page field is shared by both loaders and the footer helpers:
 * it is raised before a request and lowered again after an empty page or a failure. loadTopRule
 * fetches the rule text that decides whether the share button appears, and an EventBus "topic"
 * message closes the screen.
 */
package com.lannetix.weibo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.adapter.WeiboHomeAdapter;
import com.lannetix.weibo.bean.TopicRuleBean;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.RecyclerViewUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.lannetix.weibo.widght.WeiboTopicHeader;
import com.hyphenate.util.DensityUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 话题
 */
public class WeiBoTopicActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.wei_bo_topic_recycler_view)
    private RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_widget)
    private SwipeRefreshLayout refreshLayout;
    @Bind(R.id.weibo_topic_toolbar_left)
    private ImageView backButton;
    @Bind(R.id.weibo_topic_share)
    private TextView shareButton;
    @Bind(R.id.weibo_part_topic)
    private ImageView topicEntryButton;
    private WeiboHomeAdapter topicAdapter;
    private WeiBoBean topicBean;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * Last page requested: reset to 1 by refresh, raised in onLoadNextPage, and lowered by
     * showErrorFooter or by an empty loadMore result.
     */
    private int page = 1;
    private boolean hasMore = true;
    private int topicId;
    private AlertDialog ruleDialog;
    /**
     * Holds every loaded post. loadPage replaces it with the server's list, loadMore appends to
     * it, and the adapter is handed this same list each time.
     */
    private List<WeiBoBean.MicroblogListBean> microblogList;
    /**
     * Rule text from loadTopRule; null until that request succeeds.
     */
    private String ruleContent;

    /**
     * Added to the list only by setupHeader, so end-of-list loading starts only after the first
     * page has loaded.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(final View view) {
            super.onLoadNextPage(view);
            // An empty or missing first page blocks this, so an empty topic never asks for page 2.
            // Example: page 1 returned 20 posts; reaching the end sets page to 2 and calls
            // loadMore(2).
            if (microblogList != null && microblogList.size() > 0) {
                showLoadingFooter();
                page++;
                loadMore(page);
            }
        }
    };

    /**
     * Fetches one page of 20 posts for topicId and replaces the list with it; both the first load
     * and refresh call it with page 1.
     */
    private void loadPage(int page) {
        Map<String, String> map = new HashMap<>();
        String path = "https://api.service-host.example/collection/findMicroblogTopicList";
        map.put("page", "" + page);
        map.put("rows", "20");
        map.put("topic", "" + topicId);
        HWOkHttpUtil.get(path, map, new StringCallback() {
            public void handleResponse(String result, int code, Headers headers) {
                // This header is read as "Code", while the authentication page reads "code"; a
                // missing header counts as a failure.
                String resultCode = headers.get("Code");
                if ("0".equals(resultCode)) {
                    WeiBoBean weiboDiscoveryBean = JSONArray.parseObject(result, WeiBoBean.class);
                    topicBean = weiboDiscoveryBean;
                    microblogList = topicBean.getMicroblogList();
                    // An empty first page marks the end at once, but the adapter below is still
                    // set up with the empty list.
                    if (microblogList.size() == 0) {
                        showEndFooter();
                    }
                    // The adapter, header view and scroll listener are built only on the first
                    // successful load; a refresh reuses them and just swaps the items, so the
                    // header is not added twice.
                    if (topicAdapter != null) {
                        topicAdapter.setItems(microblogList);
                    } else {
                        initRecyclerView();
                        topicAdapter.setItems(microblogList);
                    }
                    // Posted so the scroll to the top runs after this callback, once the adapter
                    // holds the new items.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(0);
                        }
                    });
                    stopRefresh();
                } else {
                    ToastUtil.showShort(WeiBoTopicActivity.this, "" + DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefresh();
                ToastUtil.showShort(WeiBoTopicActivity.this, "网络连接错误，请稍后重试");
            }

            @Override
            public void onResponse(Object o, int id, Headers headers) {
                handleResponse((String) o, id, headers);
            }
        });
    }

    /**
     * Builds and shows a dialog pinned to the top of the window, with a transparent background and
     * wrap-content size, and puts popView in it as the whole content. The caller fills popView
     * after this returns, which works because that same view object is the one displayed.
     */
    private void showRulePopup(View popView) {
        ruleDialog = new AlertDialog.Builder(this).create();
        Window window = ruleDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ruleDialog.onWindowAttributesChanged(params);
        ruleDialog.setCanceledOnTouchOutside(true);
        ruleDialog.show();

        // These window changes come after show(); window.setContentView then replaces the dialog's
        // own layout with popView.
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // 设置弹窗的宽度
        WindowManager.LayoutParams lp = ruleDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        ruleDialog.getWindow().setAttributes(lp);

        if (popView != null) {
            // 设置自定义布局
            window.setContentView(popView);
        }
    }

    /**
     * Requests one more page with the same parameters as loadPage; page is the value
     * onLoadNextPage has already raised.
     */
    private void loadMore(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("rows", "20");
        map.put("topic", "" + topicId);
        String path = "https://api.service-host.example/collection/findMicroblogTopicList";
        HWOkHttpUtil.get(path, map, new StringCallback() {

            public void handleResponse(String result, int code, Headers headers) {
                String resultCode = headers.get("Code");
                if ("0".equals(resultCode)) {
                    // The footer goes back to normal before the list is checked, so an empty page
                    // then switches it to the end state.
                    showNormalFooter();
                    WeiBoBean weiboDiscoveryBean = JSONArray.parseObject(result, WeiBoBean.class);
                    //判断是否还有下一页数据
                    if (weiboDiscoveryBean.getMicroblogList().size() == 0) {
                        // The empty page is asked for again next time rather than skipped.
                        WeiBoTopicActivity.this.page--;
                        showEndFooter();
                    } else {
                        // Appends to the shared list and hands the whole list back to the adapter.
                        microblogList.addAll(weiboDiscoveryBean.getMicroblogList());
                        topicAdapter.setItems(microblogList);
                    }
                    stopRefresh();
                } else {
                    ToastUtil.showShort(WeiBoTopicActivity.this, "" + DecodeUtil.getMessage(headers));
                    // showErrorFooter also lowers page, so the next scroll to the end asks for the
                    // same page again: loadMore(3) fails, page drops to 2, and the next attempt
                    // raises it to 3 again.
                    showErrorFooter();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefresh();
                ToastUtil.showShort(WeiBoTopicActivity.this, "网络连接错误，请稍后重试");
                // As with a server error, the failed page is asked for again on the next scroll.
                showErrorFooter();
            }

            @Override
            public void onResponse(Object o, int id, Headers headers) {
                handleResponse((String) o, id, headers);
            }
        });
    }

    private void initEvents() {
        backButton.setOnClickListener(this);
        topicEntryButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Both requests need topicId, which onCreate reads before calling this.
        loadPage(1);
        loadTopRule();
    }

    private void initRefresh() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and reloads page 1, which replaces the list instead of
                // appending to it.
                page = 1;
                loadPage(1);
            }
        });

        // The spinner's start and end offsets are given in dp and converted to pixels for this
        // display.
        refreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs only once topicBean is set from a parsed response; until then topicAdapter stays
        // null.
        if (topicBean != null) {
            topicAdapter = new WeiboHomeAdapter(topicBean.getMicroblogList(), this, 6);
            headerAdapter = new HeaderAndFooterRecyclerViewAdapter(topicAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(headerAdapter);
            setupHeader();
        }
    }

    private void setupHeader() {
        if (topicBean != null) {
            // A header is added only when the topic has header items. The first item's status then
            // sets the topic entry button: 0 leaves it as the layout has it, 2 hides it, and any
            // other value shows it.
            if (topicBean.getPicTopHead().size() > 0) {
                WeiboTopicHeader topicHeader = new WeiboTopicHeader(this, topicBean.getPicTopHead());
                topicHeader.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                RecyclerViewUtils.setHeaderView(recyclerView, topicHeader);

                if (topicBean.getPicTopHead().get(0) != null) {
                    if (topicBean.getPicTopHead().get(0).getStatus() != 0) {
                        if (topicBean.getPicTopHead().get(0).getStatus() == 2) {
                            topicEntryButton.setVisibility(View.GONE);
                        } else {
                            topicEntryButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
        // Attached whether or not a header was added; setupHeader runs only once, so the listener
        // is attached once.
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void loadTopRule() {
        Map<String, String> map = new HashMap<>();
        String path = "https://api.service-host.example/collection/topRule";
        map.put("topId", "" + topicId);
        HWOkHttpUtil.post(path, map, new StringCallback() {
            public void handleResponse(String result, int code, Headers headers) {
                String resultCode = headers.get("Code");
                if ("0".equals(resultCode)) {
                    TopicRuleBean topicRuleBean = JSONArray.parseObject(result, TopicRuleBean.class);
                    ruleContent = topicRuleBean.getTopEntity().getRuleContent();
                    // Non-empty rule text shows the share button and null or empty text hides it;
                    // a failed request leaves the button as it was.
                    if (ruleContent != null && !ruleContent.equals("")) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShort(WeiBoTopicActivity.this, "" + DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(WeiBoTopicActivity.this, "连接服务器失败，请稍后重试");
            }

            @Override
            public void onResponse(Object o, int id, Headers headers) {
                handleResponse((String) o, id, headers);
            }
        });
    }

    public void showLoadingFooter() {
        // Passes the current post count to the footer helper; microblogList must be non-null here,
        // which onLoadNextPage checks before calling.
        RecyclerViewStateUtils.setFooterViewState(WeiBoTopicActivity.this, recyclerView, microblogList.size(), LoadingFooter.State.Loading, null);
    }

    public void showNormalFooter() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    public void showEndFooter() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);

    }

    public void showErrorFooter() {
        // Undoes the page increment from onLoadNextPage so that a failed page is asked for again;
        // only loadMore calls this.
        page--;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    public void stopRefresh() {
        // Posted to the refresh layout's own message queue rather than set directly.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weibo_topic_toolbar_left:
                finish();
                break;
            case R.id.weibo_topic_share:
                // The popup view is inflated anew on each tap, filled with the current rule text
                // and given a close button that dismisses ruleDialog.
                View popView = LayoutInflater.from(this).inflate(R.layout.topic_regular_pop, null);
                showRulePopup(popView);
                ((TextView) popView.findViewById(R.id.topic_rule)).setText(ruleContent);
                ((ImageView) popView.findViewById(R.id.weibo_topic_regula_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleDialog.dismiss();
                    }
                });
                break;
            case R.id.weibo_part_topic:
                Intent intent = new Intent(this, WeiboComplieTopicActivity.class);
                // Opens the topic entry screen only when the first header item has a title,
                // passing its title and id as "topic" and "topicID".
                if (topicBean != null && topicBean.getPicTopHead() != null && topicBean.getPicTopHead().get(0) != null) {
                    if (topicBean.getPicTopHead().get(0).getTopicTitle() != null) {
                        intent.putExtra("topic", topicBean.getPicTopHead().get(0).getTopicTitle());
                        intent.putExtra("topicID", topicBean.getPicTopHead().get(0).getTopicId());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_topic);
        topicId = getIntent().getIntExtra("topicId", 0);
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it exists.
        EventBus.getDefault().register(this);
        initEvents();
        initRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; a "topic" message closes this screen, and any other name is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getMsgName();
        if (msg.equals("topic")) {
            finish();
        }
    }
}
