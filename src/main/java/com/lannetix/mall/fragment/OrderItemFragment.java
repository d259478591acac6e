/*
 * Shows one kind of order list in a pull-to-refresh RecyclerView, the kind given by the type
 * argument from newInstance. The base class builds the view through setContent and initView, and
 * lazyLoad fetches page 1. The page field holds the last requested page: refresh and reload reset
 * it to 1 and replace the list, load-more raises it and appends, and a failed load-more rolls it
 * back. onCountChanged, which the adapter calls, calls hiddenLand when there are orders and
 * showLand otherwise, with the image and text this class supplies.
 */
package com.lannetix.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.OrderListAdapter;
import com.lannetix.mall.base.LazyLoadFragment;
import com.lannetix.mall.entity.OrderEntity;
import com.lannetix.message.adapter.ResponseMessageAdapter;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class OrderItemFragment extends LazyLoadFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, ResponseMessageAdapter.OnCountChangedListener {

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter orderAdapter;
    /**
     * Page number of the latest list request; a response for page 1 replaces the list, any other
     * page appends.
     */
    private int page = 1;
    /**
     * Order kind sent as the type request parameter; set from the arguments in initView.
     */
    private int type;

    /**
     * Stores type in the arguments so initView can read it back, including after the fragment is
     * recreated.
     */
    public static Fragment newInstance(int type) {
        OrderItemFragment fragment = new OrderItemFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isOnlyFirstLoad() {
        return false;
    }

    @Override
    public void lazyLoad() {
        // Starts again from page 1, so showing the fragment again replaces the list.
        page = 1;
        loadOrders(type, 1, 20);
    }

    @Override
    public int setLandImage() {
        return R.mipmap.land_order;
    }

    @Override
    public String setLandText() {
        return "您还没有订单信息呢";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 4370) {
            reload();
        }
    }

    /**
     * Loads page 1, which replaces the list, and resets the page field so the next pull-up
     * continues from page 2.
     */
    public void reload() {
        page = 1;
        loadOrders(type, 1, 20);
    }

    /**
     * Posts an EventBusMessageMall with id 24 and shows the loading dialog before the GET. The
     * page argument, not the field, decides in the callback whether the rows replace or extend the
     * list, and rows of 0 or less leaves the rows parameter out.
     */
    public void loadOrders(final int type, final int page, int rows) {
        EventBus.getDefault().post(new EventBusMessageMall(24, null));
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("page", "" + page);
        if (rows > 0) {
            params.put("rows", "" + rows);
        }
        HWOkHttpUtil.get("https://api.store.example/order/list", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Both end calls run whichever gesture started the request, so the refresh header
                // and load-more footer stop; onError repeats the same cleanup so this happens on
                // either outcome.
                isFirst = false;
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                System.out.println("OrderItemFragment.onResponse" + response);
                dismissLoadingDialog();
                List<OrderEntity> listOrder = JSON.parseArray(response, OrderEntity.class);
                // A body that does not parse into a list leaves the shown orders as they were.
                if (listOrder != null) {
                    if (page == 1) {
                        orderAdapter.setData(listOrder);
                    } else {
                        orderAdapter.addAll(listOrder);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                isFirst = false;
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                dismissLoadingDialog();
                // The equality check skips the rollback when a later refresh or load-more has
                // already set page to another value, and page 1 is never rolled back.
                if (page > 1 && OrderItemFragment.this.page == page) {
                    OrderItemFragment.this.page = page - 1;
                }
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        lazyLoad();
    }

    @Override
    public void onCountChanged(int count) {
        if (count > 0) {
            hiddenLand();
        } else {
            showLand();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page is raised before the request and rolled back on error, so a failed load-more
        // retries that page on the next try.
        page++;
        loadOrders(type, page, 20);
        return true;
    }

    @Override
    public int setContent() {
        return R.layout.fragment_mall_order_item;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        type = args.getInt("type");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        orderAdapter = new OrderListAdapter(getContext());
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setItemChange(this);

        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(getContext(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.rabbit_one);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setPullDownImageResource(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        orderAdapter.setFragment(this);
    }
}
