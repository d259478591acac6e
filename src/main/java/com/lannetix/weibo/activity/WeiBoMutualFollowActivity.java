/*
 * Shows the users who mutually follow a given user, loaded page by page with pull-to-refresh and
 * scroll-to-end loading. The user id comes from the launching Intent and is sent as a string to
 * FollowActivityPresentImp, which answers through the FollowActivityView callbacks below:
 * updateListView for page one, addMoreListView for later pages, and the footer methods. The page
 * and hasMore fields are shared by the refresh listener, onResume and the scroll listener. A
 * refresh resets them, each scroll-to-end request advances page, and the end-footer callbacks
 * clear hasMore. Tapping follow on a row posts straight to the server without going through the
 * presenter.
 */
package com.lannetix.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.adapter.FollowAdapter2;
import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.mvp.presenter.impl.FollowActivityPresentImp;
import com.lannetix.weibo.mvp.view.FollowActivityView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoMutualFollowActivity extends BaseActivity implements View.OnClickListener, FollowActivityView {
    @Bind(R.id.weibo_follow_back)
    TextView backView;
    @Bind(R.id.base_RecyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.base_swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_fabu_at_empty_bg)
    View emptyView;
    private FollowAdapter2 listAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    private FollowActivityPresentImp presenter;
    private int userId;
    /**
     * Extra key shared by newIntent, initViews and onNewIntent; the id is stored and read as an
     * int.
     */
    private static String userIdKey = "userid";
    /**
     * Only its size is read: an empty list stops onLoadNextPage, and the size is handed to the
     * loading footer.
     */
    private List<FollowBean.Follow> followList = new ArrayList<>();// 互相关注的列表
    /**
     * Last page requested. onLoadNextPage increments before asking, so the first extra request
     * after page one is page 2.
     */
    private int page = 1; // 页数
    private boolean hasMore = true; // 是否存在下一页

    /**
     * 启动互相关注界面
     *
     * @param context
     */
    public static Intent newIntent(Context context, int userId) {
        Intent intent = new Intent(context, WeiBoMutualFollowActivity.class);
        intent.putExtra(userIdKey, userId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_mutualfollow);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the id changes here. The onResume that follows reloads page one with the new id.
        userId = getIntent().getExtras().getInt(userIdKey);
    }

    private void initViews() {
        // The dialog stays up until updateListView or showErrorFooterView dismisses it.
        showLoadingDialog();
        presenter = new FollowActivityPresentImp(this, this);
        userId = getIntent().getExtras().getInt(userIdKey);
        backView.setOnClickListener(this);
        // 下拉刷新
        setupSwipeRefresh();

        setupRecyclerView();
    }

    /**
     * 关注用户  http server
     *
     * @param userId
     */
    private void followUser(String userId) {

        Map<String, String> map = new HashMap<>();
        map.put("fuserId", userId);

        // Posts only fuserId. The result is shown as a toast and the list is not refreshed.
        HWOkHttpUtil.post("https://micro.api.example/microblogDetail/attentionUser", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int id, Headers headers) {

                // The server reports success in the code response header, not the body. "0" means
                // followed; any other value, or a missing header, shows the message DecodeUtil
                // extracts from the headers.
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    ToastUtil.showShort(WeiBoMutualFollowActivity.this, "关注成功");
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset before page one is requested again, so a later scroll-to-end
                // starts at page 2 even after an end footer cleared hasMore.
                page = 1;
                hasMore = true;
                presenter.pullMutualToRefreshData(userId + "");
            }
        });
        //设置向下拉多少出现刷新
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // 设置线性管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置Adapter
        listAdapter = new FollowAdapter2(this);

        // Wrapping the list adapter lets RecyclerViewStateUtils attach the loading, error and end
        // footers to this RecyclerView.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerAdapter);

        // 设置关注用户事件

        listAdapter.setListener(new FollowAdapter2.OnAttentionListener() {
            @Override
            public void onAttention(String userId) {
                // Row follow taps arrive with the target user id as a string.
                followUser(userId);
            }
        });
    }

    @Override
    public void updateListView(List<FollowBean.Follow> list) {
        dismissLoadingDialog();
        // Returns before the adapter or the scroll listener is touched.
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        followList.addAll(list);
        // 每次刷新都会走到这里，避免重复注册同一个监听
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // setFollows gives the adapter only this page, while addMoreListView later appends pages
        // with addFollows.
        listAdapter.setFollows(list);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void addMoreListView(List<FollowBean.Follow> list) {
        followList.addAll(list);
        listAdapter.addFollows(list);
    }

    @Override
    public void updataUnFollow() {

    }

    @Override
    public void updataFollow() {
    }

    @Override
    public void showfooter() {
        // Undoes the increment made in onLoadNextPage, so the next scroll-to-end asks for the same
        // page again. For example, page goes from 2 to 3 on request, back to 2 here, then to 3
        // again next time.
        page--;
    }

    /**
     * The field is initialized when the activity object is constructed, before onCreate runs. It
     * is registered only after data arrives in updateListView.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Stops when nothing is loaded yet or an end footer has cleared hasMore, so no request
            // goes past the last page.
            if (followList == null || followList.size() <= 0 || !hasMore) {
                return;
            }

            // The footer is shown before the request, so the loading state is visible while the
            // presenter works.
            showLoadFooterView();
            page++;
            presenter.requestMutualMoreData(userId + "", page);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void hideLoadingIcon() {
        // Posting to the view runs the change on the main thread once the view is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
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
    public void showLoadFooterView() {
        // This overload also receives the activity and the current item count; the error and end
        // variants below take only the RecyclerView.
        RecyclerViewStateUtils.setFooterViewState(WeiBoMutualFollowActivity.this, recyclerView, followList.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void showErrorFooterView() {
        // Also dismisses the initial loading dialog, so a failed first load does not leave it
        // showing.
        dismissLoadingDialog();
        ToastUtil.showShort(this, "网络连接失败");
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);

    }

    @Override
    public void showEndFooterView() {
        // Clearing hasMore makes onLoadNextPage return early until a refresh sets it back.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void hideFooterView() {
        // Same effect as showEndFooterView: paging stops and the end footer is shown.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen reloads page one.
        // Posting delays the request until the refresh layout is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // page and hasMore are reset here, as on pull-to-refresh.
                page = 1;
                hasMore = true;
                presenter.pullMutualToRefreshData(userId + "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weibo_follow_back: // 返回键
                finish();
                break;
        }
    }
}
