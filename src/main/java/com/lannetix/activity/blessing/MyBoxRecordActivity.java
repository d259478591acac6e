/*
 * Lists the user's award records ten at a time and sends a tap on a record to a page chosen by its
 * type. initRecycler requests the first page through refreshCallback, which stores the offset and
 * recordList and attaches scrollListener. Further pages arrive through loadMoreCallback and are
 * appended while offset is nonzero. BoxRecordAdapter reports taps through onActionClick.
 */
package com.lannetix.activity.blessing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.adapter.BoxRecordAdapter;
import com.lannetix.activity.MyIntegralActivity;
import com.lannetix.entity.BoxListBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.MallDiscountActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Serves as the record adapter's action listener and as the click listener for the back button.
 */
public class MyBoxRecordActivity extends BaseActivity implements View.OnClickListener, BoxRecordAdapter.BoxRecordListener {
    @Bind(R.id.box_record_toolbar_left)
    private ImageView toolbarLeft;//返回按钮
    @Bind(R.id.box__record_recycler)
    private RecyclerView mRecycler;//Recyclerview
    @Bind(R.id.none_record)
    private TextView noneRecord;//没有记录提示
    private HeaderAndFooterRecyclerViewAdapter adapter;//adapter
    private BoxRecordAdapter recordAdapter;//记录adapter
    /**
     * Starts the next page request, and 0 stops further paging.
     */
    private int offset;//服务器传回list最后一个offset值
    /**
     * Null until a non-empty first page arrives; later pages are appended to this same list.
     */
    private List<BoxListBean.ListBean> recordList;//开奖记录列表

    /**
     * 刷新操作
     */
    private StringCallback refreshCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.showShort(MyBoxRecordActivity.this, "连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            // Only a Code header of "0" counts as success; otherwise the message decoded from the
            // headers is shown.
            if ("0".equals(headers.get("Code"))) {
                BoxListBean listBean = JSONArray.parseObject(response, BoxListBean.class);
                offset = listBean.getOffset();
                if (listBean.getList().size() > 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                    noneRecord.setVisibility(View.GONE);
                    recordList = listBean.getList();
                    recordAdapter.setRecords(listBean.getList());
                    // scrollListener is added only after a non-empty first page, so
                    // showLoadingFooter never sees a null recordList.
                    mRecycler.addOnScrollListener(scrollListener);
                } else {
                    // An empty first page hides the list and shows the no-record hint.
                    mRecycler.setVisibility(View.GONE);
                    noneRecord.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort(MyBoxRecordActivity.this, "" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * 加载更多
     */
    private StringCallback loadMoreCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The footer is reset before the outcome is handled, on error and on response alike.
            hideLoadingFooter();
            ToastUtil.showShort(MyBoxRecordActivity.this, "连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            hideLoadingFooter();
            if ("0".equals(headers.get("Code"))) {
                BoxListBean listBean = JSONArray.parseObject(response, BoxListBean.class);
                offset = listBean.getOffset();
                if (listBean.getList().size() > 0) {
                    // New records are appended, and the whole list is handed to the adapter again.
                    recordList.addAll(listBean.getList());
                    recordAdapter.setRecords(recordList);
                }
            } else {
                ToastUtil.showShort(MyBoxRecordActivity.this, "" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * 加载更多
     *
     * @param offset
     */
    private void loadRecordList(int offset) {
        // Fetches ten records from the offset the previous response returned, and the reply goes
        // to loadMoreCallback.
        Map<String, String> params = new HashMap<>();
        params.put("offset", "" + offset);
        params.put("size", "10");
        HWOkHttpUtil.get("https://api.service.example/luck/awardList", params, loadMoreCallback);
    }

    /**
     * 滑动监听
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            // The base handler runs first; a request is sent only when the stored offset is
            // nonzero.
            super.onLoadNextPage(view);
            // With offset 0 there is no next page: no request is made and no loading footer shown.
            if (offset != 0) {
                showLoadingFooter();
                loadRecordList(offset);
            }
        }
    };

    /**
     * 监听
     */
    private void initListeners() {
        toolbarLeft.setOnClickListener(this);
        initRecycler();
    }

    /**
     * 初始化Recycler
     */
    private void initRecycler() {
        // recordAdapter receives the updates, and the recycler displays it inside the footer
        // wrapper.
        recordAdapter = new BoxRecordAdapter(this, this);
        adapter = new HeaderAndFooterRecyclerViewAdapter(recordAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // The first page always starts at offset 0 and replaces recordList.
        final Map<String, String> params = new HashMap<>();
        params.put("offset", "0");
        params.put("size", "10");
        HWOkHttpUtil.get("https://api.service.example/luck/awardList", params, refreshCallback);
    }

    /**
     * 显示加载更多提示
     */
    public void showLoadingFooter() {
        // Uses the current record count as the list size when showing the loading footer.
        RecyclerViewStateUtils.setFooterViewState(this, mRecycler, recordList.size(), LoadingFooter.State.Loading, null);
    }

    /**
     * 隐藏加载更多提示
     */
    public void hideLoadingFooter() {
        RecyclerViewStateUtils.setFooterViewState(mRecycler, LoadingFooter.State.Normal);
    }

    /**
     * 按奖励类型跳转对应页面
     *
     * @param type
     * @param awardType
     */
    @Override
    public void onActionClick(int type, int awardType) {
        // Chooses the destination by type alone: 2 opens MyIntegralActivity, 3 opens
        // MallDiscountActivity, 6 opens MyBlessingActivity, and any other value does nothing.
        switch (type){
            case 2:
                startActivity(new Intent(MyBoxRecordActivity.this,MyIntegralActivity.class));
                break;
            case 3:
                startActivity(new Intent(this,MallDiscountActivity.class));
                break;
            case 6:
                startActivity(new Intent(this,MyBlessingActivity.class));
                break;
        }
    }

    /**
     * 监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.box_record_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initListeners, which wires the back button and starts loading
        // the first page.
        setContentView(R.layout.activity_my_box_record);
        initListeners();
    }
}
