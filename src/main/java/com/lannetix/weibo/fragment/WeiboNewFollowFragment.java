/*
 * Shows a paged list of the users a given user follows, with pull-to-refresh and a loading footer,
 * for the user id read from WeiBoNewFollowActivity.currentUserId. The first page is fetched when
 * the view is created, on every resume and on each swipe refresh; refreshCallback then replaces
 * follows and attaches loadMoreListener. Reaching the end of the list makes loadMoreListener raise
 * page and call loadPage, and loadMoreCallback either appends the results or marks the end. The
 * page and hasMore fields are shared by both paths, so callers reset them before reloading the
 * first page. followUser posts a follow request and, on success, swaps which of two text views is
 * visible.
 */
package com.lannetix.weibo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.adapter.FollowAdapter;
import com.lannetix.weibo.activity.WeiBoNewFollowActivity;
import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiboNewFollowFragment extends Fragment implements FollowAdapter.OnFollowClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FollowAdapter followAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * Copied once from a static field on the activity when the view is created; every later
     * request uses this value.
     */
    private int userId;
    private Gson gson = new Gson();
    /**
     * Backing list for the adapter: a refresh replaces it with the decoded list, and load-more
     * appends to it.
     */
    private List<FollowBean.Follow> follows = new ArrayList<>();
    private int page = 1;//Load the num of times
    /**
     * Once this is false, onLoadNextPage stops requesting until a refresh or onResume sets it back
     * to true.
     */
    private boolean hasMore = true;//Is there any more

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.weibo_new_follow_fg_layout, null);
        WeiBoNewFollowActivity activity = (WeiBoNewFollowActivity) getActivity();
        userId = WeiBoNewFollowActivity.currentUserId;
        initViews();
        return rootView;
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        setupRefresh();
        setupList();
    }

    private void setupList() {
        followAdapter = new FollowAdapter(getActivity(),userId,this);
        // The wrapper, not followAdapter, is set on the RecyclerView; data is still handed to
        // followAdapter through setData.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(followAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL,false));
        recyclerView.setAdapter(headerAdapter);
        loadFirstPage(userId+"");
    }

    private void setupRefresh() {
        //颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that paging after a refresh starts again from page
                // 2, and so that a list that had reached its end can page again.
                page = 1;
                hasMore = true;
                //恢复之前的footview
                showNormalFooter();
                loadFirstPage(userId+"");
            }
        });
        //位置
        refreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 75));
    }

    public void showTheEnd() {
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void followUser(final TextView followView, final TextView unfollowView, int fuserId) {
        Map<String, String> params = new HashMap<>();
        params.put("fuserId", fuserId + "");
        String url = "https://micro.service.example/microblogDetail/attentionUser";
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code!=null&&code.equals("0")) {
                    ToastUtil.showShort(getActivity(), "关注成功");
                    followView.setVisibility(View.GONE);
                    unfollowView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Always asks for page 1 with 20 rows, whatever the page field holds; the userId parameter
     * shadows the field.
     */
    public void loadFirstPage(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "20");
        params.put("fuserId", userId);
        String url = "https://micro.service.example/microblogDetail/findMicroblogAttention";
        HWOkHttpUtil.get(url, params, refreshCallback);
    }

    private StringCallback refreshCallback = new StringCallback() {
        public void handleResponse(String response, int id, Headers headers) {
            // Called first so that the spinner stops on both the success path and the error path.
            stopRefreshing();
            String Code = headers.get("Code");
            // A missing header fails this check, so it falls to the else branch and shows the
            // decoded message.
            if ("0".equals(Code)) {
                // An empty body changes nothing: the list and the scroll listener stay as they
                // were.
                if (!StringUtils.isEmpty(response)) {
                    Type type = new TypeToken<ArrayList<FollowBean.Follow>>() {
                    }.getType();
                    List<FollowBean.Follow> list = gson.fromJson(response, type);
                    // An empty array clears the list; the load-more listener is attached only in
                    // the other branch.
                    if (list==null||list.size()==0) {
                        follows.clear();
                        followAdapter.setData(follows);
                    } else {
                        // The reference is replaced by the decoded list, and later load-more pages
                        // are appended into this list.
                        follows = list;
                        // each refresh re-registers the listener, so drop the old registration first
                        recyclerView.removeOnScrollListener(loadMoreListener);
                        recyclerView.addOnScrollListener(loadMoreListener);
                        followAdapter.setData(follows);
                    }
                }
            } else {
                ToastUtil.showShort(getActivity(), "" + DecodeUtil.getMessage(headers));
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            stopRefreshing();
            ToastUtil.showShort(getActivity(), "连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(Object response, int id, Headers headers) {
            handleResponse((String) response, id, headers);
        }
    };

    public void stopRefreshing() {
        // Posted to the view's queue, so the change runs on the UI thread after work already
        // queued there.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    public void showLoadingFooter() {
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, follows.size(), LoadingFooter.State.Loading, null);
    }

    public void showNormalFooter() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    /**
     * onScrolled only forwards to the base class; paging is driven by onLoadNextPage.
     */
    public EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Does not page when the list is empty or already at its end. The page number is
            // raised before the request; a failed request steps it back.
            if (follows != null && follows.size() > 0 && hasMore) {
                showLoadingFooter();
                // Example: after the first page, page is 1; reaching the end makes it 2 and
                // requests page 2, and a failed request takes it back to 1.
                page++;
                loadPage(userId + "", page);
            }
        }
    };

    /**
     * whichPage is sent as the page parameter; rows stays at 20 to match loadFirstPage.
     */
    public void loadPage(String userId, final int whichPage) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(whichPage));
        params.put("rows", "20");
        params.put("fuserId", userId);
        String url = "https://micro.service.example/microblogDetail/findMicroblogAttention";
        HWOkHttpUtil.get(url, params, loadMoreCallback);
    }

    private StringCallback loadMoreCallback = new StringCallback() {
        public void handleResponse(String response, int id, Headers headers) {
            // The footer goes back to Normal first; showTheEnd below may then switch it to TheEnd.
            showNormalFooter();
            String Code = headers.get("Code");
            if ("0".equals(Code)) {
                if (!StringUtils.isEmpty(response)) {
                    Type type = new TypeToken<ArrayList<FollowBean.Follow>>() {
                    }.getType();
                    List<FollowBean.Follow> list = gson.fromJson(response, type);
                    // A non-empty page is appended and the whole list is handed to the adapter
                    // again; an empty array, or an empty body, calls showTheEnd, which sets
                    // hasMore to false.
                    if (list.size() != 0) {
                        follows.addAll(list);
                        followAdapter.setData(follows);
                    } else {
                        showTheEnd();
                    }
                } else {
                    showTheEnd();
                }
            } else {
                // Stepped back but never below 1. Example: if the request for page 3 fails, page
                // becomes 2, so the next scroll asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showShort(getActivity(), "" + DecodeUtil.getMessage(headers));
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // page is rolled back, so the page that failed is asked for again on the next scroll.
            if (page > 1) {
                page--;
            }
            showNormalFooter();
            ToastUtil.showShort(getActivity(), "连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(Object response, int id, Headers headers) {
            handleResponse((String) response, id, headers);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paging is reset and the first page is reloaded on every resume; on first display this
        // runs after onCreateView, so the first page is requested there as well.
        page = 1;
        hasMore = true;
        //恢复之前的footview
        showNormalFooter();
        loadFirstPage(userId+"");
    }

}
