/*
 * Shows the accounts the current user follows so that one can be picked as an @ mention, and
 * returns the pick to the caller. loadAttention fetches pages of 15. Page 1, loaded at start-up,
 * on pull-to-refresh or from the load image, replaces the list; later pages, requested by the
 * scroll listener only while the previous page was full, are appended. The page field and
 * lastPageSize are the state shared by the request callbacks and the scroll listener. A pick from
 * the list, or one forwarded back from the search screen, is returned with result code 2, and the
 * activity then finishes.
 */
package com.lannetix.weibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.adapter.AtListAdapter;
import com.lannetix.weibo.bean.FabuAttentionBean;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * The activity is its own refresh listener, click listener and item-pick listener; the adapter
 * receives it for item picks.
 */
public class WeiBoFabuAtListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,AtListAdapter.OnAtClickListener {

    @Bind(R.id.ll_fabu_at_empty_bg)
    private LinearLayout emptyLayout;
    @Bind(R.id.fabu_at_toolbar_left)
    private TextView backButton;
    @Bind(R.id.weibo_fabu_at_swiperefresh)
    private SwipeRefreshLayout refreshLayout;
    @Bind(R.id.weibo_fabu_at_recycler)
    private RecyclerView recyclerView;
    private AtListAdapter attentionAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * Page most recently requested; a failed later page steps it back so the next scroll asks for
     * that page again.
     */
    private int page = 1;
    @Bind(R.id.load_img)
    private ImageView loadImage;
    @Bind(R.id.empty_bg_text)
    private TextView emptyText;
    @Bind(R.id.fabu_at_toolbar_more)
    private ImageView moreButton;
    /**
     * Rows on screen; every load changes this list in place and then calls notifyDataSetChanged.
     */
    private ArrayList<FabuAttentionBean> attentionList = new ArrayList<>();
    /**
     * Item count of the last successful page; 15 tells the scroll listener another page may exist.
     * It stays 0 until the first response arrives, so a scroll before then shows the end footer.
     */
    private int lastPageSize = 0;

    /**
     * 初始化视图
     */
    private void initView() {
        backButton.setOnClickListener(this);
        loadImage.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        attentionAdapter = new AtListAdapter(this, attentionList,this);
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(attentionAdapter);
        recyclerView.setAdapter(headerAdapter);
        // The first request starts before the scroll listener is attached.
        loadAttention(page);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    /**
     * 加载列表数据
     *
     * @param pageNo
     */
    private void loadAttention(final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo + "");
        // The page size 15 here must match the 15 the scroll listener checks against lastPageSize.
        params.put("rows", "15");
        params.put("fuserId", "" + PublicResource.getInstance().getUserId());
        HWOkHttpUtil.get("https://micro.site.example/microblogDetail/findMicroblogAttention", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // Any Code header other than "0", or none, is treated as a failure and shows the
                // empty view.
                if ("0".equals(headers.get("Code"))){
                    // The response body is parsed as a JSON array of followed users.
                    List<FabuAttentionBean> models = (List<FabuAttentionBean>) JSONArray.parseArray(response,FabuAttentionBean.class);
                    lastPageSize = models.size();
                    if (pageNo == 1) {
                        // An empty first page clears the old items, stops the refresh spinner and
                        // shows the empty view.
                        if (models.size() == 0) {
                            attentionList.clear();
                            attentionAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                            emptyText.setText("您的关注列表为空");
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            attentionList.clear();
                            attentionList.addAll(models);
                            attentionAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }else{
                        // A later page first returns the footer to Normal and then appends its
                        // items.
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        attentionList.addAll(models);
                        attentionAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                }else{
                    // The toast text comes from DecodeUtil reading the response headers.
                    Toast.makeText(WeiBoFabuAtListActivity.this, ""+ DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    refreshLayout.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                    // A failed later page is asked for again on the next scroll.
                    if (pageNo > 1) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(WeiBoFabuAtListActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
                emptyLayout.setVisibility(View.VISIBLE);
                if (pageNo > 1) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Delegates so the header check and the list update live in one method.
                handleResponse((String) response, id, headers);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick made on the search screen, started with request code 0, comes back with code 0
        // and data. It is forwarded to this screen's caller under the same extras and result code
        // 2, as if it had been chosen here.
        if (resultCode ==0 && data != null){
            String at = data.getStringExtra("at");
            int atid = data.getIntExtra("atid",0);
            Intent intent = new Intent();
            intent.putExtra("at",at);
            intent.putExtra("atid",atid);
            setResult(2,intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_fabu_at_list);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fabu_at_toolbar_left:
                finish();
                break;
            case R.id.load_img:
                // Resetting to page 1 makes the reply replace the list instead of appending to it.
                page = 1;
                loadAttention(page);
                break;
            case R.id.fabu_at_toolbar_more:
                Intent intent = new Intent(WeiBoFabuAtListActivity.this, WeiBoSearchFollowActivity.class);
                // flag 1 is sent to the search screen; its result arrives in onActivityResult.
                intent.putExtra("flag",1);
                startActivityForResult(intent,0);
                break;
        }
    }

    @Override
    public void onAtClick(int pos) {
        Intent intent = new Intent();
        // The caller receives the nickname under "at" and the user id under "atid", with result
        // code 2.
        intent.putExtra("at",attentionList.get(pos).getNickName());
        intent.putExtra("atid",attentionList.get(pos).getUserId());
        setResult(2,intent);
        finish();
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadAttention(page);
    }
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Example: a full first page of 15 lets reaching the bottom ask for page 2; if page 2
            // holds 6 items, the next time the bottom is reached the end footer is shown instead.
            if (lastPageSize == 15) {
                RecyclerViewStateUtils.setFooterViewState(WeiBoFabuAtListActivity.this,recyclerView, attentionList.size(), LoadingFooter.State.Loading,null);
                page++;
                loadAttention(page);
            }else{
                RecyclerViewStateUtils.setFooterViewState(recyclerView,LoadingFooter.State.TheEnd);
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
