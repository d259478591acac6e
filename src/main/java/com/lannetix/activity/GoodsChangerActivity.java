/*
 * Shows a paged list of exchange records for one goods id, or claim records when the "tag" extra
 * equals "tag". It supports pull-down refresh, plus pull-up or scroll-to-end paging. currentPage
 * is shared between the refresh listeners and the response callbacks: a pull-down resets it to 1,
 * a pull-up increments it before the request, and a failed or empty load steps it back. The list's
 * current mode decides whether a reply replaces dataList or is appended through the adapter. Both
 * callbacks end by returning the list to both-direction mode.
 */
package com.lannetix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.ContentListAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.GoodsECList;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GoodsChangerActivity extends BaseActivity implements View.OnClickListener {

    private TextView backButton,titleText;
    private ContentListAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Backs the adapter; on refresh it is cleared and refilled in place, so the adapter keeps the
     * same list object.
     */
    private List<GoodsECList.DataBean.ContentBean> dataList = new ArrayList<GoodsECList.DataBean.ContentBean>();
    /**
     * One-based page number; the failure paths never step it below 1.
     */
    private int currentPage = 1;
    private LoadingDialog loadingDialog;
    private List<GoodsECList.DataBean.ContentBean> fetchedContents;

    /**
     * Initialised with the activity from the application context, so the stored token is read once
     * at construction.
     */
    SharedPreferences prefs = BaseApplinaction.context().getSharedPreferences("Userlogin",MODE_PRIVATE);
    String token = prefs.getString("token","");
    /**
     * Stays -1 when the starting intent has no goodsId extra, and is then sent as "-1".
     */
    private int goodsId = -1;

    /**
     * Passed to the adapter and used in onCreate to choose the title; it is null when the extra is
     * absent.
     */
    String tag = "";


    /**
     * Called from onCreate after goodsId and tag are read, because both loadData and the adapter
     * use them.
     */
    private void initList() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadData();
        adapter = new ContentListAdapter(dataList,GoodsChangerActivity.this,tag);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and stepped back when the load fails or
                // brings no list, so the next pull asks for that page again.
                currentPage ++;
                loadData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // reached the last item: trigger loading the next page
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.e("lannetixLog", "到底了！！！！！！！！！！");
                    // Switching to pull-from-end mode before setRefreshing makes the refresh a
                    // pull-up, so onPullUpToRefresh loads the next page and the reply is appended.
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
     * Requests page currentPage, 10 records per page, for goodsId; no token is sent with this
     * request.
     */
    private void loadData() {
        Map<String,String> params = new HashMap<>() ;
        params.put("goodsId",goodsId + "");
        params.put("currentPage", currentPage + "");
        params.put("pageSize", String.valueOf(10));

        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.EXCHANGE_RECORDS, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                GoodsECList goodsECList = null;
                Gson gson = new Gson();
                try {
                    goodsECList = gson.fromJson(response,GoodsECList.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    goodsECList = null;
                }
                // A parse error is treated like a non-zero status: the list stays unchanged and
                // the dialog and refresh indicator are closed.
                if (goodsECList != null && goodsECList.getStatus() == 0) {
                    if (goodsECList.getData().getContent() != null) {
                        fetchedContents = goodsECList.getData().getContent();

                        if (fetchedContents != null) {
                            // The current mode reflects how the load was started. A pull-down has
                            // no footer loading layout and replaces the list, while a pull-up or
                            // the scroll-to-end trigger appends the new page after the records
                            // already shown.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                dataList.clear();
                                dataList.addAll(fetchedContents);
                                // The adapter is set again after the list is refilled, before
                                // notifying it of the change.
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
                                adapter.appendData(fetchedContents);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                        }
                        // The dialog is dismissed here when content is non-null, and below in
                        // every other case.
                        loadingDialog.dismiss();
                    } else if (currentPage > 1) {
                        // Example: a pull-up from page 2 to 3 whose reply has no content list sets
                        // currentPage back to 2, so the next pull-up asks for page 3 again.
                        currentPage--;
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                }
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                // Restores both pull directions after the scroll-to-end trigger has limited the
                // list to pull-from-end.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The message is shown through the application context, and the page is stepped
                // back as on an empty reply.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                if (currentPage > 1) {
                    currentPage--;
                }
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:

                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myevent);

        listView = (PullToRefreshListView) findViewById(R.id.lv);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        titleText = (TextView) findViewById(R.id.top_toolbar_centre);

        BaseApplinaction.addActivity(this);
        tag = getIntent().getStringExtra("tag");
        // A null tag, or any value other than "tag", gives the exchange-records title.
        if (tag != null && tag.equals("tag")) {
            titleText.setText("领取记录");
        } else {
            titleText.setText("兑换记录");
        }

        backButton.setOnClickListener(this);
        // Read before initList, which starts the first load with it.
        goodsId = getIntent().getIntExtra("goodsId", -1);

        initList();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume( this );
    }
}
