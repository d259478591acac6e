/*
 * Lists the signed-in user's shows in a pull-to-refresh list, fetched ten per page with a token
 * read from the Userlogin preferences in onCreateView. Pull-down reloads page 1, and pull-up or
 * stopping the scroll on the last row loads the next page. loadShowList's callback replaces
 * showList or appends through the adapter, then restores two-way pulling. The adapter's deleteItem
 * callback cancels a show on the server and drops it on success. Tapping a row opens
 * ShowDetailsActivity for a result, and a result code of 929 with show set to 1 removes the tapped
 * row.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.ShowDetailsActivity;
import com.lannetix.adapter.show.ShowAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.MyShowData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;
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
 * 我的秀列表
 */

public class MyShowFragment extends Fragment implements CloseListener {

    /**
     * Backing list handed to ShowAdapter. Every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<MyShowData.DataBean.ContentBean> showList = new ArrayList<>();
    private ShowAdapter showAdapter;
    private LoadingDialog loadingDialog;
    private int page = 1;
    private PullToRefreshListView listView;
    private LandingPageView emptyView;
    private List<MyShowData.DataBean.ContentBean> pageItems;
    /**
     * userId and token are filled from preferences in onCreateView before setupList runs, so the
     * first request already carries the token.
     */
    private int userId;
    private String token;

    /**
     * Runs once per view creation. The first request is sent before showAdapter is assigned, so
     * the response handler relies on the adapter existing by the time it runs.
     */
    private void setupList() {

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        configureLabels();
        loadShowList();
        showAdapter = new ShowAdapter(showList, getActivity(), this);
        listView.setAdapter(showAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1, so the response replaces the list.
                page = 1;

                loadShowList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request and rolled back when the request fails.
                page++;
                loadShowList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible, narrowing the mode to
                // PULL_FROM_END and calling setRefreshing starts a footer refresh. That triggers
                // onPullUpToRefresh to fetch the next page, and the response or error handler sets
                // the mode back to BOTH.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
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


    /**
     * 下拉刷新文字处理
     */

    private void configureLabels() {
        // Passing false, true selects only the footer layout, so these labels appear while loading
        // more and pull-down keeps its default text.
        ILoadingLayout loadingLayoutProxy = listView
                .getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("玩命加载中");
        loadingLayoutProxy.setRefreshingLabel("玩命加载中");
        loadingLayoutProxy.setReleaseLabel("玩命加载中");

    }

    /**
     * 请求秀列表数据
     */

    private void loadShowList() {

        // The request body is the token, the 1-based currentPage and a fixed pageSize of 10.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token + "");
        params.put("currentPage", page + "");
        params.put("pageSize", 10 + "");

        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.MY_SHOW_LIST, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT)
                        .show();
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // Rolls back the pull-up increment so the same page is requested next time. Page 1
                // stays where it is.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                MyShowData myShowData = null;
                try {
                    myShowData = gson.fromJson(response, MyShowData.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }

                // A parse failure or non-zero status leaves showList as it was and falls through
                // to the reset at the end.
                if (myShowData != null && myShowData.getStatus() == 0) {
                    if (myShowData.getData().getContent() != null) {


                        pageItems = myShowData.getData().getContent();

                        // The first-page branch does not return, so the common reset below also
                        // runs and sets BOTH mode again.
                        if (page == 1) {

                            showList.clear();
                            showList.addAll(pageItems);
                            listView.setAdapter(showAdapter);
                            showAdapter.notifyDataSetChanged();

                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                        } else {
                            if (pageItems != null) {
                                // A footer-started refresh appends the page through appendPage.
                                // Any other later-page refresh replaces showList with just that
                                // page.
                                if (!listView.getCurrentMode().showFooterLoadingLayout()) {

                                    showList.clear();
                                    showList.addAll(pageItems);
                                    listView.setAdapter(showAdapter);
                                    showAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();


                                } else {


                                    showAdapter.appendPage(pageItems);
                                    showAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);


                                }

                            }
                            loadingDialog.dismiss();
                        }


                    }
                }
                // Shared exit for every response: it stops the refresh indicator, re-enables
                // pulling from both ends and closes the dialog, even when a branch above already
                // did so.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();

            }
        });


    }


    /**
     * 取消该条目，成功后从列表中移除
     */
    private void cancel(int showId, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("showId", showId + "");
        params.put("type", 2 + "");


        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.CANCEL_SHOW, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT)
                        .show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {

                JudgeInfo judgeInfo = null;
                try {
                    judgeInfo = new Gson().fromJson(response, JudgeInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A reply that cannot be parsed is ignored without a message.
                if (judgeInfo == null) {
                    return;
                }
                // On status 0, the row at the position given to deleteItem is removed. The server
                // message is shown as a toast in both cases.
                if (judgeInfo.getStatus() == 0) {

                    showList.remove(position);
                    showAdapter.notifyDataSetChanged();

                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void deleteItem(int pos) {
        // pos indexes showList directly, and getSid supplies the id sent to the server.
        cancel(showList.get(pos).getSid(), pos);
    }

    /**
     * Raw list position of the last tapped row, header row included. onActivityResult subtracts
     * one to reach the showList index.
     */
    private int clickedPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 929 with the extra show equal to 1 removes a row. For example, a tap at
        // position 3 removes showList index 2.
        if (resultCode == 929) {
            if (data.getIntExtra("show", 0) == 1) {
                showList.remove(clickedPosition - 1);
                showAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.fragment_study, container, false);

        listView = (PullToRefreshListView) v.findViewById(R.id.lv);
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);
        // Read here on each view creation rather than at construction, so a recreated view picks
        // up the current stored token.
        SharedPreferences preferences = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        userId = preferences.getInt("userId", 0);
        token = preferences.getString("token", "");
        setupList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the list's header row. An entry whose sid is negative only
                // gets a toast and opens nothing.
                if (showList.get(position - 1).getSid() < 0) {
                    Toast.makeText(BaseApplinaction.context(), "页面找不到啦！", Toast.LENGTH_SHORT).show();
                } else {
                    // Stored before launch so onActivityResult knows which row to drop.
                    clickedPosition = position;
                    Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
                    intent.putExtra("showId", showList.get(position - 1).getSid() + "");
                    intent.putExtra("userId", showList.get(position - 1).getUserId() + "");
                    // Both ids are passed as strings. 928 is the request code, and the reply comes
                    // back through onActivityResult.
                    startActivityForResult(intent, 928);
                }


            }
        });

        return v;
    }


}
