/*
 * Lists the coupons usable for one goods id, ten per page. It supports pull-down refresh, plus
 * pull-up or scroll-to-end paging. Either the back or the OK button closes the screen. currentPage
 * is reset to 1 on a pull-down and incremented before a pull-up request. It is stepped back when
 * the request fails, or when the reply has a non-zero status or no content list. The list mode at
 * reply time decides whether a page replaces couponList or is appended through the adapter.
 * finishLoading closes the dialog and the refresh indicator and restores both pull directions
 * after every reply.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.CouponUserAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.MyCouponsUseData;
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

public class GoodsCouponsUserActivity extends Activity implements View.OnClickListener {
    /**
     * Read once when the activity is constructed; the token is sent with every coupon request, and
     * as an empty string when none is stored.
     */
    SharedPreferences prefs = BaseApplinaction.context().getSharedPreferences("Userlogin",MODE_PRIVATE);
    String token = prefs.getString("token","");
    private TextView backButton,confirmButton;
    private int currentPage = 1;
    private PullToRefreshListView listView;
    private CouponUserAdapter adapter;
    /**
     * Stays -1 when no goodsId extra is given; it is sent with each request and handed to the
     * adapter.
     */
    private int goodsId = -1;
    private int templateId = -1;
    /**
     * Holds the most recently fetched page; couponList is the list the adapter shows.
     */
    private List<MyCouponsUseData.DataBean.ContentBean> fetchedCoupons = new ArrayList<>();
    private List<MyCouponsUseData.DataBean.ContentBean> couponList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Needs goodsId to be read already, so onCreate calls it last. Unlike a pull-up, a pull-down
     * shows the loading dialog again before reloading page 1.
     */
    private void initList() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadData();
        adapter = new CouponUserAdapter(couponList,GoodsCouponsUserActivity.this,goodsId);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadingDialog.show();
                loadData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request and stepped back when the load fails.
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
                    // Pull-from-end mode makes the following setRefreshing a pull-up, so the next
                    // page is requested and appended.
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
     * Posts the token, goodsId, currentPage and a page size of 10; the raw response is logged
     * before parsing.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token + "");
        params.put("goodsId", goodsId + "");
        params.put("currentPage", currentPage + "");
        params.put("pageSize", String.valueOf(10));
        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.COUPON_USE_LIST, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("lannetixLog", "我的优惠券==" + response);
                MyCouponsUseData myCouponsData = null;
                Gson gson = new Gson();
                try {
                    myCouponsData = gson.fromJson(response, MyCouponsUseData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    myCouponsData = null;
                }
                if (myCouponsData != null && myCouponsData.getStatus() == 0) {
                    if (myCouponsData.getData().getContent() != null) {
                        fetchedCoupons = myCouponsData.getData().getContent();
                        if (fetchedCoupons != null) {
                            // A pull-down replaces the list, while a pull-up or the scroll-to-end
                            // trigger keeps the shown coupons and appends the new page.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                couponList.clear();
                                couponList.addAll(fetchedCoupons);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
                                adapter.appendData(fetchedCoupons);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                        }
                    } else if (currentPage > 1) {
                        // Example: a pull-up to page 4 whose reply has a null content list steps
                        // back to 3; page 1 is never stepped lower.
                        currentPage--;
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                }
                finishLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                if (currentPage > 1) {
                    currentPage--;
                }
                finishLoading();
            }
        });
    }

    /**
     * Called from both callbacks, so every reply, successful or failed, hides the dialog, ends the
     * refresh and re-enables both pull directions.
     */
    private void finishLoading() {
        loadingDialog.dismiss();
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * The back and OK buttons do the same thing: each just closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
                case R.id.tv_ok:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coupons_user);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        confirmButton = (TextView) findViewById(R.id.tv_ok);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        BaseApplinaction.addActivity(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Both ids default to -1 when their extras are absent.
        goodsId = getIntent().getIntExtra("goodsId", -1);
        templateId = getIntent().getIntExtra("tId", -1);

        initList();

    }
}
