/*
 * Shows a paged list of records fetched 15 at a time, grouped by month. loadLogs sends the current
 * page to the server, and its callback parses the JSON array into logData. The callback then
 * rebuilds the rows, putting a month-header row before each record whose month differs from the
 * one before it. The currentMonth field carries the last seen month from one response to the next,
 * so a month that runs across two pages gets only one header. Page 1 replaces entityList, and
 * later pages append to it. The scroll listener reads the first visible row to update the month
 * label and to decide whether the monthly-bill area can be clicked.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.adapter.IntegralLogAdapter;
import com.lannetix.entivity.MyIntergraLogData;
import com.lannetix.entivity.MyIntergraLogEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 交易记录
 */
public class MyIntegralLogActivity extends BaseActivity implements View.OnClickListener {
    private TextView toolbarLeft, toolbarCentre, screeningButton, tipText, totalText;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private IntegralLogAdapter adapter;
    private LinearLayout emptyLayout;
    private RelativeLayout monthlyBillLayout;
    private LoadingDialog loadingDialog;
    /**
     * Page number sent to the server, starting at 1. Refresh sets it back to 1, a next-page load
     * increments it before the request, and a failed next-page request decrements it so the same
     * page is tried again.
     */
    private int page = 1;
    // 当前账单的月份
    private int currentMonth = 0;
    /**
     * Backing list shared with the adapter and read by position in onScrolled and onClick. It
     * holds header rows, which carry only a month and a time, and record rows, which also carry
     * the parsed data.
     */
    private List<MyIntergraLogEntity> entityList = new ArrayList<>();
    /**
     * Scratch list that each response fills before its contents are copied into entityList.
     */
    private List<MyIntergraLogEntity> tempList = new ArrayList<>(); // 暂时存放数据
    /**
     * Records parsed from the most recent response, before header rows are added. Its size decides
     * whether another page is requested.
     */
    private List<MyIntergraLogData> logData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the RecyclerView is set up, and the adapter must exist
        // before loadLogs can notify it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrallog);
        initViews();
        initRecyclerView();
        loadLogs();
    }

    private void initViews() {
        totalText = (TextView) findViewById(R.id.tv_total);
        tipText = (TextView) findViewById(R.id.tv_text);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_fabu_at_empty_bg);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        toolbarCentre = (TextView) findViewById(R.id.top_toolbar_centre);
        screeningButton = (TextView) findViewById(R.id.tv_screening);
        monthlyBillLayout = (RelativeLayout) findViewById(R.id.rl_monthly_bill);

        BaseApplinaction.addActivity( this );
        toolbarLeft.setOnClickListener(this);
        screeningButton.setOnClickListener(this);
        monthlyBillLayout.setOnClickListener(this);
        getIntent().getIntExtra("num", 0);
    }

    private void initRecyclerView() {
        // The adapter gets entityList itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new IntegralLogAdapter( entityList, this );
        recyclerView.setLayoutManager(new LinearLayoutManager( getApplicationContext()));
        final HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The request asks for 15 rows, so a full page of 15 records means more may
                // follow. Any smaller page means the list has ended. This counts raw records in
                // logData, not the header rows added to entityList.
                if (logData.size() == 15) {
                    RecyclerViewStateUtils.setFooterViewState( MyIntegralLogActivity.this, recyclerView, entityList.size(),
                            LoadingFooter.State.Loading, null);
                    page++;
                    loadLogs();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top visible row drives the header. Header and record rows both carry a time
                // and a month, so either kind can be read here.
                int first = ((LinearLayoutManager) MyIntegralLogActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                MyIntergraLogEntity entity = entityList.get(first);
                // 当前月份
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                // A result of 1 means the row's time is older than the cutoff six months back. In
                // that case the monthly-bill area stops reacting to clicks and the tip is hidden.
                // A result of 0 or -1 enables both.
                if (compareToHalfYear(entity.getTime()) == 1) {
                    monthlyBillLayout.setClickable( false );
                    tipText.setVisibility(View.GONE);
                } else {
                    monthlyBillLayout.setClickable( true );
                    tipText.setVisibility(View.VISIBLE);
                }
                // The local currentMonth shadows the field. It is the calendar month (1–12), so
                // the current month reads "本月" and any other month reads, for example, "3月".
                if (entity.getMonth() == currentMonth) {
                    totalText.setText("本月");
                } else {
                    totalText.setText(entity.getMonth() + "月");
                }
            }
        });
        // 刷新
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1. The page-1 branch of the callback resets the month
                // grouping and replaces the whole list.
                page = 1;
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                loadLogs();
            }
        });
        // Sets the start and end offsets of the refresh spinner to 10dp and 75dp, converted to
        // pixels.
        swipeRefresh.setProgressViewOffset( false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75));
    }

    private void loadLogs() {
        // A single LoadingDialog is created lazily and reused for every page request.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog( this );
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put( "page", String.valueOf(page) );
        // The page size of 15 must stay equal to the size check in onLoadNextPage, or paging stops
        // early or never ends.
        map.put( "rows", String.valueOf(15) );
        HWOkHttpUtil.get( "https://newapi.service.example/userScoreinfo/findByList", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText( BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                // Only a failed next-page request rolls the page back and resets the footer. A
                // failed page-1 request leaves page at 1.
                if (page > 1) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers responseHeaders) {
                handleResponse( (String) response, id, responseHeaders );
            }

            public void handleResponse(String response, int id, Headers headers) {
                Log.e( "交易记录", response );
                loadingDialog.dismiss();
                // On page 1 an empty array shows the empty layout and hides the list. Any other
                // response is turned into rows below.
                logData = JSONArray.parseArray(response, MyIntergraLogData.class);
                if (page == 1) {
                    // Resetting to 0, which matches no real month, makes sure the first record
                    // always gets a header row.
                    currentMonth = 0;
                    if (logData.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                        tempList.clear();
                        for (MyIntergraLogData data : logData) {
                            String s = data.getCreateTime();
                            // Takes the middle field of the date part of "yyyy-MM-dd HH:mm:ss". A
                            // middle field of "07" becomes "7" after the leading zero is dropped,
                            // and then parses to 7.
                            String s1 = s.split(" ")[0].split("-")[1];
                            if (s1.substring(0, 1).equals("0")) {
                                s1 = s1.substring(1, 2);
                            }
                            // Example: records in months 7, 7 and 6 produce header 7, record,
                            // record, header 6, record. A header entity has a month and time but
                            // no data, and it is followed by a separate entity for the same
                            // record.
                            if (currentMonth == Integer.parseInt(s1)) {
                                MyIntergraLogEntity entity = new MyIntergraLogEntity();
                                entity.setMyintergralogdata( data );
                                entity.setTime( s );
                                entity.setMonth(currentMonth);
                                tempList.add(entity);
                            } else {
                                currentMonth = Integer.parseInt(s1);
                                MyIntergraLogEntity entity = new MyIntergraLogEntity();
                                entity.setMonth(currentMonth);
                                entity.setTime( s );
                                tempList.add(entity);
                                MyIntergraLogEntity entity1 = new MyIntergraLogEntity();
                                entity1.setMonth(currentMonth);
                                entity1.setTime( s );
                                entity1.setMyintergralogdata( data );
                                tempList.add(entity1);
                            }
                        }
                        // Page 1 replaces everything shown before, so a refresh discards earlier
                        // pages.
                        entityList.clear();
                        entityList.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(false);
                    }
                } else {
                    // For later pages, currentMonth still holds the last month of the previous
                    // page. If this page begins in that same month, its first record is added
                    // without a new header.
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    tempList.clear();
                    for (MyIntergraLogData data : logData) {
                        String s = data.getCreateTime();
                        String s1 = s.split(" ")[0].split("-")[1];
                        if (s1.substring(0, 1).equals("0")) {
                            s1 = s1.substring(1, 2);
                        }
                        if (currentMonth == Integer.parseInt(s1)) {
                            MyIntergraLogEntity entity = new MyIntergraLogEntity();
                            entity.setMonth(currentMonth);
                            entity.setTime( s );
                            entity.setMyintergralogdata( data );
                            tempList.add(entity);
                        } else {
                            currentMonth = Integer.parseInt(s1);
                            MyIntergraLogEntity entity = new MyIntergraLogEntity();
                            entity.setTime( s );
                            entity.setMonth(currentMonth);
                            tempList.add(entity);

                            MyIntergraLogEntity entity1 = new MyIntergraLogEntity();
                            entity1.setMonth(currentMonth);
                            entity1.setMyintergralogdata( data );
                            entity1.setTime( s );
                            tempList.add(entity1);
                        }
                    }
                    // Later pages are appended after the rows that are already shown.
                    entityList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 时间换算在不在当前日期半年内
     */
    public int compareToHalfYear(String time) {
        // Returns 1 when the time is older than the point six months before now, 0 when they are
        // equal, and -1 when it is newer. A null time also yields 1.
        int flag = 1;
        if (time != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            Date curDate = new Date();
            c.setTime(curDate);
            // Every branch moves the calendar back six months. A current month of 6 adds 6 and
            // removes a year, giving December of last year. A month of 3 gives nd = 12 - 3 - 3 = 6
            // and removes a year, giving September of last year. A month of 8 simply subtracts 6,
            // giving February.
            if (c.get(Calendar.MONTH) + 1 == 6) {
                c.add(Calendar.MONTH, 6);
                c.add(Calendar.YEAR, -1);
            } else if (c.get(Calendar.MONTH) + 1 < 6) {
                int m = c.get(Calendar.MONTH) + 1;
                int nd = 12 - (6 - m);
                nd = nd - m;
                c.add(Calendar.MONTH, nd);
                c.add(Calendar.YEAR, -1);
            } else if (c.get(Calendar.MONTH) + 1 > 6) {
                c.add(Calendar.MONTH, -6);
            }
            Date mDate = c.getTime();
            try {
                // Formatting and parsing again drops the milliseconds, so the cutoff can match a
                // parsed time exactly.
                curDate = sdf.parse(sdf.format(mDate));// 当前半年日期
                Date fabuDate = sdf.parse(time);
                if (curDate.getTime() > fabuDate.getTime()) {
                    flag = 1;
                } else if (curDate.getTime() == fabuDate.getTime()) {
                    flag = 0;
                } else {
                    flag = -1;
                }
            } catch (ParseException e) {
                // A time that does not match the pattern counts as equal, which keeps the
                // monthly-bill area enabled.
                flag = 0;
                e.printStackTrace();
            }

        }
        return flag;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_screening:
                startActivity( new Intent(getApplicationContext(), ScreeningActivity.class) );
                break;
            case R.id.rl_monthly_bill:
                if (entityList.size() != 0) {
                    // Builds the month for the bill from the top visible row. The year is the text
                    // before the first "-" of that row's time.
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    MyIntergraLogEntity entity = entityList.get(first);
                    // The year and the month both come from the row's time.
                    int year = Integer.parseInt(entity.getTime().split("-")[0]);  // 年
                    int month = entity.getMonth();
                    String date;
                    // Zero-pads the month, so month 3 gives "Y-03" and month 11 gives "Y-11". The
                    // unpadded month is also sent as its own extra.
                    if (month < 10) {
                        date = year + "-0" + month;
                    } else {
                        date = year + "-" + month;
                    }
                    startActivity(new Intent(getApplicationContext(), MonthlyBillActivity.class)
                            .putExtra("date", date).putExtra("month", String.valueOf(month)));
                }
                break;
        }
    }

}
