/*
 * Shows the user's collected short videos in a two-column grid with swipe-to-refresh and endless
 * scrolling, loaded ten at a time by offset. The root view and initView are set up once per
 * fragment instance, and the scroll listener, the refresh callback and loadData then share the
 * page index and videoList. The adapter reports actions back through OnCollectActionListener: a
 * tap opens the player for that video id, and an uncollect action posts the change and, on
 * success, either removes the item or shows the empty layout when it was the last one.
 */
package com.lannetix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.adapter.CollectSvAdapter;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.callback.SimpleCallback;
import com.lannetix.sv.activity.SvPlayActivity;
import com.lannetix.sv.entity.SvMineFragmentEntity;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class CollectSvCollect extends Fragment implements CollectSvAdapter.OnCollectActionListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout emptyLayout;
    private View rootView;
    /**
     * Null until the first page-0 response, then replaced by each refresh and extended by later
     * pages.
     */
    private List<SvMineFragmentEntity> videoList;
    private CollectSvAdapter adapter;
    /**
     * Zero-based; loadData sends offset page * 10 with limit 10, so page 3 asks for items 30 to
     * 39.
     */
    private int page = 0;
    private LoadingDialog loadingDialog;

    public void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // More is loaded only when every page so far came back full: 30 items with page 2
                // gives 30 >= 30 and loads page 3, while 25 items shows the end footer.
                if (videoList.size() >= (page + 1) * 10) {//如果总条数大于已返回的
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, videoList.size(), LoadingFooter.State.Loading, null);
                    page++;
                    loadData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                }
            }
        });
        // Refresh resets the footer and page so the response takes the page-0 branch and replaces
        // videoList.
        UiUtils.setupRefreshLayout(swipeRefreshLayout, getActivity(), new SimpleCallback() {
            @Override
            public void onDone() {
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                page = 0;
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void onItemClick(int position, int id) {
        // id is the video id passed by the adapter, not the list position.
        SvPlayActivity.StartActivity(getActivity(), id);
    }

    @Override
    public void onNoCollectClick(final int size, int id, final int position) {
        Map<String, String> map = new HashMap();
        map.put("videoId", String.valueOf(id));
        map.put("isCollection", "false");
        HWOkHttpUtil.post("https://newapi.hong5.com.cn/short-video/collection", map, new StringCallback() {
            @Override
            public void onResponse(String response, int requestId, Headers headers) {
                // OkHttp's Headers.get matches names without regard to case, so "code" reads the
                // same header that loadData reads as "Code".
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    ToastUtil.showShort(getActivity(), "取消收藏成功");
                    if (size == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        adapter.onDelitem(position);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    public void loadData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("offset", String.valueOf(page * 10));
        map.put("limit", "10");
        HWOkHttpUtil.get("https://newapi.hong5.com.cn/short-video/find-collection", map, new StringCallback() {
            @Override
            public void onResponse(String response, int requestId, Headers headers) {
                loadingDialog.dismiss();
                Log.e("短视频", response);
                if ("0".equals(headers.get("Code"))) {
                    if (page == 0) {
                        // A page-0 success replaces videoList, and an empty result shows the empty
                        // layout and returns before the adapter is created or updated.
                        videoList = JSONArray.parseArray(response, SvMineFragmentEntity.class);
                        if (videoList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            return;
                        }
                        emptyLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        // The adapter is built once, given this fragment as its listener and
                        // wrapped so the footer view can be shown; refreshes pass it the new list
                        // instead.
                        if (adapter == null) {
                            adapter = new CollectSvAdapter(getActivity(), videoList);
                            adapter.setListener(CollectSvCollect.this);
                            recyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
                        } else {
                            adapter.onNotifyDataSetChanged(videoList);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Later pages reset the footer, append to videoList and pass the whole
                        // list back to the adapter.
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        List<SvMineFragmentEntity> collectSchoolEntities = JSONArray.parseArray(response, SvMineFragmentEntity.class);
                        videoList.addAll(collectSchoolEntities);
                        adapter.onNotifyDataSetChanged(videoList);
                    }
                    loadingDialog.dismiss();
                } else {
                    // A non-zero Code stops the refresh spinner, rolls back a later page so
                    // scrolling retries the same offset, and shows a network-error toast.
                    swipeRefreshLayout.setRefreshing(false);
                    if (page > 0) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    }
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A request error on a later page keeps the shown items; on page 0 it shows the empty layout.
                if (page > 0) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives view recreation, so initView runs only once for it and adds a
        // single scroll listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.act_collect, container, false);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.school_list_recycle);
            emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nosize);
            initView();
        }
        return rootView;
    }
}
