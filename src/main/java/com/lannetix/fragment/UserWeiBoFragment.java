/*
 * Shows one user's microblog posts in a list that grows by pages of 20. The user id comes from the
 * host activity's intent, and the first page is requested as soon as the view is built; onLoadMore
 * then asks for each following page. Both request methods send the time of the last successful
 * first-page load, kept in shared preferences. The first-page callback replaces the list or shows
 * the empty layout, while the next-page callback appends to the same list and tells the recycler
 * view whether more remain.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.adapter.WeiboHomeAdapter;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiBoPersonalBean;
import com.lannetix.weibo.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class UserWeiBoFragment extends Fragment implements SchoolRecyclerView.LoadingListener {

    private View rootView;

    private SchoolRecyclerView recyclerView;

    /**
     * Shared by both callbacks: the first-page response replaces it and later pages are appended
     * to it. It is null until a response arrives.
     */
    private List<WeiBoBean.MicroblogListBean> microblogList;

    /**
     * Last page asked for by onLoadMore. It starts at 1 because loadData always asks for page 1,
     * and it is advanced before each request and never reduced, whatever the response.
     */
    private int page = 1;
    private int userId;

    private RelativeLayout noWeiBoLayout;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SimpleDateFormat dateFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.user_weibo_layout, null);
        // Falls back to 0 when the intent carries no "fuserId" extra, and that 0 is then sent as
        // the fuserId parameter.
        userId = getActivity().getIntent().getIntExtra("fuserId", 0);
        initView();
        return rootView;
    }

    private void initView() {

        // The preferences must be ready before loadData runs below, since both request methods
        // read the stored refresh time from them.
        preferences = getActivity().getSharedPreferences("timer", Context.MODE_PRIVATE);
        editor = preferences.edit();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        recyclerView = (SchoolRecyclerView) rootView.findViewById(R.id.Srecycle);
        noWeiBoLayout = (RelativeLayout) rootView.findViewById(R.id.user_no_weibo_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(this);
        // With pull-down refresh off, the list is filled by the initial loadData call and grown
        // only through onLoadMore.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new WeiboHomeAdapter(microblogList, getActivity(), 5);
        recyclerView.setAdapter(adapter);
        loadData(userId);
    }

    public WeiboHomeAdapter adapter;

    private StringCallback refreshCallback = new StringCallback() {
        @Override
        public void onResponse(String response, int id, Headers headers) {

            // Only a "Code" header of "0" counts as success; an absent header counts as a
            // failure.
            if ("0".equals(headers.get("Code"))) {

                // 记录本次刷新时间，下次请求时带上
                String date = dateFormat.format(new Date(System.currentTimeMillis()));
                // The time is stored only after a success, so later requests send the time of this
                // load in the yyyy-MM-dd HH:mm:ss pattern. The key is not tied to userId.
                editor.putString("refresh_time", date).commit();
                WeiBoPersonalBean personalBean = JSONArray.parseObject(response, WeiBoPersonalBean.class);
                // A null bean or a null list falls through to the else branch and shows the empty
                // layout, the same as an empty list.
                microblogList = personalBean == null ? null : personalBean.getMicroblog();
                if (microblogList != null && microblogList.size() > 0) {
                    adapter.setItems(microblogList);
                    noWeiBoLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noWeiBoLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                // A non-zero or absent code leaves the list and its visibility as they were and
                // only shows the message decoded from the headers.
                ToastUtil.showShort(getActivity(), "" + DecodeUtil.getMessage(headers));
            }
        }

        // Network failures on the first page are ignored: no toast is shown and the views keep
        // their current state.
        @Override
        public void onError(Call call, Exception e, int id) {

        }
    };
    /**
     * Handles pages after the first. It shares microblogList with refreshCallback, so appended
     * rows extend whatever the first page loaded.
     */
    private StringCallback loadMoreCallback = new StringCallback() {
        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                // An empty body, a null bean or an empty list each mark the end with
                // setNoMore(true) instead of calling loadMoreComplete.
                if (!StringUtils.isEmpty(response)) {
                    WeiBoPersonalBean personalBean = JSONArray.parseObject(response, WeiBoPersonalBean.class);
                    if (personalBean == null || personalBean.getMicroblog().size() == 0) {
                        recyclerView.setNoMore(true);
                    } else {
                        if (microblogList == null) {
                            microblogList = new ArrayList<>();
                        }
                        // Appending keeps the earlier pages. For example, a first page of 20 and a
                        // second of 20 give the adapter 40 rows.
                        microblogList.addAll(personalBean.getMicroblog());
                        adapter.setItems(microblogList);
                        recyclerView.loadMoreComplete();
                    }
                } else {
                    recyclerView.setNoMore(true);
                }
            } else {
                ToastUtil.showShort(getActivity(), "" + DecodeUtil.getMessage(headers));
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.showShort(getActivity(), "连接服务器失败，请稍候再试");
        }
    };

    @Override
    public void onRefresh() {
        loadData(userId);
    }

    @Override
    public void onLoadMore() {
        // Advancing before the call means the first load-more asks for page 2, following
        // loadData's page 1.
        page++;
        loadPage(userId, page);
    }

    public void loadData(int userId){

        String timer = preferences.getString("refresh_time","");

        Map<String, String> params = new HashMap<>();

        // With no stored time, "0" is sent, as happens on the very first load.
        if (!StringUtils.isEmpty(timer)){
            params.put("time",String.valueOf(timer));
        }else{
            params.put("time","0");
        }
        params.put("page", "1");
        params.put("rows", "20");
        params.put("fuserId", userId + "");
        HWOkHttpUtil.get("https://micro.service.example/microblogDetail/findHomePage", params, refreshCallback);
    }

    /**
     * Uses the same parameters as loadData except the page number, and its response goes to
     * loadMoreCallback instead of refreshCallback.
     */
    public void loadPage(int userId, int page) {
        String timer = preferences.getString("refresh_time","");
        Map<String, String> personal_params = new HashMap<>();
        if (!StringUtils.isEmpty(timer)){
            personal_params.put("time",String.valueOf(timer));
        }else{
            personal_params.put("time","0");
        }
        personal_params.put("page", String.valueOf(page));
        personal_params.put("rows", "20");
        personal_params.put("fuserId", userId + "");
        HWOkHttpUtil.get("https://micro.service.example/microblogDetail/findHomePage", personal_params, loadMoreCallback);
    }

}
