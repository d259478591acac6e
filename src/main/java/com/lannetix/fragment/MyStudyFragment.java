/*
 * Shows the signed-in user's study list page by page in a pull-to-refresh list. Entries can be
 * opened in a web page or removed. setupViews wires the list and sends the first request. loadData
 * posts the token, currentPage and a page size of 10, and its callback either replaces items or
 * appends rows through the adapter. currentPage is moved by the pull listeners before each request
 * and stepped back when the network fails. The adapter calls back through
 * CloseListener.onCancelClick, which posts a removal and drops the row on status 0.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.StudyListAdapter;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.CloseListener;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.MyStudyData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的学习
 */
public class MyStudyFragment extends Fragment implements CloseListener {

    /**
     * Assigned in onCreateView before setupViews runs; every other method here depends on it being
     * set.
     */
    private PullToRefreshListView listView;
    /**
     * Handed to the adapter. loadData clears and refills it or appends to it, and cancel removes
     * rows by index, each followed by notifyDataSetChanged.
     */
    private List<MyStudyData.DataBean.ContentBean> items = new ArrayList<>();
    /**
     * Content list from the latest successful response; it is only read inside handleResponse.
     */
    private List<MyStudyData.DataBean.ContentBean> responseItems;

    private StudyListAdapter adapter;

    private LandingPageView emptyView;

    /**
     * Page number sent to the server, starting at 1; pull down resets it and pull up raises it.
     */
    private int currentPage = 1;
    private LoadingDialog loadingDialog;

    /**
     * Both fields are read once, when the fragment instance is built, so later token changes are
     * not seen; a missing token gives an empty string.
     */
    SharedPreferences loginPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
    private String userToken = loginPrefs.getString("token", "");

    /**
     * Shows the loading dialog and sends the page-1 request, then sets the adapter and enables
     * pulling from both ends with Mode.BOTH.
     */
    private void setupViews() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        setLoadingLabels();
        loadData();
        adapter = new StudyListAdapter(items, getActivity(), MyStudyFragment.this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down always restarts from page 1, which handleResponse treats as a full
                // replace of the rows.
                currentPage = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; a failed request steps it back in
                // onError.
                currentPage++;

                loadData();
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // An idle scroll state together with the last position
                // equal to count - 1 means the list stopped at its bottom.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.e("appLog", "到底了！！！！！！！！！！");
                    // Stopping at the bottom switches to footer-only mode and starts a refresh, so
                    // the pull-up listener loads the next page; the response callback sets the
                    // mode back to BOTH.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }
            }
        });
    }

    /**
     * getLoadingLayoutProxy(false, true) selects only the end layout, so these labels apply to
     * pull-up loading at the footer.
     */
    private void setLoadingLabels() {
        ILoadingLayout headerLayout = listView.getLoadingLayoutProxy(false, true);
        headerLayout.setPullLabel("玩命加载中");// 刚下拉时，显示的提示
        headerLayout.setRefreshingLabel("玩命加载中");// 刷新时
        headerLayout.setReleaseLabel("玩命加载中");// 下来达到一定距离时，显示的提示
    }

    /**
     * Sends one page request and lets the callback choose between replacing and appending, based
     * on currentPage and the current mode.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<String, String>();

        params.put("token", userToken + "");
        params.put("currentPage", currentPage + "");
        // Each request asks for at most 10 rows.
        params.put("pageSize", "10");


        HWOkHttpUtil.post("https://api.studyapp.example/" + ApiPaths.MY_STUDY_LIST, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // Every failure ends the refresh and restores BOTH. On page 1 currentPage stays 1;
                // above that, the earlier increment is undone, so the next pull-up asks for the
                // same page again.
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            public void handleResponse(final String responses, int id) {

                Gson gson = new Gson();
                MyStudyData studyBean = null;
                try {
                    // Malformed JSON is only logged; studyBean stays null and the list is left
                    // as it is.
                    studyBean = gson.fromJson(responses, MyStudyData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A response counts only with status 0 and a non-null content list. Any other
                // response just ends the refresh and keeps the current rows.
                if (studyBean != null && studyBean.getStatus() == 0 && studyBean.getData().getContent() != null) {
                    responseItems = studyBean.getData().getContent();
                    if (responseItems != null) {
                        // Page 1 replaces all rows and dismisses the dialog here, and the return
                        // skips the dismiss further down.
                        if (currentPage == 1) {
                            items.clear();
                            items.addAll(responseItems);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                            return;
                        } else if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                            items.clear();
                            items.addAll(responseItems);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            listView.onRefreshComplete();

                        } else {
                            // Append path: with 20 rows shown and page 3 loaded, the new rows
                            // follow them. The mode goes back to BOTH because the bottom-of-list
                            // handler left it at PULL_FROM_END.
                            adapter.addData(responseItems);
                            adapter.notifyDataSetChanged();

                            listView.onRefreshComplete();
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    loadingDialog.dismiss();
                } else {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    loadingDialog.dismiss();
                }
            }

        });
    }

    /**
     * Posts a removal request (type 2) for the item id sid. On status 0 it removes the row at
     * position, the index captured when the request was made.
     */
    private void cancel(int sid, final int position) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("schoolId", sid + "");
        params.put("token", userToken);
        params.put("type", "2");

        HWOkHttpUtil.post("https://api.studyapp.example/" + ApiPaths.STUDY_COLLECT, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            public void handleResponse(final String responses, int id) {
                Gson gson = new Gson();
                // As in loadData, parse errors are only logged and the response is dropped.
                JudgeInfo judgeInfo = null;
                try {
                    judgeInfo = gson.fromJson(responses, JudgeInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (judgeInfo == null) {
                    return;
                }
                if (judgeInfo.getStatus() == 0) {
                    // The row is removed by index, so position must still point at the same entry
                    // when the response arrives.
                    items.remove(position);
                    adapter.notifyDataSetChanged();
                    // The server message is shown on success and on failure alike.
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onCancelClick(int pos) {
        // pos is used directly as an index into items, without the one-row offset that onItemClick
        // subtracts.
        cancel(items.get(pos).getSid(), pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds listView, then runs setupViews; the empty view is attached
        // after the first request has been sent.
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        setupViews();
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

                // The click position is one past the matching index in items, hence pos - 1. A
                // null htmlUrl shows a not-found toast instead of opening the page.
                if (items.get(pos - 1).getHtmlUrl() == null) {
                    Toast.makeText(BaseApplinaction.context(), "页面找不到啦！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), WebShowActivity.class);
                    // The stored token is added to the page address as an extra &token= parameter.
                    intent.putExtra("data", items.get(pos - 1).getHtmlUrl().toString() + "&token=" + userToken);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
