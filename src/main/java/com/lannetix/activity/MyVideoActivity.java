/*
 * Shows the short videos of the user passed as "fuserId" in a two-column grid, ten per page, with
 * load-more paging and pull-to-refresh turned off. page counts loaded pages from 0. onLoadMore
 * increments page before the request, and the callback reads it to decide between replacing the
 * list (page 0) and appending. A failed load-more rolls page back. The title is "我的小视频" only when
 * "source" is "mine", and tapping an item starts the player at that position.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.sv.activity.SvPlayActivity;
import com.lannetix.sv.adapter.UserSvAdapter;
import com.lannetix.sv.entity.SvUserEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 小视频作品：fuserId 的小视频（我的 / 个人主页进入）
 */
public class MyVideoActivity extends BaseActivity implements SchoolRecyclerView.LoadingListener, UserSvAdapter.AdapterClick {
    /**
     * Zero-based page index; the request offset is page * 10.
     */
    private int page;
    private int userId;

    private SchoolRecyclerView recyclerView;
    private View emptyLayout;
    private UserSvAdapter adapter;
    private List<SvUserEntity.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("mine".equals(getIntent().getStringExtra("source")) ? "我的小视频" : "小视频");
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyLayout = findViewById(R.id.user_no_weibo_rl);
        recyclerView = (SchoolRecyclerView) findViewById(R.id.Srecycle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(false);
        // A missing extra gives user id 0, which is still sent.
        userId = getIntent().getIntExtra("fuserId", 0);
        page = 0;
        loadUserVideos();
    }

    private void loadUserVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // Offset is derived from page; e.g. page 2 asks for items 20 to 29 with limit 10.
        params.put("offset", String.valueOf(page * 10));
        params.put("limit", "10");
        HWOkHttpUtil.get("https://newapi.videoservice.example/short-video/find-user", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                SvUserEntity entity = new Gson().fromJson(response, SvUserEntity.class);
                // Page 0 replaces the whole list and toggles the empty layout. The adapter is
                // created once; after that it is only handed the new list.
                if (page == 0) {
                    dataList = entity.getData();
                    emptyLayout.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                    recyclerView.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
                    if (adapter == null) {
                        adapter = new UserSvAdapter(MyVideoActivity.this, dataList, MyVideoActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.onNotifyDataSetChanged(dataList);
                    }
                    recyclerView.refreshComplete();
                } else if (entity == null || entity.getData().size() == 0) {
                    recyclerView.setNoMore(true);
                } else {
                    // A non-empty page is appended to the same list object the adapter holds, and
                    // the adapter is then refreshed with it.
                    recyclerView.loadMoreComplete();
                    dataList.addAll(entity.getData());
                    adapter.onNotifyDataSetChanged(dataList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoing the increment from onLoadMore lets the next load-more retry the same
                // page; e.g. a failure on page 3 returns page to 2.
                if (page > 0) {
                    --page;
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
                Toast.makeText(MyVideoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so the callback replaces the list instead of appending.
        page = 0;
        loadUserVideos();
    }

    @Override
    public void onLoadMore() {
        ++page;
        loadUserVideos();
    }

    @Override
    public void itemClick(int section, int position) {
        // Only the position is passed on; section is ignored.
        SvPlayActivity.StartActivity(this, position);
    }
}
