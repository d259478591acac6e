/*
 * Lists the user's collected schools in a pull-to-refresh ListView, fetched ten rows per request
 * by a one-based page number. initView attaches the adapter over schoolList, starts the first load
 * and wires pull-down (page reset to 1) and pull-up (page raised) to loadData; reaching the bottom
 * while idle switches the list to end-only mode and starts the refresh itself. Each response
 * either replaces schoolList or appends through the adapter, depending on the page and the current
 * mode. The adapter receives this fragment as its OnPageSelectedListener, and onPageSelected posts
 * an uncollect request that removes the row once the server answers with Code 0.
 */
package com.lannetix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lannetix.adapter.CollectSchoolAdapter;
import com.lannetix.entivity.CollectSchoolBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnPageSelectedListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 学苑收藏实现类
 */
public class CollectSchoolFragment extends Fragment implements OnPageSelectedListener {
    private String token;      //用户令牌
    /**
     * Cleared and refilled in place rather than reassigned; cancel removes rows from it and the
     * item click handler reads from it.
     */
    private List<CollectSchoolBean> schoolList = new ArrayList<>();
    /**
     * One-based page number sent as the page parameter, with ten rows per page.
     */
    private int page=1;
    /**
     * Holds only the latest parsed page; appended pages are passed to adapter.appendItems rather
     * than added to schoolList here.
     */
    private List<CollectSchoolBean> fetchedList;  //专门用来接收分页返回数据的集合
    private CollectSchoolAdapter adapter;
    private PullToRefreshListView listView;
    private LandingPageView emptyView;
    private LoadingDialog loadingDialog;
    /**
     * 初始化
     */
    private void initView() {
        // The dialog is shown before the first request, and the loadData callbacks dismiss it.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        initLoadingLabels();
        loadData();
        // Passing this fragment as the listener routes the adapter's selection events to
        // onPageSelected.
        adapter = new CollectSchoolAdapter(schoolList, getActivity(), this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Restarting from page 1 makes the response take the branch that replaces the
                // whole list.
                page = 1;
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // page is raised before the request and lowered again if the request fails; it is
                // not lowered when the page returns nothing.
                page++;
                loadData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // When scrolling stops with the last row visible, the list is narrowed to end-only
                // mode and a refresh is started from code so the footer loads the next page; the
                // append and failure paths set the mode back to BOTH.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {

                    Log.e("lannetixLog", "到底了！！！！！！！！！！");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 对刷新标签的更换
     */
    private void initLoadingLabels() {
        // getLoadingLayoutProxy(false, true) selects only the footer layout, so the header keeps
        // its default labels.
        ILoadingLayout footerLoadingLayout = listView.getLoadingLayoutProxy(false, true);
        footerLoadingLayout.setPullLabel("玩命加载中");         // 正在拉动
        footerLoadingLayout.setRefreshingLabel("玩命加载中");
        footerLoadingLayout.setReleaseLabel("玩命加载中");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Map<String,String> map = new HashMap<String,String>();
        map.put("page",page+ "");
        map.put("rows","10");
        HWOkHttpUtil.get("https://newapi.hong5.com.cn/school-collection/find-page", map, new StringCallback() {
            @Override
            public void onResponse(String response, int requestId, Headers headers) {
                // Success is judged by the Code header, not the body; non-zero codes only end the
                // refresh and close the dialog.
                if ("0".equals(headers.get("Code"))) {
                    // A null body ends handling here without touching the list.
                    if (response == null)

                        return;

                    fetchedList = JSONArray.parseArray(response, CollectSchoolBean.class);

                    if (fetchedList != null) {

                        // Page 1 replaces the list contents, reattaches the adapter, ends the
                        // refresh and dismisses the dialog before returning, so the shared dismiss
                        // below is skipped.
                        if (page == 1) {

                            schoolList.clear();
                            schoolList.addAll(fetchedList);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                            return;

                        } else {

                            // For later pages the current mode decides: a mode without the footer
                            // layout replaces the list like page 1, while a footer mode appends
                            // the page and restores BOTH, which the bottom-of-list scroll handler
                            // may have narrowed.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {

                                schoolList.clear();
                                schoolList.addAll(fetchedList);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                listView.onRefreshComplete();

                            } else {

                                adapter.appendItems(fetchedList);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);

                            }

                        }
                    }
                    loadingDialog.dismiss();
                } else {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // Page 1 is never lowered, and the refresh is ended and the mode restored to BOTH
                // so both pull directions work again after the error.
                if (page > 1) {
                    page = page - 1;
                }
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });
    }
        /**
     * 取消收藏
     */
    private void cancel(int sId,final int position) {

        Map<String,String> map = new HashMap();
        map.put("sId", sId+"");
        map.put("type", "1");
        HWOkHttpUtil.post("https://newapi.hong5.com.cn/school-collection/collection", map, new StringCallback() {
            @Override
            public void onResponse(String response, int requestId, Headers headers) {
                // The row is removed only on Code 0 and only if position is still inside the list,
                // so a list that shrank or was reloaded meanwhile cannot raise an index error
                // here.
                if ("0".equals(headers.get("Code"))) {
                    if (schoolList != null && schoolList.size() > position) {
                        schoolList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }
    @Override
    public void onPageBound(int position, TextView button) {

    }

    @Override
    public void onPageSelected(int position) {

        // Here position indexes schoolList directly, unlike the item click handler, which
        // subtracts one.
        cancel(schoolList.get(position).getSid(), position);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        token= PublicResource.getInstance().getToken();
        initView();
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The click position is offset by one header row, hence position - 1 to index
                    // schoolList; a null htmlUrl shows a not-found toast instead of opening the
                    // detail page by school id.
                    if (schoolList.get(position-1).getHtmlUrl()==null){
                        Toast.makeText(BaseApplinaction.context(), "页面找不到啦！", Toast.LENGTH_SHORT).show();

                    }else {
                        SchoolDetailOpener.openSchoolDetail(getActivity(), String.valueOf(schoolList.get(position-1).getSid()));
                         }

            }
        });
        return view;
    }
}
