/*
 * Shows one user's short videos in a two-column grid, ten at a time. onCreateView reads "fuserId"
 * from the host intent, sets page to 0 and calls loadUserVideos. A page-0 reply replaces the list,
 * passes the user's video count to the host NewUserHomeActivity and switches between the grid and
 * the empty layout. Later pages either append rows or mark the list as having no more. onLoadMore
 * advances page before each request, and tapping an item opens SvPlayActivity at that position.
 */
package com.lannetix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannetix.activity.NewUserHomeActivity;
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
 * 个人中心大咖秀Fragment
 */
public class UserSvFragment extends Fragment implements SchoolRecyclerView.LoadingListener,
        UserSvAdapter.AdapterClick {
    /**
     * Zero-based page; the request offset is page * 10, so page 2 asks for items 20 to 29.
     */
    private int page;
    private int userId;

    private SchoolRecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    private UserSvAdapter adapter;
    /**
     * The list from the page-0 reply; later pages are added into this same list and passed back to
     * the adapter.
     */
    private List<SvUserEntity.DataBean> dataList;
    private SvUserEntity entity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.user_weibo_layout, null);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.user_no_weibo_rl);
        TextView textView = (TextView) view.findViewById(R.id.empty_bg_text);
        textView.setText("你没有作品，快去拍摄吧！");

        recyclerView = (SchoolRecyclerView) view.findViewById(R.id.Srecycle);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is turned off, so onRefresh is not reached through that gesture.
        recyclerView.setPullRefreshEnabled(false);
        userId = getActivity().getIntent().getIntExtra("fuserId", 0);
        page = 0;
        loadUserVideos();
        return view;
    }

    public void loadUserVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // offset and limit both use the fixed page size of 10.
        params.put("offset", String.valueOf(page * 10));
        params.put("limit", "10");
        HWOkHttpUtil.get("https://newapi.videoservice.example/short-video/find-user", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("大咖秀", response);
                // Page 0 parses a fresh entity and replaces dataList; the host activity must be
                // NewUserHomeActivity, because it receives the count from
                // entity.getUser().getNum().
                if (page == 0) {
                    entity = new Gson().fromJson(response, SvUserEntity.class);
                    dataList = entity.getData();
                    ((NewUserHomeActivity) getActivity()).setSvCount(entity.getUser().getNum());
                    // With zero videos the empty layout replaces the grid, and refreshComplete is
                    // not called on this path.
                    if (dataList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The adapter is created once and reused when page 0 is loaded again.
                        if (adapter == null) {
                            adapter = new UserSvAdapter(getActivity(), dataList, UserSvFragment.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.onNotifyDataSetChanged(dataList);
                        }
                        recyclerView.refreshComplete();
                    }
                } else  {
                    SvUserEntity entityy = new Gson().fromJson(response, SvUserEntity.class);
                    // An empty later page marks the end; page keeps its incremented value.
                    if (entityy == null || entityy.getData().size() == 0) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                        // Appends the new rows, for example 10 shown plus 7 new gives 17, then
                        // hands the whole list to the adapter.
                        dataList.addAll(new Gson().fromJson(response, SvUserEntity.class).getData());
                        adapter.onNotifyDataSetChanged(dataList);
                    }
                }
            }

            // Errors are ignored; page is not rolled back and no message is shown.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Forwards to handleResponse, assuming the body arrives as a String.
                handleResponse((String) response, id, headers);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Returning to page 0 makes the reply replace dataList instead of appending to it.
        page = 0;
        loadUserVideos();
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so the next offset is 10 more than the last.
        ++page;
        loadUserVideos();
    }

    @Override
    public void itemClick(int section, int position) {
        // Only position is passed on; section is not used.
        SvPlayActivity.StartActivity(getActivity(), position);
    }
}
