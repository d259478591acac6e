/*
 * Shows the user's collected new-school entries in a RecyclerView with swipe-to-refresh and
 * endless scrolling, fetched ten at a time by offset. onCreateView binds the views and calls
 * initView, which installs the scroll and refresh listeners and issues the first loadData. The
 * page field is shared by the listeners and the response callback: refresh sets it to 0, reaching
 * the end raises it, and loadData turns it into an offset of page * 10. A page-0 response replaces
 * schoolList and creates or refills the adapter, while later pages append to schoolList and hand
 * the whole list back to the adapter.
 */
package com.lannetix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.adapter.SchoolCollectAdapter;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.callback.SimpleCallback;
import com.lannetix.school.entity.CollectSchoolEntity;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class CollectNewSchoolFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout emptyLayout;
    private View rootView;
    /**
     * Stays null until the first successful page-0 response, is replaced by each refresh and grows
     * as later pages arrive.
     */
    private List<CollectSchoolEntity> schoolList;
    private SchoolCollectAdapter adapter;
    /**
     * Zero-based page index that loadData sends as offset page * 10, so page 2 requests items 20
     * to 29.
     */
    private int page = 0;
    private LoadingDialog loadingDialog;

    public void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Another page is requested only when every page so far came back full: with page
                // 1 and 20 items loaded, 20 >= (1 + 1) * 10, so page 2 is loaded, while 15 items
                // show the end footer instead.
                if (schoolList.size() >= (page + 1) * 10) {//如果总条数大于已返回的
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, schoolList.size(), LoadingFooter.State.Loading, null);
                    // page is raised before loadData so the request uses the new offset; a failed
                    // request rolls it back.
                    page++;
                    loadData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                }
            }
        });
        // Pull-to-refresh resets the footer and the page so the response goes through the page-0
        // branch that replaces the list.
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

    public void loadData() {
        // The dialog is created on the first load and reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("offset", String.valueOf(page * 10));
        map.put("limit", "10");
        HWOkHttpUtil.get("https://newapi.hong5.com.cn/new-school/find-collection", map, new StringCallback() {
            @Override
            public void onResponse(String response, int requestId, Headers headers) {
                loadingDialog.dismiss();
                Log.e("学苑", response);
                // Only a Code header of "0" counts as success, and the body is parsed only in that
                // case.
                if ("0".equals(headers.get("Code"))) {
                    if (page == 0) {
                        schoolList = JSONArray.parseArray(response, CollectSchoolEntity.class);
                        // An empty first page hides the list, shows the empty layout and returns
                        // before the adapter is created or updated.
                        if (schoolList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            return;
                        }
                        emptyLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        // The adapter is built once and wrapped in
                        // HeaderAndFooterRecyclerViewAdapter so the loading footer can be
                        // attached; later refreshes pass it the new list instead.
                        if (adapter == null) {
                            adapter = new SchoolCollectAdapter(getActivity(), schoolList);
                            recyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
                        } else {
                            adapter.replaceList(schoolList);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Later pages reset the footer, append the parsed entries to schoolList
                        // and give the grown list to the adapter.
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        List<CollectSchoolEntity> collectSchoolEntities = JSONArray.parseArray(response, CollectSchoolEntity.class);
                        schoolList.addAll(collectSchoolEntities);
                        adapter.replaceList(schoolList);
                    }
                    loadingDialog.dismiss();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                    // Only a later page is rolled back, and its footer returns to Normal so
                    // scrolling can request the same offset again; on page 0 the shown list is
                    // left unchanged.
                    if (page > 0) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                if (page > 0) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
                loadingDialog.dismiss();
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field and reused when the view is recreated, but the
        // views are looked up and initView runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.act_collect, container, false);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.school_list_recycle);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nosize);
        initView();
        return rootView;
    }
}
