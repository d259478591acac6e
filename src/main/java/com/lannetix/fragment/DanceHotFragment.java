/*
 * Shows a paged list of hot dance teams that can be reloaded by pulling down, extended by pulling
 * up or by scrolling to the bottom, and tapped to open a team's home screen. onCreateView wires
 * the list through setupList and then sends the first requestHotDances call. Every pull sets the
 * shared page counter before it requests. The response callback either replaces danceItems or
 * appends through the adapter, depending on whether the list's current mode shows the footer. Both
 * callbacks end the refresh and restore both pull directions, and a later page that brings no rows
 * steps page back so a retry asks for the same page.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.lannetix.adapter.DanceNearbyAdapter;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.NearbyDanceDatas;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Describe: The Fragment class of hot dances page 热门舞队
 */
public class DanceHotFragment extends Fragment{
    private FragmentActivity activity;
    private PullToRefreshListView listView;
    private DanceNearbyAdapter adapter;
    private NearbyDanceDatas data;
    private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> pageContent;
    /**
     * Sent as currentPage and starts at 1; pull-down resets it to 1, and pull-up adds 1 before the
     * request is sent.
     */
    private int page = 1;
    /**
     * Rows handed to the adapter; the click handler also reads them by position.
     */
    private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> danceItems = new ArrayList<>();

    private void setupList() {
        // 修改上拉加载的提示文字
        showLoadingLabels();
        // The data-changed callback only asks the adapter to redraw and leaves danceItems alone.
        adapter = new DanceNearbyAdapter(getActivity(), danceItems, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int position) {
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        // 既可以上拉加载，也可以下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置拉动监听器
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestHotDances();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before requesting; a failed or empty load steps it
                // back so the same page is requested next time.
                page = page + 1;
                requestHotDances();
            }
        });
        // 点击item打开舞队详情页面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DanceHomeActivity.class);
                // The click position is one ahead of the danceItems index: position 1 maps to
                // index 0, because the refreshable list counts its header row first.
                intent.putExtra("danceId", danceItems.get(position - 1).getDId());
                // Marks this launch with "hot" under the key "soure"; the nearby list sends
                // "nearby" under the same key.
                intent.putExtra("soure", "hot");
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the last row visible; for example, with 11 rows
                // counted, getLastVisiblePosition() must be 10.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& view.getLastVisiblePosition() == view.getCount()-1){
                    // 滚动到底部时切换为上拉加载
                    Log.e("lannetixLog", "到底了！！！！！！！！！！");
                    // With only PULL_FROM_END allowed, the refresh started next runs as a pull-up,
                    // so the page advances and the response takes the append path.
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
     * 自定义上拉加载的提示信息
     */
    private void showLoadingLabels() {
        // getLoadingLayoutProxy(false, true) selects only the footer layout, so the header keeps
        // its own labels, and all three footer states show the same text.
        ILoadingLayout footerLayout = listView.getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel("玩命加载中");
        footerLayout.setRefreshingLabel("玩命加载中");
        footerLayout.setReleaseLabel("玩命加载中");
    }

    /**
     * 网络请求获取热门舞队数据
     */
    private void requestHotDances() {
        // The token is read from the "Userlogin" preferences on every request; a missing token is
        // sent as an empty string.
        String token = getActivity().getSharedPreferences("Userlogin", getActivity().MODE_PRIVATE).getString("token", "");// 登录的Token
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // This is the counter at send time, so a pull-up has already added 1 to it.
        params.put("currentPage", page + "");
        params.put("pageSize", "10");
        HWOkHttpUtil.post("https://api.dance-app.example/" + ApiPaths.HOT_DANCES, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                // Only pages above 1 are stepped back, so a failed first load or pull-down stays
                // at page 1.
                if (page > 1) {
                    page = page - 1;
                }
                listView.onRefreshComplete();
                // Restores both pull directions and undoes the PULL_FROM_END set by the scroll
                // listener.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String respStr, int id) {
                Gson gson = new Gson();
                Log.e("lannetixLog", "热门舞队：" + respStr);
                // Becomes true only when the response holds at least one row; further down it
                // decides whether page is stepped back.
                boolean loaded = false;
                // Gson throws on malformed JSON and returns null for an empty body; both end the
                // refresh below without touching the list.
                try {
                    data = gson.fromJson(respStr, NearbyDanceDatas.class);
                } catch (JsonSyntaxException e) {
                    data = null;
                }
                // Status 0 is the only branch that fills the list; any other status shows the
                // server's message instead.
                if (data != null && data.getStatus() == 0) {
                    // 我加入的舞队
                    if (data.getData().getMyDance() != null) {

                    }
                    // 舞队列表
                    if (data.getData().getDanceList() != null) {
                        pageContent = data.getData().getDanceList().getContent();
                        if (pageContent != null) {
                            // An empty page still goes through the replace or append path below
                            // but counts as not loaded; on a pull-down it clears the list.
                            loaded = !pageContent.isEmpty();

                            // The current mode tells the two cases apart: with no footer showing,
                            // as on a pull-down, the rows are replaced; with the footer showing,
                            // as on a pull-up, this page is appended.
                            if (listView.getCurrentMode().showFooterLoadingLayout() == false) {
                                //填充到listView中
                                danceItems.clear();
                                danceItems.addAll(pageContent);
                                // Setting the adapter again rebinds the list, so it returns to the
                                // top after a reload.
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else{ //添加数据，刷新adapter
                                // addItems adds only this page, so earlier pages stay in place
                                // above it.
                                adapter.addItems(pageContent);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }

                } else if (data != null) {
                    Toast.makeText(BaseApplinaction.context(), data.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Example: a pull-up from page 2 requests page 3; if page 3 is empty or the status
                // is not 0, page goes back to 2, so the next pull-up asks for page 3 again.
                if (!loaded && page > 1) {
                    page = page - 1;
                }
                // Runs after every outcome of onResponse, so the spinner stops and both directions
                // are allowed again even when nothing loaded.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });
    }

    /*******************************************生命周期******************************************/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout and list id as DanceNearbyFragment.
        View rootView = inflater.inflate(R.layout.fragment_dance_nearby, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_dance_nearby);
        activity = getActivity();
        setupList();
        // The first request goes out with page 1, after setupList has set the mode, so it takes
        // the replace path.
        requestHotDances();
        return rootView;
    }

    /**
     * Left empty, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
