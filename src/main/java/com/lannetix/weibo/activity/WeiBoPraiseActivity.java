/*
 * Lists the users who praised one blog post, 20 rows per request, and lets the viewer follow or
 * unfollow each of them. The blog id and praise count come from the launching intent.
 * loadFirstPage runs in onCreate and on every pull-to-refresh, and the scroll listener calls
 * loadPage for later pages. Both loaders share praiseList and page: the first page replaces the
 * list and resets page to 1, later pages append to it, and a failed or empty later page steps page
 * back by one.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.adapter.PraiseAdapter;
import com.lannetix.weibo.bean.PraiseBean;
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

public class WeiBoPraiseActivity extends BaseActivity implements View.OnClickListener, PraiseAdapter.OnAttentionClickListener {
  @Bind(R.id.weibo_praise_toolbar_left)
  private ImageView toolbarLeft;
    @Bind(R.id.praise_title)
    private TextView praiseTitle;
    @Bind(R.id.praise_recycler)
    private RecyclerView praiseRecycler;
    @Bind(R.id.swiperefreshlayout)
    private SwipeRefreshLayout swipeRefresh;

    private int praiseNum;
    private int blogId;
    private List<PraiseBean.DataBean> praiseList;
    private PraiseAdapter praiseAdapter;
    private HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    private int page = 1;


    /**
     * Fires when the list is scrolled near its end. Paging starts only once a first page has
     * filled praiseList, so an unloaded or empty list never asks for page 2. page is raised before
     * the request and loadPage lowers it on failure: if page 3 fails, page returns to 2 and the
     * next scroll asks for 3 again.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            if (praiseList != null && praiseList.size() > 0) {
                showLoadFooter();
                page++;
                loadPage(page);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
          case R.id.weibo_praise_toolbar_left:
            finish();
            break;
        }
    }


    /**
     * Always asks for page 1 with 20 rows for blogId. On a network error only the spinner stops,
     * and page keeps whatever value it had.
     */
    private void loadFirstPage() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("rows", "20");
        map.put("blogsId", blogId + "");
        HWOkHttpUtil.get("https://api.service.example/microblog/findLikeByblogsId", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(WeiBoPraiseActivity.this, "连接服务器失败，请稍候再试");
                stopRefresh();
            }

            public void onSuccess(String response, int id, Headers headers) {
                stopRefresh();
                // The server reports success through the Code response header, and OkHttp matches
                // header names without regard to case. Any value other than "0" toasts the message
                // DecodeUtil builds from the headers and leaves the list as it was.
                if ("0".equals(headers.get("Code"))) {
                    PraiseBean praiseBean = JSONArray.parseObject(response, PraiseBean.class);
                    if (praiseBean != null && praiseBean.getData() != null && praiseBean.getData().size() > 0) {
                        // This list becomes the one that later pages append to, from page 2 on.
                        praiseList = praiseBean.getData();
                        page = 1;
                        praiseAdapter.setPraises(praiseList);
                    } else {
                        // An empty first page only moves the footer to its end state; praiseList
                        // and the adapter keep any rows from an earlier load.
                        showEndFooter();
                    }
                } else {
                    ToastUtil.showShort(WeiBoPraiseActivity.this, "" + DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                onSuccess((String) response, id, headers);
            }
        });
    }

    /**
     * Fetches one later page; the caller has already raised page to pageNumber. Rows are appended,
     * so if page 1 gave 20 rows and page 2 returns 15, the list then holds 35.
     */
    private void loadPage(final int pageNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageNumber + "");
        map.put("rows", "20");
        map.put("blogsId", blogId + "");
        HWOkHttpUtil.get("https://api.service.example/microblog/findLikeByblogsId", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception exception, int id) {
                ToastUtil.showShort(WeiBoPraiseActivity.this, "连接服务器失败，请稍候再试");
                // The failed page is asked for again on the next scroll.
                page--;
                hideLoadFooter();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                onSuccess((String) response, id, headers);
            }

            public void onSuccess(String response, int id, Headers headers) {
                // Resetting the footer first takes it out of the loading state on every response;
                // the empty branch below then moves it on to the end state.
                hideLoadFooter();
                if ("0".equals(headers.get("Code"))) {
                    PraiseBean praiseBean = JSONArray.parseObject(response, PraiseBean.class);
                    if (praiseBean != null && praiseBean.getData() != null && praiseBean.getData().size() > 0) {
                        // praiseList is the same list object taken from the first page, so
                        // appending here and passing it to the adapter again shows old and new
                        // rows together.
                        praiseList.addAll(praiseBean.getData());
                        praiseAdapter.setPraises(praiseList);
                    } else {
                        // A page with no rows means the data has run out, so the TheEnd footer
                        // replaces the loading footer; the same page is asked for next time.
                        page--;
                        showEndFooter();
                    }
                } else {
                    // A non-zero Code is handled like a network error: page drops back, so the
                    // next scroll asks for the same page.
                    page--;
                    ToastUtil.showShort(WeiBoPraiseActivity.this, "" + DecodeUtil.getMessage(headers));
                }
            }
        });
    }


    /**
     * Passes the current row count to the footer helper, so praiseList must already be non-null;
     * the scroll listener checks this before calling.
     */
    public void showLoadFooter() {
        RecyclerViewStateUtils.setFooterViewState(this, praiseRecycler, praiseList.size(), LoadingFooter.State.Loading, null);
    }

    public void showEndFooter() {
        RecyclerViewStateUtils.setFooterViewState(praiseRecycler, LoadingFooter.State.TheEnd);
    }

    public void hideLoadFooter() {
        RecyclerViewStateUtils.setFooterViewState(praiseRecycler, LoadingFooter.State.Normal);
    }

    /**
     * View.post queues the change on the UI thread, so the HTTP callbacks can call this on
     * whatever thread they arrive on.
     */
    public void stopRefresh() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_praise);
        // Both extras default to 0 when missing. blogId goes into every request, and praiseNum is
        // used only in the title, which no load changes.
        praiseNum = getIntent().getIntExtra("praiseNum", 0);
        blogId = getIntent().getIntExtra("id", 0);
        praiseTitle.setText("" + praiseNum + "人赞过");
        toolbarLeft.setOnClickListener(this);
        praiseRecycler.setLayoutManager(new LinearLayoutManager(this));
        praiseAdapter = new PraiseAdapter(this, this);
        // The RecyclerView gets the wrapper, while rows still reach praiseAdapter through
        // setPraises.
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(praiseAdapter);
        praiseRecycler.setAdapter(wrapperAdapter);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        // The refresh spinner moves from 10 dp to 75 dp below the top, converted to pixels for
        // this screen.
        swipeRefresh.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
        praiseRecycler.addOnScrollListener(scrollListener);
        loadFirstPage();
    }


    // 关注点击事件
    @Override
    public void onAttentionClick(final PraiseBean.DataBean data, final ImageView imageView) {
        // An attentFlag of 0 means the row's user is not yet followed, so the tap sends a follow
        // request; any other value sends an unfollow request. The flag and icon change only after
        // a success code, so a failed request leaves the row as it was, and the next tap tries the
        // same action again.
        if (data.getAttentFlag() == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("fuserId", data.getUserId() + "");
            HWOkHttpUtil.post("https://api.service.example/microblogDetail/attentionUser", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception exception, int id) {
                    ToastUtil.showShort(BaseApplinaction.context, "网络连接失败，请检查设置");
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    onSuccess((String) response, id, headers);
                }

                public void onSuccess(String response, int id, Headers headers) {
                    // Success here needs the code header to be present and equal to "0".
                    String code = headers.get("code");
                    if (code != null && code.equals("0")) {
                        ToastUtil.showShort(BaseApplinaction.context, "关注成功");
                        imageView.setPadding(0, 0, 0, 0);
                        imageView.setImageResource(R.mipmap.weibo_attentioned);
                        // Setting the flag to 1 sends the next tap on this row to the unfollow
                        // branch.
                        data.setAttentFlag(1);
                    } else {
                        ToastUtil.showShort(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers));
                    }
                }
            });
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("fuserId", data.getUserId() + "");
            HWOkHttpUtil.post("https://api.service.example/microblogDetail/delAttentionUser", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception exception, int id) {
                    Toast.makeText(BaseApplinaction.context(),
                            "网络连接失败，请检查设置",
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    onSuccess((String) response, id, headers);
                }

                public void onSuccess(String response, int id, Headers headers) {
                    String code = headers.get("code");
                    if (code != null && code.equals("0")) {
                        ToastUtil.showShort(BaseApplinaction.context, "取消关注");
                        imageView.setPadding(0, 0, 0, 0);
                        imageView.setImageResource(R.mipmap.weibo_attention);
                        data.setAttentFlag(0);
                    } else {
                        Toast.makeText(BaseApplinaction.context(),
                                "" + DecodeUtil.getMessage(headers),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
