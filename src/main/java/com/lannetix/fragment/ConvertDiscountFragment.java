/*
 * Shows a pull-to-refresh grid of exchange items of type "2", fetched ten per page with the stored
 * login token; tapping an item opens its goods detail screen. onCreateView reads the token and
 * shows the loading dialog. setupViews then builds the adapter around the shared items list and
 * wires the refresh, scroll and click listeners, and loadConvertList fetches the first page.
 * Instead of a fresh/append flag, each response checks the grid's current mode: when the footer
 * loading layout is showing, the load was a next-page pull and the result is appended; otherwise
 * the list is replaced.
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannetix.adapter.ConvertAdapter;
import com.lannetix.activity.GoodsDetailsActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.entivity.ConvertCommListData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ConvertDiscountFragment extends Fragment {
    private PullToRefreshGridView gridView;
    private ConvertAdapter adapter;
    /**
     * Page counter starting at 1: pull-down resets it to 1, pull-up increments it, and failed
     * next-page loads decrement it.
     */
    private int currentPage = 1;
    private String token;
    private List<ConvertCommListData.DataBean> fetchedList;
    /**
     * Backing list shared with the adapter; click positions index it directly.
     */
    private List<ConvertCommListData.DataBean> items = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Posts type "2", the token, currentPage and a page size of 10; the callback decides from the
     * grid mode whether to replace or append.
     */
    private void loadConvertList() {
        Map<String,String> params = new HashMap<>();
        params.put("type","2");
        params.put("token",token);
        params.put("currentPage",""+currentPage);
        Log.e("shopLog","页号："+currentPage);
        params.put("pageSize","10");
        String url = "http://api.shop.example/" + ApiPaths.CONVERT_LIST;
        HWOkHttpUtil.post(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // A visible footer means this was a next-page pull, so the increment is undone.
                // For example, a failed load of page 4 leaves currentPage at 3.
                if (gridView.getCurrentMode().showFooterLoadingLayout()) {
                    currentPage--;
                }
                loadingDialog.dismiss();
                gridView.onRefreshComplete();
                gridView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            public void handleResponse(String response, int id) {
                Log.e("shopLog","兑换列表(折扣):"+response);
                Gson gson = new Gson();
                ConvertCommListData data = gson.fromJson(response,ConvertCommListData.class);

                // Only status 0 updates the grid; any other status shows the server's message.
                if(data.getStatus() == 0) {

                    if(data.getData()!= null) {

                        fetchedList = data.getData();
                        if (fetchedList != null) {
                            // Without a footer, this was a pull from the top or a first load, so
                            // the list is cleared and refilled with the page.
                            if (!gridView.getCurrentMode().showFooterLoadingLayout()) {

                                items.clear();
                                items.addAll(fetchedList);
                                gridView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                gridView.onRefreshComplete();
                            } else {
                                // A next-page result is appended through the adapter, and BOTH is
                                // restored after the bottom-triggered PULL_FROM_END.
                                adapter.appendData(fetchedList);
                                adapter.notifyDataSetChanged();
                                gridView.onRefreshComplete();
                                gridView.setMode(PullToRefreshBase.Mode.BOTH);
                            }


                        }


                    } loadingDialog.dismiss();
                } else {
                    Toast.makeText(BaseApplinaction.context(), data.getMsg(), Toast.LENGTH_SHORT).show();
                    // A rejected next-page load also rolls back the page number, just as a network
                    // error does.
                    if (gridView.getCurrentMode().showFooterLoadingLayout()) {
                        currentPage--;
                    }
                    loadingDialog.dismiss();
                }
                // Every parsed response ends the refresh animation and restores BOTH, so both pull
                // directions work again.
                gridView.onRefreshComplete();
                gridView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(Object o, int id) {
                handleResponse((String) o, id);
            }
        });



    }

    private void setupViews(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_convert_integral);

        WindowManager wm = getActivity().getWindowManager();
        // The screen width in pixels is passed to the adapter.
        int screenWith = wm.getDefaultDisplay().getWidth();

        Log.e("shopLog","当前屏幕宽度" + screenWith);

        // The adapter reports a position through this listener; the fragment redraws the grid and
        // scrolls to that position.
        adapter = new ConvertAdapter(getActivity(), items, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int targetPosition) {
                adapter.notifyDataSetChanged();
                gridView.getRefreshableView().setSelection(targetPosition);
            }
        },screenWith);

        gridView.setAdapter(adapter);
        // BOTH allows pull-down to reload page 1 and pull-up to fetch the next page.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);

        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                currentPage = 1;
                loadConvertList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                currentPage++;
                loadConvertList();
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // When scrolling stops with the last cell visible, the mode is forced to
                    // PULL_FROM_END and setRefreshing fires onPullUpToRefresh, which loads the
                    // next page.
                    if(view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        //这里的底部是加载数据的方法
                        Log.e("shopLog","到底了！！！！！！！！！！");
                        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        gridView.setRefreshing();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //详情页面
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("commId",items.get(position).getSid());
                intent.putExtra("tag","tag");
                // The thumbnail extra is added only when the item has one; the detail screen
                // receives the id and tag either way.
                if(items.get(position)!= null&&items.get(position).getThumbnail()!= null){
                    intent.putExtra("thumb",items.get(position).getThumbnail());
                }

                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.convert_home_fragment, null,false);
        SharedPreferences sp = getActivity().getSharedPreferences("Userlogin",Context.MODE_PRIVATE);
        token = sp.getString("token","");

        // The dialog is shown before setupViews and the first load, and loadConvertList's callback
        // dismisses it.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        setupViews(rootView);
        loadConvertList();
        return rootView;
    }

}
