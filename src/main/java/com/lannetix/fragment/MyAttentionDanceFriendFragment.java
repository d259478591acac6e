/*
 * Lists the dance friends the current user follows, ten per page, in a pull-to-refresh list backed
 * by dataItems, which the adapter also holds. A loading dialog opens with the first request.
 * Pulling down reloads page 0, while pulling up or scrolling to rest on the last row asks for the
 * next page. loadData sends page, userId and size, and its callback either replaces dataItems or
 * appends through the adapter, depending on which end the refresh came from. Tapping a row opens
 * that user's home screen with their user id.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.AttDanceFriendAdapter;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entivity.MyAttDanceFriendData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 关注的舞友界面
 */

public class MyAttentionDanceFriendFragment extends Fragment {
   private PullToRefreshListView listView ;
    private AttDanceFriendAdapter adapter;
    /**
     * Holds only the items of the most recent response, while dataItems holds everything the list
     * shows.
     */
    private List<MyAttDanceFriendData.DataBean> fetchedItems;
    /**
     * This is the same list object handed to the adapter, so clearing or filling it here changes
     * the rows once notifyDataSetChanged is called.
     */
    private List<MyAttDanceFriendData.DataBean> dataItems  = new ArrayList<>();
    /**
     * Zero-based page number sent as "page". A pull-down sets it to 0 and each pull-up adds 1.
     */
    private int pageIndex = 0;
    String token = PublicResource.getInstance().getToken();
    private LoadingDialog loadingDialog;
    private int selectedPosition = 0;
    private TextView emptyView;//列表为空显示控件

    /**
     * Acts only for result code 1994 with a "data" extra of 1. Any other value, including the
     * default 0, leaves the list alone. It then drops the entry at selectedPosition - 1, the same
     * one-row shift the click handler applies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 1994 ){
            int result = data.getIntExtra("data",0);
            if(result ==  1){
                dataItems.remove(selectedPosition -1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_dance, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        emptyView = (TextView) view.findViewById(R.id.tv);
        listView.setEmptyView(emptyView);
        setupListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), NewUserHomeActivity.class);
                // The clicked position is reduced by one before indexing dataItems, so position 1
                // opens the first followed user.
                intent.putExtra("fuserId",dataItems.get( i-1).getUserId());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The dialog is shown before the first request so it covers the wait. The adapter wraps
     * dataItems, the list the callback later fills.
     */
    private void setupListView() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        setLoadingLabels();
        loadData();
        adapter = new AttDanceFriendAdapter(dataItems, getActivity());
        listView.setAdapter(adapter);

        // 允许上拉下拉
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // 上拉下拉监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // A pull-down starts over from page 0, and the callback then replaces the list
                // instead of appending.
                pageIndex = 0;
                loadData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Example: after two pull-ups pageIndex is 2, so the request asks for page "2" of
                // size 10.
                pageIndex ++;
                loadData();
            }
        });

        // When scrolling stops on the last row, the list is switched to PULL_FROM_END and
        // listView.setRefreshing() is called, so that reaching the bottom loads the next page the same way a
        // pull-up does.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 当不滚动时
                if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                           && absListView.getLastVisiblePosition() == absListView.getCount() - 1){
                       // 到达底部时加载事件
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                   listView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * getLoadingLayoutProxy(false, true) reaches only the end-side loading layout, so the pull-up
     * footer shows one label in its pull, release and refreshing states, while the top keeps its
     * defaults.
     */
    private void setLoadingLabels() {
        ILoadingLayout start = listView.getLoadingLayoutProxy(false, true);
        start.setPullLabel("玩命加载中");
        start.setRefreshingLabel("玩命加载中");
        start.setReleaseLabel("玩命加载中");
    }

    /**
     * Builds the query from the current pageIndex, so callers set pageIndex first. Every value is
     * sent as a string.
     */
    private void loadData() {
        Map map = new HashMap();
        map.put("page",""+pageIndex);
        map.put("userId",String.valueOf(PublicResource.getInstance().getUserId()));
        map.put("size",String.valueOf(10));

        HWOkHttpUtil.get("https://api.dance.example/life/follow",map, new StringCallback() {

            @Override
            public void onResponse(String response, int i, Headers headers) {
                // An empty body skips everything below, so neither the dialog nor the refresh
                // indicator is closed on that path.
                if (!StringUtils.isEmpty(response)) {
                    MyAttDanceFriendData myCollect = JSONObject.parseObject(response, MyAttDanceFriendData.class);
                        fetchedItems =myCollect.getData();

                    // When the parsed data list is null the rows stay as they were and the refresh
                    // is not completed, though the dialog still closes.
                    if (fetchedItems != null) {
                        // When the current mode shows no footer, the page replaces dataItems. Otherwise it is
                        // appended through the adapter.
                        if(!listView.getCurrentMode().showFooterLoadingLayout()) {
                            dataItems.clear();
                            dataItems.addAll(fetchedItems);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            //内容放回，等待下次操作
                            listView.onRefreshComplete();

                        }else{
                            adapter.appendItems(fetchedItems);
                            adapter.notifyDataSetChanged();
                            //内容放回，等待下次操作
                            listView.onRefreshComplete();
                            // Restores both pull directions after the scroll listener switched the
                            // list to PULL_FROM_END for the bottom-reached load.
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    loadingDialog.dismiss();
                }
            }

            // A network failure shows a toast, closes the dialog and ends the refresh. pageIndex is
            // rolled back, so the next pull-up asks for the failed page again.
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // The guard keeps a failed page-0 load at 0 rather than -1. A failure on page 3
                // leaves pageIndex at 2.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        });
    }

}
