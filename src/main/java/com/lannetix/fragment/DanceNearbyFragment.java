/*
 * Shows a paged list of dance teams near the user's saved location and selected province, city and
 * area. The list can be reloaded by pulling down, extended by pulling up or by scrolling to the
 * bottom, and tapped to open a team. onCreateView reads the location from the "Location"
 * preferences and the region ids from static fields of DanceFragment, then wires the list in
 * setupList and sends the first requestNearbyDances call. A response either replaces or appends
 * rows depending on the list's current mode, and the refresh ends one second later. Network
 * errors, JSON syntax errors, non-zero statuses, missing content and empty later pages go through
 * endFailedLoad, which steps back a pull-up's page and restores both pull directions.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
 * Describe: The Fragment class of nearby dances page 附近舞队
 */
public class DanceNearbyFragment extends Fragment{
    private FragmentActivity activity;
    private PullToRefreshListView listView;
    private DanceNearbyAdapter adapter;
    private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> pageContent;
    private NearbyDanceDatas data;
    /**
     * Sent as currentPage; pull-down resets it to 1, and pull-up adds 1 before the request is
     * sent.
     */
    private int page = 1;
    private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> danceItems = new ArrayList<>();
    // 定位信息
    private String longitude;
    /**
     * Latitude and longitude are read once in onCreateView, so a location saved later reaches this
     * list only when the view is created again.
     */
    private String latitude;
    // 省市区编号
    private int provinceId;
    /**
     * Copied from DanceFragment's static selection in onCreateView and sent as proId, cityId and
     * areaId on every request.
     */
    private int cityId;
    private int areaId;

    private void setupList() {
        // The data-changed callback only redraws the adapter and leaves danceItems unchanged.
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
                requestNearbyDances();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is advanced before the request; a failed or empty load steps it back so the
                // same page is requested next time.
                page = page + 1;
                requestNearbyDances();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& view.getLastVisiblePosition() == view.getCount()-1){
                    // 滚动到底部时切换为上拉加载
                    Log.e("lannetixLog", "到底了！！！！！！！！！！");
                    // With only PULL_FROM_END allowed, the refresh started next runs as a pull-up,
                    // so page advances and the response takes the append path.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // 点击item打开舞队详情页面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DanceHomeActivity.class);
                // The position is one ahead of the danceItems index because the refreshable list
                // counts its header row first; "nearby" marks the launch under the key "soure".
                intent.putExtra("danceId", danceItems.get(position - 1).getDId());
                intent.putExtra("soure", "nearby");
                startActivity(intent);
            }
        });
    }

    /**
     * Ends a load that brought no rows: a pull-up's page is stepped back and the refresh ends.
     */
    private void endFailedLoad() {
        // Page 1 is never stepped back, so a failed first load or pull-down retries page 1.
        if (page > 1) {
            page = page - 1;
        }
        listView.onRefreshComplete();
        // Restoring BOTH undoes the PULL_FROM_END set when the list was scrolled to the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 请求附近舞队数据
     */
    private void requestNearbyDances() {
        // The token is read from the "Userlogin" preferences on every request; a missing token is
        // sent as an empty string.
        String token = getActivity().getSharedPreferences("Userlogin", getActivity().MODE_PRIVATE).getString("token", "");// 登录的Token
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("currentPage", page + "");
        params.put("pageSize", "10");
        // Either branch sends lat, and an empty saved value goes out as an empty string; latitude
        // and longitude must already be set by onCreateView, or isEmpty() would throw.
        if (!latitude.isEmpty()) {
            params.put("lat", latitude);
        } else {
            params.put("lat", "");
        }
        if (!longitude.isEmpty()) {
            params.put("lng", longitude);
        } else {
            params.put("lng", "");
        }
        // Region ids are sent as decimal strings, for example 0 when DanceFragment holds 0.
        params.put("proId", provinceId+"");
        params.put("cityId", cityId+"");
        params.put("areaId", areaId+"");
        HWOkHttpUtil.post("https://api.dance-app.example/" + ApiPaths.NEARBY_DANCES, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                // A network error shows a toast and ends like any other failed load.
                endFailedLoad();
            }

            @Override
            public void onResponse(String respStr, int id) {
                Gson gson = new Gson();
                Log.e("lannetixLog", "附近舞队：" + respStr);
                try {
                    // A syntax error is logged and ends the load without using the response.
                    data = gson.fromJson(respStr, NearbyDanceDatas.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    endFailedLoad();
                    return;
                }
                // Status 0 is the only branch that can show rows; any other status shows the
                // server's message and ends like a failed load.
                if (data.getStatus() == 0) {
                    // 我加入的舞队
                    if (data.getData().getMyDance() != null) {
                    }
                    // 附近舞队
                    if (data.getData().getDanceList() != null) {
                        // Rows for the requested page; null content ends as a failed load.
                        pageContent = data.getData().getDanceList().getContent();
                        // A later page with no rows ends like a failed load.
                        if (pageContent != null && (page == 1 || !pageContent.isEmpty())) {
                            // With no footer showing, as on a pull-down or the first load, the
                            // rows are replaced; with the footer showing, as on a pull-up, this
                            // page is appended.
                            if (listView.getCurrentMode().showFooterLoadingLayout() == false) {
                                // 填充到listView中
                                danceItems.clear();
                                danceItems.addAll(pageContent);
                                // Setting the adapter again rebinds the list after its rows are
                                // replaced.
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // 延迟一秒取消刷新的UI效果
                                listView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On the replace path only the refresh is ended here; the
                                        // mode is left as it is.
                                        listView.onRefreshComplete();
                                    }
                                }, 1000);
                            } else {
                                //添加数据，刷新adapter
                                adapter.addItems(pageContent);
                                // addItems adds only this page, so earlier pages stay in place
                                // above it.
                                adapter.notifyDataSetChanged();
                                // 延迟一秒取消刷新的UI效果
                                listView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.onRefreshComplete();
                                        // Both directions come back only inside the delayed
                                        // runnable, so after a pull-up the list stays in
                                        // footer-only mode for that one second.
                                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }, 1000);
                            }

                        } else {
                            // Reached when content is null or a later page is empty; for example,
                            // a pull-up to page 4 that returns no rows sets page back to 3.
                            endFailedLoad();
                        }
                    } else {
                        // A response without a dance list is treated as a failed load.
                        endFailedLoad();
                    }

                } else {
                    // Non-zero statuses show the server's message before the load ends.
                    Toast.makeText(BaseApplinaction.context(), data.getMsg(), Toast.LENGTH_SHORT).show();
                    endFailedLoad();
                }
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
        View rootView = inflater.inflate(R.layout.fragment_dance_nearby, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_dance_nearby);
        activity = getActivity();
        // 获取定位信息
        SharedPreferences locationPrefs = getActivity().getSharedPreferences("Location", activity.MODE_PRIVATE);
        // A missing location defaults to an empty string, which the request then sends as an empty
        // lat or lng.
        longitude = locationPrefs.getString("longitude", "");
        latitude = locationPrefs.getString("latitude", "");
        // 从DanceFragment获取选中的省市区Id
        provinceId = DanceFragment.selectedProvince2;
        cityId = DanceFragment.selectedCity2;
        areaId = DanceFragment.selectedDistrict2;
        Log.e("lannetixLog", "从DanceFragment里传递过来的省市区Id:" + provinceId + "-----" +cityId + "-----" + areaId);

        // Location and region ids must be filled in before setupList and the first request,
        // because requestNearbyDances reads them directly.
        setupList();
        requestNearbyDances();
        return rootView;
    }

    /**
     * Left empty, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
