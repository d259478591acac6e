/*
 * Shows a list of hot videos first, then paged search results for a chosen tag in a
 * pull-to-refresh list, and opens PlayVideoActivity for whichever row is tapped. onCreateView
 * finds the views and calls setupListView, which shows a loading dialog, hides the result views,
 * requests the hot videos and installs the refresh and scroll listeners. onTagSelected sets
 * keyword, resets pageIndex to 0, empties resultData and calls loadSearchResults. Pulling down
 * reloads page 0, while pulling up or scrolling to the end requests the next page. The listeners
 * and the response callback share pageIndex, keyword and resultData, and the callback reads
 * pageIndex when the reply arrives to decide whether to replace or append rows.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.SearchVideoAdapter;
import com.lannetix.adapter.VideoListAdapter;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.listener.OnTagSelectedListener;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.VideoList;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 描述：搜索结果页面
 */

public class SearchVideoFragment extends Fragment implements OnTagSelectedListener {

    String token;
    private ListView hotList;
    private PullToRefreshListView resultList;
    /**
     * Backing list for the search results; the same instance is handed to resultAdapter through
     * setVideos, and it is an ArrayList, so the casts to ArrayList there hold.
     */
    private List<VideoList.DataBean> resultData = new ArrayList<>();
    private VideoListAdapter resultAdapter;
    private SearchVideoAdapter hotAdapter;
    /**
     * Stays null until a hot-video response with data arrives; the hot list click handler indexes
     * into it.
     */
    private ArrayList<VideoList.DataBean> hotData;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page number sent as the "page" query parameter of the search request.
     */
    private int pageIndex = 0;
    /**
     * Set only by onTagSelected; the result list stays hidden until then, so its refresh gestures
     * are not reachable before a keyword exists.
     */
    String keyword = null;
    private LinearLayout hintLayout;
    private TextView resultText;
    /**
     * Rows of the most recent search response, kept only until they are copied into resultData.
     */
    private List<VideoList.DataBean> pageData;
    private LandingPageView landingPage;

    public SearchVideoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seach_home, container, false);
        resultList = (PullToRefreshListView) view.findViewById(R.id.lv);
        hotList = (ListView) view.findViewById(R.id.lv_hot);
        hintLayout = (LinearLayout) view.findViewById(R.id.ly);
        resultText = (TextView) view.findViewById(R.id.tv_result);

        token = PublicResource.getInstance().getToken();
        landingPage = new LandingPageView(getActivity());
        // The landing page is shown in place of the list whenever the result adapter has no rows.
        resultList.setEmptyView(landingPage);
        setupListView();
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                // Click positions in the pull-to-refresh list are one ahead of resultData, so
                // position 1 reads resultData[0].
                intent.putExtra("videoUrl", resultData.get(position - 1).getVideoUrl());
                intent.putExtra("videoId", resultData.get(position - 1).getVId());
                getActivity().startActivity(intent);
            }
        });
        hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                // The plain hot list has no offset, so position 0 is hotData[0].
                intent.putExtra("videoUrl", hotData.get(position).getVideoUrl());
                intent.putExtra("videoId", hotData.get(position).getVId());
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    private void loadHotVideos() {
        // GET with no parameters; a reply counts as successful only when its "code" response
        // header equals "0". The loading dialog is dismissed on success, on a non-zero code and on
        // error.
        HWOkHttpUtil.get("https://newapi.videoservice.example/" + ContentUrls.videoFindHotPath, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    VideoList videoList = new Gson().fromJson(response,
                            VideoList.class);
                    if (videoList.getData() != null) {
                        // Replaces hotData and builds a new adapter on every successful reply; a
                        // reply whose data is null leaves the previous list in place.
                        hotData = (ArrayList<VideoList.DataBean>) videoList
                                .getData();
                        hotAdapter = new SearchVideoAdapter(hotData, getActivity());
                        hotList.setAdapter(hotAdapter);
                    }
                } else {
                    // On a non-zero or missing code, shows the text DecodeUtil builds from the
                    // response headers.
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil
                            .getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and the code-failure branches, so the dialog opened
                // in setupListView is closed once the hot videos settle.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast
                        .LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Forwards to handleResponse, assuming the callback delivers the body as a String.
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Must run after the views are found in onCreateView. loadingDialog is assigned before
     * loadHotVideos so that its callbacks have a dialog to dismiss.
     */
    private void setupListView() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        setLoadingLabels();  //设置下拉刷新提示语
        resultText.setVisibility(View.GONE); //初始前隐藏
        // Results stay hidden until onTagSelected shows them; only the hot list is visible at
        // first.
        resultList.setVisibility(View.GONE);
        loadHotVideos(); //加载热搜视频

        resultAdapter = new VideoListAdapter(getActivity());
        resultList.setAdapter(resultAdapter);
        // BOTH enables pull-down (reload page 0) and pull-up (next page) on the result list.
        resultList.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新事件监听
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>
                                                    refreshView) {
                // Resetting to 0 makes the response branch replace resultData instead of appending
                // to it.
                pageIndex = 0;
                loadSearchResults();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView>
                                                  refreshView) {
                // The page index moves forward before the request. It stays forward if the
                // request returns no rows, and steps back if the request fails.
                pageIndex++;
                loadSearchResults();
            }
        });
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only once scrolling stops, not on every scroll frame.
                if (scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                // Reached the end: for example, with getCount() 12 this fires when position 11 is
                // visible. Switching to PULL_FROM_END and calling setRefreshing starts the footer
                // refresh, which runs onPullUpToRefresh and loads the next page. The response and
                // error callbacks switch the mode back to BOTH.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    resultList.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
            }
        });
    }

    //设置下拉刷新加载时提示语
    private void setLoadingLabels() {
        // The arguments select only the end (footer) loading layout, so these labels apply to
        // pull-up loading and not to the pull-down header.
        ILoadingLayout you = resultList.getLoadingLayoutProxy(false, true);
        you.setPullLabel("玩命加载中");
        you.setRefreshingLabel("玩命加载中");
        you.setReleaseLabel("玩命加载中");
    }

    private void loadSearchResults() {
        // The keyword and pageIndex go straight into the path and query; for example, keyword
        // "dance" at page 2 requests ".../dance?page=2". pageIndex is read when the request is
        // built, and read again in the callback.
        HWOkHttpUtil.get("https://newapi.videoservice.example/" + ContentUrls.searchVideosPath
                + "/" + keyword + "?page=" + pageIndex, null, new
                StringCallback() {

                    // Ends the refresh animation first, so the spinner stops even when the code
                    // check fails or no rows are applied.
                    public void handleResponse(String
                                                         response, int id, Headers headers) {
                        //结束刷新
                        resultList.onRefreshComplete();
                        Log.e("seachvideo", response);
                        String code = headers.get("code");
                        if (code != null && code.equals("0")) {
                            VideoList videoList = new Gson()
                                    .fromJson(response, VideoList.class);
                            if (videoList.getData() != null) {
                                pageData = videoList.getData();
                                // A reply is applied when it has rows or is page 0; an empty page
                                // 0 still clears the list so the landing page appears.
                                if (pageData != null && (pageData
                                        .size() > 0 || pageIndex == 0)) {
                                    // Page 0 always replaces the list, even when empty. An empty
                                    // later page leaves resultData and the adapter unchanged.
                                    if (pageIndex == 0) {
                                        // Replace path: the list now holds only the first page,
                                        // for example 10 rows after a pull-down that had
                                        // previously shown 30.
                                        resultData.clear();
                                        resultData.addAll(pageData);
                                        resultAdapter.setVideos((ArrayList<VideoList.DataBean>) resultData);
                                        resultAdapter
                                                .notifyDataSetChanged();

                                        resultList.onRefreshComplete();
                                    } else {
                                        // When the current mode shows the footer layout (a pull-up
                                        // or end-of-list load), the new rows are appended.
                                        // Otherwise the page replaces the list.
                                        if (!resultList
                                                .getCurrentMode().showFooterLoadingLayout()) {
                                            resultData.clear();
                                            resultData.addAll
                                                    (pageData);
                                            resultAdapter.setVideos((ArrayList<VideoList.DataBean>) resultData);
                                            resultAdapter
                                                    .notifyDataSetChanged();
                                            resultList.onRefreshComplete();
                                        } else {
                                            // Append path: for example, 20 shown rows plus a
                                            // 10-row page gives 30, and the adapter is told to
                                            // redraw.
                                            resultData
                                                    .addAll
                                                            (pageData);
                                            resultAdapter.setVideos((ArrayList<VideoList.DataBean>) resultData);
                                            resultAdapter
                                                    .notifyDataSetChanged();
                                            resultList.onRefreshComplete();
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil
                                    .getMessage(headers), Toast.LENGTH_SHORT).show();
                        }
                        // Restores BOTH after any reply, so pull-down works again after an
                        // end-of-list load switched the mode to PULL_FROM_END.
                        resultList.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        resultList.onRefreshComplete();
                        resultList.setMode(PullToRefreshBase.Mode.BOTH);
                        // Undoes the increment from a pull-up so a retry asks for the same page;
                        // page 0 is never lowered below 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast
                                .LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id, Headers headers) {
                        // Forwards to handleResponse, assuming the body arrives as a String.
                        handleResponse((String) response, id, headers);
                    }
                });
    }

    @Override
    public void onTagSelected(String tag) {
        // Shows the result views and hides the hint layout; resultText is only made visible here
        // and its text is not changed.
        resultText.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        keyword = tag;
        pageIndex = 0;
        // Clears and redraws before the request, so rows from the previous keyword disappear at
        // once instead of mixing with the new page 0.
        resultData.clear();
        resultAdapter.notifyDataSetChanged();
        loadSearchResults();
    }

    //销毁时移除加载框
    @Override
    public void onDestroy() {
        // The dialog may still be showing if the hot-video request has not finished, so it is
        // closed before the fragment goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
