/*
 * Shows the signed-in user's video list page by page in a pull-to-refresh list and opens a detail
 * screen for a chosen video. The token is read in onCreateView before setupViews sends the first
 * request. loadData and its callback use the shared currentPage field to choose between replacing
 * and appending rows, as the pull listeners move that field. Removal runs two ways: the adapter's
 * onCancelClick posts a removal request, and onActivityResult drops the row opened last when the
 * detail screen returns a matching result.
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
import com.lannetix.adapter.MyVideoListAdapter;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.CloseListener;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.MyVideoData;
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
 * 我的视频
 */
public class MyVideoFragment extends Fragment implements CloseListener {

    /**
     * Must be assigned before setupViews runs, since the labels, listeners and response callbacks
     * all use it.
     */
    private PullToRefreshListView listView;
    /**
     * Handed to the adapter. loadData replaces or extends it, while cancel and onActivityResult
     * remove rows by index.
     */
    private List<MyVideoData.DataBean.ContentBean> items = new ArrayList<>();
    private List<MyVideoData.DataBean.ContentBean> responseItems;

    private MyVideoListAdapter adapter;
    private LoadingDialog loadingDialog;

    private LandingPageView emptyView;

    /**
     * Page number sent to the server, starting at 1; pull down resets it and pull up raises it.
     */
    private int currentPage = 1;
    /**
     * List position of the last opened video, including the one-row offset, so onActivityResult
     * removes index clickedPosition - 1.
     */
    private int clickedPosition = 0;
    /**
     * Set in onCreateView from the Userlogin preferences. It must be filled before setupViews,
     * whose first request sends it.
     */
    String userToken;

    /**
     * Shows the loading dialog and sends the page-1 request, then sets the adapter and allows
     * pulling from both ends.
     */
    private void setupViews() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        setLoadingLabels();
        loadData();
        adapter = new MyVideoListAdapter(items, getActivity(), MyVideoFragment.this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down restarts at page 1, which the callback handles as a full replace.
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
                    // At the bottom the list goes footer-only and starts a refresh, so the pull-up
                    // listener fetches the next page; the callback restores BOTH.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }
            }
        });
    }

    /**
     * Only the end (footer) loading layout receives these labels, since the proxy is requested
     * with includeStart false and includeEnd true.
     */
    private void setLoadingLabels() {
        ILoadingLayout headerLayout = listView.getLoadingLayoutProxy(false, true);
        headerLayout.setPullLabel("玩命加载中");// 刚下拉时，显示的提示
        headerLayout.setRefreshingLabel("玩命加载中");// 刷新时
        headerLayout.setReleaseLabel("玩命加载中");// 下来达到一定距离时，显示的提示
    }

    /**
     * Posts a page request; the callback decides between replace and append from currentPage and
     * the current mode.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<String, String>();

        // Requests at most 10 rows per page for the stored token.
        params.put("token", userToken + "");
        params.put("currentPage", currentPage + "");
        params.put("pageSize", "10");

        HWOkHttpUtil.post("https://api.studyapp.example/" + ApiPaths.MY_VIDEO_LIST, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // After a failure the refresh UI is reset. A page above 1 is stepped back so the
                // next pull-up repeats it, while page 1 stays 1.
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
                MyVideoData videoBean = null;
                try {
                    // Malformed JSON is only logged; videoBean stays null and the list is left
                    // as it is.
                    videoBean = gson.fromJson(responses, MyVideoData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only status 0 with a non-null content list changes rows; any other response ends
                // the refresh and restores BOTH.
                if (videoBean != null && videoBean.getStatus() == 0 && videoBean.getData().getContent() != null) {
                    responseItems = videoBean.getData().getContent();
                    if (responseItems != null) {
                        // Page 1 replaces all rows and dismisses the dialog here; the return skips
                        // the later dismiss.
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
                            // Append path: with 10 rows shown, page 2 adds its rows after them,
                            // and the mode returns to BOTH from the PULL_FROM_END set at the
                            // bottom.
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
     * Posts a removal request (type 2) for video vid. On status 0 it removes the row at position,
     * so that index must still match when the response arrives.
     */
    private void cancel(int vid, final int position) {

        Map<String, String> params = new HashMap<String, String>();

        params.put("token", userToken);
        params.put("videoId", vid + "");
        params.put("type", "2");

        HWOkHttpUtil.post("https://api.studyapp.example/" + ApiPaths.VIDEO_COLLECT, params, new StringCallback() {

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
                    items.remove(position);
                    adapter.notifyDataSetChanged();
                    // The server message is shown whatever the status.
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onCancelClick(int pos) {
        // pos indexes items directly, with no one-row offset, unlike the list click handler.
        cancel(items.get(pos).getVid(), pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 927 is the result code this screen reacts to; other results leave the list unchanged.
        // The detail screen is started with request code 926.
        if (resultCode == 927) {
            // Compares the "coll" extra with the fixed label; only an exact match removes the row.
            if (data.getStringExtra("coll").equals("已收藏")) {
                // Uses the click position saved in onItemClick, minus the one-row offset, to
                // remove the matching row.
                items.remove(clickedPosition - 1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        // The token is read on each view creation, before setupViews sends the first request with
        // it.
        SharedPreferences loginPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        userToken = loginPrefs.getString("token", "");
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);
        // Runs after the empty view is attached, so an empty first page shows it.
        setupViews();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

                // A vid of 0 or below shows a not-found toast, and no screen opens.
                if (items.get(pos - 1).getVid() <= 0) {
                    Toast.makeText(BaseApplinaction.context(), "找不到啦！", Toast.LENGTH_SHORT).show();
                } else {
                    // Saved so onActivityResult can locate this row when the detail screen
                    // returns.
                    clickedPosition = pos;
                    Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                    // The id is passed as text under the "vid" extra.
                    intent.putExtra("vid", items.get(pos - 1).getVid() + "");

                    startActivityForResult(intent, 926);
                }
            }
        });
        return view;
    }
}
