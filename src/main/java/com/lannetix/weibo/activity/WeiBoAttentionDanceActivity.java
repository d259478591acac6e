/*
 * Lists the dances the user follows, loading ten rows per page from one endpoint with
 * pull-to-refresh and endless scrolling. Both loaders share the page counter. loadFirstPage runs
 * with page set to 1 and replaces the adapter data. loadNextPage runs after the scroll listener
 * raises page, and it appends to the held list. The scroll listener is attached only after a
 * non-empty first page. hasMore is cleared when a later page comes back empty and set again on
 * refresh. The footer switches between loading, normal and end states through
 * RecyclerViewStateUtils.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.entivity.MyAttDanceData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.adapter.DanceAttentionAdapter;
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

public class WeiBoAttentionDanceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.weibo_dance_back)
    private TextView backView;

    @Bind(R.id.swiperefreshlayout)
    private SwipeRefreshLayout refreshLayout;

    @Bind(R.id.recyclerview)
    private RecyclerView recyclerView;

    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    /**
     * Holds the data list from the latest first-page result; each later page is appended to this
     * same list and passed back to the adapter.
     */
    private List<MyAttDanceData.DataBean> dances;
    private DanceAttentionAdapter danceAdapter;
    /**
     * One-based page number sent with each request. After the first page and two successful scroll
     * loads it is 3; a failed next load raises it to 4, then steps it back to 3.
     */
    private int page = 1;
    /**
     * Cleared by showNoMoreData when a later page is empty, which stops the scroll listener; set
     * again by pull-to-refresh.
     */
    private boolean hasMore = true;

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The listener stays attached when a refresh returns an empty first page, so this size
            // check is what stops paging in that case.
            if (dances != null && dances.size() > 0 && hasMore) {
                showLoadMoreFooter();
                // The page is raised before the request; a failed request steps it back, so the
                // same page is retried.
                page++;
                loadNextPage();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void initViews() {

        backView.setOnClickListener(this);
        // initAdapter runs before initRefresh, so the first page is already requested when the
        // refresh listener is attached.
        initAdapter();
        initRefresh();
    }

    private void initAdapter() {

        danceAdapter = new DanceAttentionAdapter(this);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(danceAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerFooterAdapter);

        page = 1;
        loadFirstPage();
    }

    private void initRefresh() {

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns paging back on before reloading.
                page = 1;
                hasMore = true;
                hideFooter();
                loadFirstPage();
            }
        });
        refreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    private void loadFirstPage() {

        // Both loaders send the same parameters, the page number and a fixed 10 rows; they differ
        // only in how they handle the reply.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("rows", String.valueOf(10));
        HWOkHttpUtil.get("https://newapi.example/dance-attention/find-my-page", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {

                // The spinner stops on every reply, whatever its code, and onError stops it too,
                // so a refresh never keeps spinning.
                stopRefreshing();

                // A code other than "0" is ignored here: the list and page keep their earlier
                // state and no message is shown.
                if ("0".equals(headers.get("Code"))) {

                    if (!StringUtils.isEmpty(response)) {
                        MyAttDanceData myAttDanceData = JSONObject.parseObject(response, MyAttDanceData.class);
                        // An empty first page clears the list and adapter data and adds no
                        // scroll listener, so paging stays off.
                        if (myAttDanceData != null && myAttDanceData.getData().size() > 0) {
                            dances = myAttDanceData.getData();
                            // Registers the listener once when a non-empty first page loads,
                            // replacing any earlier registration from a previous refresh.
                            recyclerView.removeOnScrollListener(scrollListener);
                            recyclerView.addOnScrollListener(scrollListener);
                            danceAdapter.bindData(myAttDanceData);
                        } else if (myAttDanceData != null) {
                            // Reached only when the data list is empty; dances becomes that empty
                            // list, which the scroll listener's size check treats as nothing to
                            // page.
                            dances = myAttDanceData.getData();
                            danceAdapter.bindData(myAttDanceData);
                        }
                    } else {
                        // A success code with an empty body shows the header message as a toast.
                        ToastUtil.showShort(WeiBoAttentionDanceActivity.this, "" + DecodeUtil.getMessage(headers));
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                stopRefreshing();
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object o, int id, Headers headers) {
                handleResponse((String) o, id, headers);
            }
        });
    }

    private void loadNextPage() {

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("rows", String.valueOf(10));
        HWOkHttpUtil.get("https://newapi.example/dance-attention/find-my-page", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {

                // The loading footer is reset before the reply is read, so it clears on every
                // reply; showNoMoreData may then replace it with the end footer.
                hideFooter();

                if ("0".equals(headers.get("Code"))) {

                    if (!StringUtils.isEmpty(response)) {
                        MyAttDanceData myAttDanceData = JSONObject.parseObject(response, MyAttDanceData.class);
                        List<MyAttDanceData.DataBean> dataBeans = myAttDanceData.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // New rows are appended and the whole list goes back to the adapter;
                            // for example, a first page of 10 and a second of 4 give 14 rows.
                            dances.addAll(dataBeans);
                            danceAdapter.setDanceList(dances);
                        } else {
                            // An empty page ends paging; page keeps its raised value until a
                            // refresh sets it back to 1.
                            showNoMoreData();
                        }
                    } else {
                        // loadNextPage runs only after the scroll listener raised page to at least
                        // 2; the check keeps it from dropping below the first page.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showShort(WeiBoAttentionDanceActivity.this, "" + DecodeUtil.getMessage(headers));
                    }
                } else if (page > 1) {
                    // A code other than "0" also steps the page back, but with no toast.
                    page--;
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the page counter is stepped back, so the next scroll asks for
                // the same page.
                if (page > 1) {
                    page--;
                }
                hideFooter();
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object o, int id, Headers headers) {
                handleResponse((String) o, id, headers);
            }
        });
    }

    /**
     * The end footer set here stays until a refresh calls hideFooter and sets hasMore again.
     */
    public void showNoMoreData() {
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    public void stopRefreshing() {
        // Posted so setRefreshing runs on the UI thread's queue after the network callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    public void showLoadMoreFooter() {
        // Reads dances.size(), so it needs dances to be non-null; the scroll listener checks that
        // before calling here.
        RecyclerViewStateUtils.setFooterViewState(this, recyclerView, dances.size(), LoadingFooter.State.Loading, null);
    }

    public void hideFooter() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.weibo_dance_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_attention_dance);

        initViews();
    }
}
