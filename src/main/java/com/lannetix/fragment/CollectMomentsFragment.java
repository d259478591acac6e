/*
 * Shows collected moments in a paged pull-to-refresh list and lets rows be opened or removed.
 * onCreateView wires the list and calls initViews, which shows a loading dialog, starts
 * loadMoments and attaches listeners; pulls, an idle scroll on the last row and onResume reset or
 * advance the shared page counter and reload. loadMoments replaces moments for page one or adds
 * later pages. The adapter receives this fragment as its OnPageSelectedListener, onPageSelected
 * deletes a collection entry, and onActivityResult can drop the row opened for detail.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.CollectMomentsAdapter;
import com.lannetix.activity.moments.MomentsDetailsActivity;
import com.lannetix.listener.OnPageSelectedListener;
import com.lannetix.entivity.CollectMomentsBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class CollectMomentsFragment extends Fragment implements OnPageSelectedListener {

    private PullToRefreshListView listView;
    private CollectMomentsAdapter adapter;
    /**
     * Rows handed to the adapter at construction; page-one loads clear and refill it, and
     * deletions remove from it by index.
     */
    private List<CollectMomentsBean> moments = new ArrayList<>();
    private List<CollectMomentsBean> fetchedMoments;
    /**
     * One-based page number sent with each request; a pull-up adds one before loading and a failed
     * load subtracts it back, so it never drops below 1.
     */
    private int page = 1;
    private LoadingDialog loadingDialog;
    /**
     * Raw click position of the last opened row, one higher than its index in moments, so
     * onActivityResult removes index clickedPosition - 1.
     */
    private int clickedPosition = 0;
    private LandingPageView emptyView;

    private void initViews() {

        // The dialog is shown before the first request so that onError and each onResponse branch
        // have a dialog to dismiss.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        //设置刷新提示文字
        setLoadingLabels();
        //网络加载
        loadMoments();

        adapter = new CollectMomentsAdapter(moments, getActivity(), this);
        listView.setAdapter(adapter);

        // BOTH enables a pull-down, which restarts at page 1, and a pull-up, which requests the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadMoments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: on page 2 a pull-up requests page 3; if that request fails, onError
                // sets page back to 2 so the next pull-up asks for page 3 again.
                page = page + 1;
                loadMoments();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The end-of-list refresh fires only once scrolling stops on the
                // last row, not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
                        //滑到底部时触发上拉加载
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        listView.setRefreshing();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void setLoadingLabels() {
        // The flags select only the end (footer) loading layout, so these three labels apply to
        // pull-up loading and the header keeps its own labels.
        ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("玩命加载中");
        loadingLayoutProxy.setRefreshingLabel("玩命加载中");
        loadingLayoutProxy.setReleaseLabel("玩命加载中");
    }

    private void loadMoments() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        HWOkHttpUtil.get("https://newapi.dance-app.example/FriendsCircle-Collection/findShowCollectionList", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // Only pages after the first are rolled back, keeping page at 1 or above.
                if (page > 1) {
                    page = page - 1;
                }
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                // Restores BOTH after a failure, since the idle-scroll trigger may have narrowed
                // the mode to PULL_FROM_END.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Only a Code header of "0" with a non-empty body counts as success. Any other
                // response leaves the list untouched and only ends the loading state.
                if ("0".equals(headers.get("Code")) && !StringUtils.isEmpty(response)) {
                    fetchedMoments = JSONArray.parseArray(response, CollectMomentsBean.class);
                    // Page one replaces the whole list, and the adapter is set on the list again
                    // before it is notified.
                    if (page == 1) {
                        moments.clear();
                        moments.addAll(fetchedMoments);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        loadingDialog.dismiss();
                    } else {
                        if (fetchedMoments != null) {
                            // showFooterLoadingLayout is true in BOTH and PULL_FROM_END, so a page
                            // fetched by a pull-up is appended through the adapter; only a mode
                            // without a footer makes a later page replace the list.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                moments.clear();
                                moments.addAll(fetchedMoments);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
                                adapter.addItems(fetchedMoments);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }

                        loadingDialog.dismiss();
                    }
                } else {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a delete for the given sid; on a Code header of 0 it removes the row at the index
     * captured when the call was made, and a failed request leaves the list as it was.
     */
    private void cancel(int collectId, final int position) {
        HWOkHttpUtil.delete("https://newapi.dance-app.example/FriendsCircle-Collection/delete?showId=" + collectId, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    moments.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        // Here position indexes moments directly, with no offset, unlike the position the click
        // listener receives.
        cancel(moments.get(position).getSid(), position);
    }

    @Override
    public void onPageBound(int position, TextView tv) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 929 with a show extra of 1 removes a row; example: a click at position
        // 4 stored clickedPosition 4, so index 3 is removed.
        if (resultCode == 929) {
            if (data.getIntExtra("show", 0) == 1) {
                moments.remove(clickedPosition - 1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        // listView must be assigned and given its empty view before initViews, which configures it
        // and loads into it.
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);
        initViews();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Click positions are one higher than the index in moments, so position - 1
                // selects the tapped row; a negative sid shows a toast instead of opening the
                // details screen.
                if (moments.get(position - 1).getSid() < 0) {
                    Toast.makeText(BaseApplinaction.context(), "页面找不到啦！", Toast.LENGTH_SHORT).show();
                } else {
                    clickedPosition = position;
                    Intent intent = new Intent(getActivity(), MomentsDetailsActivity.class);
                    intent.putExtra("showId", moments.get(position - 1).getSid() + "");
                    intent.putExtra("userId", moments.get(position - 1).getUserId() + "");
                    // Request code 928 is not checked on return; onActivityResult looks only at
                    // the result code and the show extra.
                    startActivityForResult(intent, 928);
                }

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page one each time the fragment resumes, including right after
        // onCreateView has already started a load.
        page = 1;
        loadMoments();
    }
}
