/*
 * Shows the wallet's transaction records one month at a time in a paged list, with a header above
 * it that shows the month and totals for the topmost visible row. onCreate either applies a type
 * filter or starts a refresh. The refresh layout's delegate callbacks, the type dialog and the
 * month picker all set the shared fields reloading, resetAdapter, page, year, month and
 * typeFilter, then call loadRecords. Its asynchronous callback reads those fields to decide how to
 * finish. When a month comes back empty, the callback may step back one month through
 * loadPreviousMonth. Totals returned with each page are cached per month and filter and read back
 * by updateHeaderSummary.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.lannetix.adapter.PurseRecordAdapter;
import com.lannetix.config.ApiUrls;
import com.lannetix.dialog.PurseTypeDialog;
import com.lannetix.entity.RedRecordEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RedRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, PurseTypeDialog.OnTypeSelectedListener {
    private BGARefreshLayout refreshLayout;
    private TextView timesText;
    private TextView incomeOutText;
    private LinearLayout itemHeader;
    private TextView timePicker;
    private LinearLayout changePwdLayout;
    private EaseTitleBar titleBar;
    private TimePickerView yearMonthPicker;
    /**
     * Totals keyed by the first returned item's time plus "-" plus typeFilter; for example, time
     * "2017-03" under filter "1,2" gives key "2017-03-1,2".
     */
    private Map<String, RedRecordEntity.CountBean> countCache = new HashMap<>();
    private Calendar calendar = Calendar.getInstance();
    private PurseTypeDialog filterDialog;
    private PurseRecordAdapter adapter;
    /**
     * One of "", "1,2" or "3,4"; a non-empty value is placed as-is inside the searchStatus JSON
     * array of the request body.
     */
    private String typeFilter = "";// 收支类型
    /**
     * Type passed in by the starter intent; any value above -1 is also preselected in the filter
     * dialog when it is first built.
     */
    private int purseType = -1;
    private RecyclerView recyclerView;

    /**
     * Runs updateHeaderSummary on the main thread; loadRecords posts message 0 with a 30 ms delay
     * after changing the adapter, so the header reads the first visible position after the list
     * has had a chance to lay out.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateHeaderSummary();
        }
    };
    /**
     * Checked when loadRecords starts; true empties the list immediately, before the request
     * completes.
     */
    private boolean resetAdapter;//重新加载时是否需要重新设置适配器
    /**
     * The response callback reads this to pick endRefreshing or endLoadingMore, setData or
     * addData, and whether a failed page number is rolled back.
     */
    private boolean reloading;//是否是重新加载
    /**
     * 1-based page of 15 records within the current month; raised before a load-more and lowered
     * again if that load fails.
     */
    private int page = 1;
    /**
     * year and month are the month currently being queried (month 1–12); loadPreviousMonth moves
     * them backward.
     */
    int year;
    int month;
    int startYear;
    int startMonth;
    String lastTime = "defaut";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_record);
        initView();
        initListener();
        initRefreshLayout();

        purseType = getIntent().getIntExtra("purseType", -1);
        // A purseType of 2–3 applies that filter, which also performs the first load. A value of
        // -1, 0 or 1 (whose filter is already the default) falls back to a plain refresh.
        if (purseType != -1 && purseType != 0 && purseType != 1) {
            onTypeSelected(purseType);
        } else {
            beginRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed header update, so it cannot touch views after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Only triggers the layout's refresh; the delegate callback then resets month, page and flags
     * itself, setting resetAdapter back to true.
     */
    private void beginRefresh() {//调用这就只管加载数据就行，其他都不用管
        reloading = true;
        resetAdapter = false;
        refreshLayout.beginRefreshing();
    }

    /**
     * 查询记录
     *
     * @param year
     * @param month
     * @param searchStatus
     */
    private void loadRecords(String year, String month, String searchStatus, boolean... loadPrevious) {
        if (resetAdapter) {
            if (adapter != null) {
                adapter.clear();
            }
            resetAdapter = false;
        }
        // An omitted flag means true, so an empty month walks back to earlier months; the month
        // picker passes false to stay on the chosen month.
        boolean loadPreviousMonth = loadPrevious == null || loadPrevious.length == 0 || loadPrevious[0];
        // Zero-pads the month, so month "3" becomes "03" and the time sent is "2017-03".
        if (month.length() == 1) month = "0" + month;
        int pijcount = page * 15;
        // offset carries the page number rather than an item index; page 2 gives
        // "?offset=2&limit=15".
        String url = ApiUrls.moneyLogFindUrl + "?offset=" + page + "&" + "limit=" + 15;

        // Produces {"time":"2017-03"} without a filter, or {"time":"2017-03","searchStatus":[1,2]}
        // with filter "1,2".
        String body = TextUtils.isEmpty(searchStatus) ? "{\"time\":\"" + year + "-" + month + "\"}"
                : "{\"time\":\"" + year + "-" + month + "\",\"searchStatus\":[" + searchStatus + "]}";
        HWOkHttpUtil.postJSON(url, body, new StringCallback() {
            public void handleResponse(String response, int id, Headers httpHeader) {

                // A "code" header other than "0" counts as failure: the spinner stops, a failed
                // load-more gives its page number back, and the message decoded from the headers
                // is shown.
                if (!"0".equalsIgnoreCase(httpHeader.get("code"))) {
                    if (reloading) {
                        refreshLayout.endRefreshing();
                    } else {
                        refreshLayout.endLoadingMore();
                        if (page > 1) page--;
                    }
                    ToastUtil.showLongToast(RedRecordActivity.this, DecodeUtil.getMessage(httpHeader));
                } else {
                    RedRecordEntity redRecordEntity = JSON.parseObject(response, RedRecordEntity.class);
                    if (redRecordEntity != null && redRecordEntity.getData() != null) {
                        // An empty page is handled by its status. Status 2 ends loading, and the
                        // "no more data" toast appears only for load-more. Status 1 or 0 steps
                        // back a month when allowed. Any other status falls through to the normal
                        // path with an empty list.
                        if (redRecordEntity.getData().size() == 0) {
                            if (redRecordEntity.getStatus() == 2) {
                                if (reloading) {
                                    refreshLayout.endRefreshing();
                                } else {
                                    refreshLayout.endLoadingMore();
                                    if (page > 1) page--;
                                }
                                if (resetAdapter && adapter != null) {
                                    adapter.clear();
                                }
                                if(!reloading)
                                    ToastUtil.showShortToast(RedRecordActivity.this, "没有更多数据");
                                return;
                            } else if (redRecordEntity.getStatus() == 1) {
                                if (reloading) {
                                    refreshLayout.endRefreshing();
                                } else {
                                    refreshLayout.endLoadingMore();
                                }
                                // reloading is left unchanged, so a refresh that hits an empty
                                // month replaces the list with the earlier month's rows. The chain
                                // continues until a month returns data or status 2.
                                if (loadPreviousMonth) {
                                    loadPreviousMonth();
                                }
                                return;
                            } else if (redRecordEntity.getStatus() == 0) {
                                if (reloading) {
                                    refreshLayout.endRefreshing();
                                } else {
                                    refreshLayout.endLoadingMore();
                                }
                                if (loadPreviousMonth) {
                                    loadPreviousMonth();
                                }
                                return;
                            }
                        }
                        if (reloading) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        List<RedRecordEntity.DataBean> datas = redRecordEntity.getData();
                        RedRecordEntity.CountBean countBean = redRecordEntity.getCount();
                        // Only the first response for a month and filter fills the cache; later
                        // pages of that month keep the stored totals.
                        if (datas != null && datas.size() != 0 && !countCache.containsKey(datas.get(0).getTime() + '-' + typeFilter)) {
                            countCache.put(datas.get(0).getTime() + '-' + typeFilter, countBean);
                        }
                        // A reload replaces the list, creating the adapter lazily on the first
                        // data; a load-more appends to it.
                        if (reloading) {
                            if (adapter == null) {
                                recyclerView.setAdapter(adapter = new PurseRecordAdapter(RedRecordActivity.this, datas));
                            } else {
                                adapter.setData(datas);
                            }
                        } else {
                            adapter.addData(datas);
                        }
                        handler.sendEmptyMessageDelayed(0, 30);
                    } else {
                        // A null body or null data list is treated like a failure, without a
                        // toast.
                        if (reloading) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            if (page > 1) page--;
                        }
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the user sees a toast and the spinner stops; a failed
                // load-more lowers page so the same page is requested next time.
                ToastUtil.showLongToast(RedRecordActivity.this, "网络不可用，请检查网络设置");
                if (reloading) {
                    refreshLayout.endRefreshing();
                } else {
                    refreshLayout.endLoadingMore();
                    if (page > 1) page--;
                }
            }

            @Override
            public void onResponse(String response, int id, Headers httpHeader) {
                // The library delivers here; all parsing lives in handleResponse.
                handleResponse(response, id, httpHeader);
            }
        });
    }

    /**
     * 跳到上个月
     */
    private void loadPreviousMonth() {
        // Steps back with year rollover; month 1 of 2017 becomes month 12 of 2016. The new month
        // is requested from page 1 and added to the current list rather than clearing it.
        month -= 1;
        if (month == 0) {
            month = 12;
            year -= 1;
        }
        resetAdapter = false;
        page = 1;
        loadRecords(year + "", month + "", typeFilter);
    }

    /**
     * Registers this activity as the delegate, so beginRefreshing and pull-up reach the
     * onBGARefreshLayout callbacks. The later setPullDownImageResource call overrides the earlier
     * one.
     */
    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder holder = new BGAMeiTuanRefreshViewHolder(this, true);
        holder.setPullDownImageResource(R.drawable.rabbit_one);
        holder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        holder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        holder.setPullDownImageResource(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshLayout.setRefreshViewHolder(holder);
        // Sets up the RecyclerView here, so it exists before onCreate triggers the first load.
        initRecyclerView();
    }

    /**
     * 初始化并监听RecyViewView，便于及时更新收支
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(RedRecordActivity.this));
        // Every scroll re-derives the header from the first visible row, so the header follows
        // month boundaries as the user scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateHeaderSummary();
            }
        });
    }

    /**
     * 更新Item Header，原因可参照{@link RedRecordActivity#initRecyclerView()}
     */
    private void updateHeaderSummary() {
        if (adapter != null) {
            String sep1 = "";
            String sep2 = "";
            // The labels depend on the active filter; any other filter value would leave both
            // labels empty.
            switch (typeFilter) {
                case "":
                    sep1 = "支出";
                    sep2 = "收入";
                    break;
                case "3,4":
                    sep1 = "发出";
                    sep2 = "收到";
                    break;
                case "1,2":
                    sep1 = "充值";
                    sep2 = "提现";
                    break;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();//头部第一个可见的item
            RedRecordEntity.DataBean headerItem = adapter.getItem(firstPosition);
            if (headerItem != null && !headerItem.getTime().equalsIgnoreCase(lastTime)) {
                timesText.setText(headerItem.getTime());
                RedRecordEntity.CountBean countBean = getCountByTime(headerItem.getTime());
                if (countBean == null)
                    incomeOutText.setText(sep1 + "0元，" + sep2 + "0元");
                else
                    incomeOutText.setText(sep1 + NumberUtils.keepPrecision(countBean.getZc() * 1.0f / 100, 2) + "元，" + sep2 + NumberUtils.keepPrecision(countBean.getSr() * 1.0f / 100, 2) + "元");
            }
        }
    }

    public RedRecordEntity.CountBean getCountByTime(String time) {
        // Returns the cached totals for that time under the current filter, or null if none are
        // cached, in which case the header shows zeros. An empty time yields a fresh CountBean.
        return countCache != null && !TextUtils.isEmpty(time) ? countCache.get(time + '-' + typeFilter) : new RedRecordEntity.CountBean();
    }

    private void initListener() {
        // Needs timePicker and yearMonthPicker from initView, which is why onCreate calls initView
        // first.
        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(
                        RedRecordActivity.this,"Wallet_record_data_selection_Visits");
                yearMonthPicker.show();
            }
        });
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        itemHeader = (LinearLayout) findViewById(R.id.item_header);
        timesText = (TextView) findViewById(R.id.times);
        incomeOutText = (TextView) findViewById(R.id.income_out_total);
        timePicker = (TextView) findViewById(R.id.time_picker);
        changePwdLayout = (LinearLayout) findViewById(R.id.change_pwd);
        // Pull-down is disabled, so a refresh only starts through beginRefreshing; pulling up
        // still loads more.
        refreshLayout.setPullDownRefreshEnable(false);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("交易记录");
        titleBar.setRightText("筛选");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused; only on first build does it preselect the
                // intent's type.
                if (filterDialog == null) {
                    filterDialog = new PurseTypeDialog(RedRecordActivity.this);
                    filterDialog.setOnTypeSelectedListener(RedRecordActivity.this);
                    if (purseType > -1) filterDialog.selectType(purseType);
                }
                filterDialog.show();
                UmengCustomStatUtils.getInstance().UmengCustomStat(
                        RedRecordActivity.this,"Wallet_record_type_selection_Visits");
            }
        });
        // Initial month comes from the Calendar captured when the activity was created; Calendar
        // months are zero-based, hence +1.
        year = calendar.get(Calendar.YEAR);
        startYear = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        startMonth = calendar.get(Calendar.MONTH) + 1;
        timesText.setText(year + "年" + month + "月");
        changePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedRecordActivity.this, RedPackageMoneyMyRecordActivity.class);
                startActivity(intent);
            }
        });

        Calendar startDate = Calendar.getInstance();
        // Earliest selectable month for the picker; the range ends at the current time. Calendar
        // months here are zero-based.
        startDate.set(2016, 9, 1);
        yearMonthPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Date.getYear counts from 1900 and getMonth is zero-based, so both are converted
                // to a calendar year and a 1–12 month.
                year = date.getYear() + 1900;
                month = date.getMonth() + 1;
                reloading = true;
                resetAdapter = true;
                page = 1;
                loadRecords(year + "", month + "", typeFilter, false);
                //收支总和
                timesText.setText(year + "年" + month + "月");
                incomeOutText.setText("支出0元，收入0元");
            }
        }).setType(TimePickerView.Type.YEAR_MONTH)
                .setCancelColor(0xFF333333)
                .setSubmitColor(0xFFFF0000)
                .setRangDate(startDate, Calendar.getInstance())
                .build();
        yearMonthPicker.setDate(Calendar.getInstance());
    }

    @Override
    public void onTypeSelected(int type) {
        // Any type choice restarts from the current month.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        switch (type) {
            case 1://收支
                // Re-selecting the active filter does nothing. Since typeFilter starts as "", type
                // 1 is a no-op on first use. The assignment inside the call sets the new filter
                // before loadRecords runs, so cache keys and header labels use it.
                if (!typeFilter.equalsIgnoreCase("")) {
                    incomeOutText.setText("支出0元，收入0元");
                    changePwdLayout.setVisibility(View.GONE);
                    reloading = true;
                    resetAdapter = true;
                    page = 1;
                    loadRecords(year + "", month + "", typeFilter = "");
                }
                break;
            case 2://充提
                if (!typeFilter.equalsIgnoreCase("1,2")) {
                    incomeOutText.setText("充值0元，提现0元");
                    reloading = true;
                    resetAdapter = true;
                    changePwdLayout.setVisibility(View.GONE);
                    page = 1;
                    loadRecords(year + "", month + "", typeFilter = "1,2");
                }
                break;
            case 3://发收
                if (!typeFilter.equalsIgnoreCase("3,4")) {
                    incomeOutText.setText("发出0元，收到0元");
                    reloading = true;
                    resetAdapter = true;
                    // The change_pwd row is shown only under filter "3,4"; the other two filters
                    // hide it.
                    changePwdLayout.setVisibility(View.VISIBLE);
                    page = 1;
                    loadRecords(year + "", month + "", typeFilter = "3,4");
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always clears the list and restarts from page 1 of the current month.
        reloading = true;
        resetAdapter = true;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        page = 1;
        loadRecords(year + "", month + "", typeFilter);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more requests the next page of whichever month was last queried, which may be an
        // earlier month reached by stepping back; true lets the layout show its loading state.
        reloading = false;
        resetAdapter = false;
        page += 1;
        loadRecords(year + "", month + "", typeFilter);
        return true;
    }
}
