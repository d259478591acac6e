/*
 * Shows the paged records for one product in a pull-to-refresh list, fetched over HTTP GET ten
 * rows at a time. onCreate reads the product id, and initViews shows a loading dialog, starts the
 * first request and binds an adapter over the shared cars list. Pulling down resets offset to 0
 * and reloads. Pulling up, or scrolling to the last row, requests from the nextOffset stored by
 * the previous response. The response handler replaces or extends cars, then ends the refresh and
 * sets the list back to BOTH mode.
 */
package com.lannetix.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.NewCarAdapter;
import com.lannetix.mall.entity.NewCarData;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class NewCarActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcar);

        // A missing "id" extra gives 0, and that 0 is still sent as the product id in the query.
        productId = getIntent().getIntExtra("id", 0);
        initViews();
    }

    /**
     * 初始化ViewS
     */
    private void initViews() {
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        // The list shows this view whenever the adapter has no rows.
        emptyView = new LandingPageView(this);
        listView.setEmptyView(emptyView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewCarActivity.this.finish();
            }
        });

        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until a response or error callback dismisses it.
        loadingDialog.show();

        setLoadingLabels();

        loadCars();

        // The adapter is built on the same cars list that the response handler clears and fills.
        adapter = new NewCarAdapter(cars, this);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // An offset of 0 sends the response down the replace-and-return branch of the
                // handler.
                offset = 0;
                loadCars();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, if the last response carried offset 20, the next request asks for
                // offset=20&size=10.
                offset = nextOffset;
                // A next offset of -1 (the starting value) or 0 means no further page is known, so
                // pulling up then sends no request and only ends the refresh.
                if (offset != -1 && offset != 0) {
                    loadCars();
                } else {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The scroll has stopped and the last row is visible. Switching to PULL_FROM_END
                // before setRefreshing makes the refresh run as a pull from the end, which pages
                // in more rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.e("lannetixLog", "到底了！！！！！！！！！！");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                    listView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void setLoadingLabels() {
        // The arguments select only the end (footer) loading layout, so all three of its states
        // show the same label.
        ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("玩命加载中");
        loadingLayoutProxy.setRefreshingLabel("玩命加载中");
        loadingLayoutProxy.setReleaseLabel("玩命加载中");
    }

    private void loadCars() {
        // The page size is fixed at 10, and the current offset and product id go in the query
        // string.
        String url = "https://shop.example/product/sendRecord?productMessageId=" + productId + "&offset=" + offset + "&size=10";
        HWOkHttpUtil.get(url, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // Success is read from a response header, not from the JSON body.
                String result = headers.get("Code");

                // Only a "Code" header of "0" is treated as success; any other value leaves the
                // list unchanged and only ends the loading dialog and the refresh.
                if ("0".equals(result) && response != null) {
                    Log.e("CAR","========="+response);
                    Gson gson = new Gson();
                    NewCarData newCarData = gson.fromJson(response,NewCarData.class);
                    // Stored for the next pull-up; a value of 0 there stops further paging.
                    nextOffset = newCarData.getOffset();
                    fetchedList = newCarData.getList();

                    if (fetchedList != null){
                        // Offset 0 means a first load or pull-down. The whole list is replaced,
                        // and the method returns before the shared cleanup at the end, so the mode
                        // is not reset on this path.
                        if (offset == 0) {
                            cars.clear();
                            cars.addAll(fetchedList);
                            listView.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                            return;
                        }

                        // With a nonzero offset, the current mode picks the action. Without a
                        // footer layout the page replaces the list; with one, the page is appended
                        // through addItems.
                        if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                            cars.clear();
                            cars.addAll(fetchedList);

                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        } else {
                            adapter.addItems(fetchedList);

                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                }
                // Reached after a non-"0" code, a null list, or either nonzero-offset branch.
                // onRefreshComplete and BOTH mode are applied again here even when a branch above
                // already did so.
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the list keeps its current rows, and a toast is shown
                // through the application context.
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The body is cast to String before parsing, so a non-String response would throw
                // here.
                handleResponse((String) response, id, headers);
            }
        });
    }

    private NewCarAdapter adapter;
    private LandingPageView emptyView;
    private TextView backButton;

    /**
     * Holds only the most recently received page.
     */
    private List<NewCarData.ListBean> fetchedList;
    private List<NewCarData.ListBean> cars = new ArrayList<>();
    private int offset = 0;
    private int productId = 0;
    /**
     * Stays -1 until the first successful response sets it.
     */
    private int nextOffset = -1;
}
