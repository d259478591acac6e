/*
 * Shows a paged list of wallet transaction records, fetched with a token and a position cursor and
 * grouped under month header rows, with a title-bar popup that filters the loaded rows by type.
 * initData builds the shared request parameters and loads the first page. Pull-down reloads from
 * an empty cursor, while pull-up or scrolling to the bottom asks for the page after nextPosId.
 * Each successful page passes through insertMonthHeaders, which uses month labels kept across
 * pages, and then replaces or extends the adapter's records. Choosing a type only filters the
 * adapter locally and turns pulling off, so paging happens only in the unfiltered view.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.PurseRecordAdapter2;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.PurseRecordEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.PurseRecordSortPopupWindow;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 明细
 */
public class PurseRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its mode drives paging: BOTH normally, PULL_FROM_END while an automatic load-more runs, and
     * DISABLED while a type other than all is chosen.
     */
    private PullToRefreshListView listView;

    private LandingPageView emptyView;

    /**
     * Dropdown holding the type choices; its item clicks come back to onClick through
     * setClickListener.
     */
    private PurseRecordSortPopupWindow sortPopupWindow;

    private EaseTitleBar titleBar;

    /**
     * Created on the first non-empty page and null until then, so the filter clicks and the scroll
     * listener check it before use.
     */
    private PurseRecordAdapter2 adapter;

    private String token = "";
    /**
     * Cursor for the next page, taken from the posId of the last non-empty page received; empty
     * means start from the first page.
     */
    private String nextPosId = "";
    private int limit = 15;
    /**
     * Shared request parameters: token and limit are set once in initData, and posId is
     * overwritten on every request.
     */
    private Map<String, String> params;

    private int recordType = 0;         //0全部 3零钱 4红包

    private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private DateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");

    //上一次的创建日期
    private Date currentDate = null;

    /**
     * Month label of the record being processed; it is only read inside insertMonthHeaders.
     */
    private String currentMonthLabel = "-";

    /**
     * Month of the last header inserted. It persists across pages, so a page that continues the
     * same month adds no duplicate header, and it is reset to "-" only when a first page arrives.
     */
    private String lastMonthLabel = "-";

    private View maskView;      //半透明背景

    private Gson gson;

    private void initData() {

        gson = new Gson();

        nextPosId = "";

        token = PublicResource.getInstance().getToken();

        params = new HashMap<>();
        params.put("token", token);
        params.put("limit", String.valueOf(limit));

        requestRecords(nextPosId);
    }

    /**
     * Loads one page after posId. An empty posId means the first page, which resets month tracking
     * and replaces the adapter's data; any other value appends.
     */
    private void requestRecords(String posId) {

        params.put("posId", posId);
        HWOkHttpUtil.redPackageGet(ApiUrls.statementDetailUrl, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // Both callbacks end the refresh animation and turn PULL_FROM_END back into BOTH,
                // so the list can be pulled either way after an automatic load-more.
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
                if (listView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Two status checks apply: the "code" header must be "0", then the parsed body's
                // code must be 0. Either failure shows a message and leaves the list unchanged.
                if (!"0".equalsIgnoreCase(headers.get("code"))) {
                    ToastUtil.showShortToast(PurseRecordActivity.this, DecodeUtil.getMessage(headers));
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    PurseRecordEntity entity = gson.fromJson(response, PurseRecordEntity.class);
                    if (entity != null) {
                        if (entity.getCode() != 0) {
                            Toast.makeText(PurseRecordActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (entity.getData() != null) {
                                List<PurseRecordEntity.DataBean.ListBean> list = entity.getData().getList();
                                // An empty page leaves nextPosId as it was, so the next pull-up
                                // asks for the same cursor again.
                                if (list == null || list.size() == 0) {
                                    Toast.makeText(PurseRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Stored before headers are inserted, so the next pull-up
                                    // continues after this page.
                                    nextPosId = String.valueOf(entity.getData().getPosId());
                                    boolean firstRequest = TextUtils.isEmpty(posId);
                                    //初始化前缀标记
                                    if (firstRequest) {
                                        currentDate = null;
                                        currentMonthLabel = "-";
                                        lastMonthLabel = "-";
                                    }

                                    // Headers are inserted into the page list itself, before it
                                    // reaches the adapter.
                                    insertMonthHeaders(list);

                                    if (firstRequest) {
                                        if (adapter == null) {
                                            adapter = new PurseRecordAdapter2(PurseRecordActivity.this, list);
                                            listView.setAdapter(adapter);
                                        } else {
                                            // On a refresh, the existing adapter takes the new
                                            // list in place of the old records.
                                            adapter.setRecords(list);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {

                                        if (adapter == null) {
                                            adapter = new PurseRecordAdapter2(PurseRecordActivity.this, list);
                                            listView.setAdapter(adapter);
                                        } else {
                                            adapter.addRecords(list);
                                        }
                                        // A posId of zero on a later page means nothing follows
                                        // it; the page just received has already been appended.
                                        if (entity.getData().getPosId() == 0) {
                                            Toast.makeText(PurseRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
                if (listView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Any request failure shows the same network message; records already shown stay
                // in place.
                Toast.makeText(PurseRecordActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Delegates to handleResponse, casting the delivered body to String.
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * 插入月份分割标签
     */
    private void insertMonthHeaders(List<PurseRecordEntity.DataBean.ListBean> list) {

        // Whenever a record's month differs from lastMonthLabel, a header row is inserted before
        // it. Inserting at i pushes the record to i+1, which the loop visits next; because
        // lastMonthLabel now matches, that record gets no second header. A page of months A, A, B
        // following a page that ended in A becomes A, A, header B, B.
        for (int i = 0; i < list.size(); i++) {
            PurseRecordEntity.DataBean.ListBean bean = list.get(i);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getCreateTime())) {
                    //处理创建日期格式
                    try {
                        // Strips the ".000" fraction so that dateTimeFormat can parse the value; a
                        // time that still fails to parse is skipped and leaves the labels
                        // unchanged.
                        bean.setCreateTime(bean.getCreateTime().replaceAll(".000", ""));
                        currentDate = dateTimeFormat.parse(bean.getCreateTime());
                        if (currentDate != null) {
                            currentMonthLabel = monthFormat.format(currentDate);
                            if (!TextUtils.isEmpty(currentMonthLabel)) {
                                if (!currentMonthLabel.equalsIgnoreCase(lastMonthLabel)) {
                                    // Header rows are built with the two-argument constructor,
                                    // passing true and the month label.
                                    list.add(i, new PurseRecordEntity.DataBean.ListBean(true, currentMonthLabel));
                                    lastMonthLabel = currentMonthLabel;
                                }
                            }
                        }
                    } catch (ParseException e) {
                    }
                }
            }
        }
    }


    private void initViews() {

        // Semi-transparent mask laid over the whole window while the popup is open; onClick adds
        // it and the dismiss listener removes it.
        maskView = new View(this);
        maskView.setBackgroundColor(0x88000000);

        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_purse_record, null, false);
        sortPopupWindow = new PurseRecordSortPopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true,
                0,
                this);
        sortPopupWindow.setClickListener(this);
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup ends here, restoring the arrow icon and removing
                // the mask that onClick added.
                titleBar.setRightImageResource(R.mipmap.jyjl_xl);
                ((ViewGroup) getWindow().getDecorView()).removeView(maskView);
            }
        });

        emptyView = new LandingPageView(this);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setEmptyView(emptyView);

        titleBar.setTitle("交易记录");
        titleBar.setRightText(" 全部");
        titleBar.setRightImageResource(R.mipmap.jyjl_xl);
        titleBar.setLeftLayoutClickListener(this);
        titleBar.setRightLayoutClickListener(this);
        titleBar.setRightLayoutVisibility(View.VISIBLE);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from the first page.
                requestRecords("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestRecords(nextPosId);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Automatic load-more runs only while paging is allowed, meaning no filter has
                // disabled the list.
                if (listView.getMode() != PullToRefreshBase.Mode.DISABLED) {
                    // 判断是否scroll到底
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && adapter != null) { // IDLE表示滚动停止
                        // When scrolling stops with the last item visible, the list switches to
                        // pull-from-end and starts refreshing in code. That calls
                        // onPullUpToRefresh and so requests nextPosId; the response handler
                        // restores BOTH.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            // 触发上拉加载更多
                            listView.setRefreshing();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 弹窗显示时点击返回键,弹窗消失
     */
    @Override
    public void onBackPressed() {
        // While the popup is showing, back only closes it, and its dismiss listener then removes
        // the mask.
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) {
            sortPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The arrow icon switches to jyjl_sl while the popup is open; the dismiss listener
                // switches it back.
                titleBar.setRightImageResource(R.mipmap.jyjl_sl);
                ((ViewGroup) getWindow().getDecorView()).addView(maskView);
                // The layout params are read after addView because the decor view assigns them
                // when the mask is added; they are then widened to fill the window.
                ViewGroup.LayoutParams lp = maskView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                sortPopupWindow.showAsDropDown(v);
                break;
            case R.id.item_all:
                recordType = 0;
                sortPopupWindow.setType(recordType);
                sortPopupWindow.dismiss();
                titleBar.setRightText(" 全部");
                // Choosing all re-enables both pull directions, so paging resumes.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                if (adapter != null) {
                    adapter.filterByType(recordType);
                }
                break;
            case R.id.item_purse:
                recordType = 3;
                sortPopupWindow.setType(recordType);
                sortPopupWindow.dismiss();
                titleBar.setRightText(" 零钱");
                // Filtering to 3 or 4 works only on rows already loaded; paging is disabled, so no
                // new pages arrive under this filter.
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                if (adapter != null) {
                    adapter.filterByType(recordType);
                }
                break;
            case R.id.item_red_package:
                recordType = 4;
                sortPopupWindow.setType(recordType);
                sortPopupWindow.dismiss();
                titleBar.setRightText(" 红包");
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                if (adapter != null) {
                    adapter.filterByType(recordType);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_record);
        // Registers this activity with the application's activity list.
        BaseApplinaction.addActivity(this);

        // initData sends the first page request; initViews then finds the list and attaches the
        // listeners.
        initData();
        initViews();
    }


}
