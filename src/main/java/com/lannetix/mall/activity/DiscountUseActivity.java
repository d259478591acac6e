/*
 * Lets the user pick coupons for an order and hands the choice back to the caller. onCreate reads
 * each shop entry's product id and quantity into a per-product limit map, then fetches the coupons
 * usable for the order number in "data". When they arrive, an adapter gets the coupons and limits.
 * The adapter's checked-state map becomes the state that countSelected tallies into the static
 * selectedProductCounts. Confirming sums the checked coupons and returns them with result code
 * 100.
 */
package com.lannetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.DiscountUseAdapter;
import com.lannetix.mall.entity.DiscountUseDataBean;
import com.lannetix.mall.entity.OrderGoodsListDate;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 选择优惠券：订单 "data" 可用的券，每种商品最多用它的件数张；确定后以 resultCode 100 交回
 * idStr（"id@" 相连）、yrmb（优惠金额）与 count
 */
public class DiscountUseActivity extends BaseActivity implements View.OnClickListener, DiscountUseAdapter.OnSelectionChangedListener {

    /** 已选优惠券按商品 id 计数 */
    public static Map<Integer, Integer> selectedProductCounts = new HashMap<>();

    private ListView listView;
    /**
     * Flat list of every coupon from every group in the response, in response order.
     */
    private List<DiscountUseDataBean.ListMapperBean.ListBean> tickets = new ArrayList<>();
    /**
     * Product id to the number of units ordered, handed to the adapter as that product's coupon
     * cap.
     */
    private Map<Integer, Integer> limits = new HashMap<>();
    /**
     * Coupon id to its checked flag, where 1 means checked. It is replaced by the adapter's own
     * map on load and on every selection change, so reads here see the adapter's latest state.
     */
    private Map<String, Integer> checkedStates = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_use);
        listView = (ListView) findViewById(R.id.lv_discount);
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // The counts are static and can outlive an earlier instance. Clearing them here keeps a
        // previous order's selections from counting against this one.
        selectedProductCounts.clear();
        ArrayList<OrderGoodsListDate.OrderShopListBean> shops = getIntent().getParcelableArrayListExtra("OrderShopList");
        if (shops != null) {
            for (OrderGoodsListDate.OrderShopListBean shop : shops) {
                // A product listed twice keeps the quantity of its last entry, since put
                // overwrites the earlier one.
                limits.put(shop.getProductId(), shop.getProductNum());
            }
        }
        loadTickets(getIntent().getStringExtra("data"));
    }

    private void loadTickets(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        HWOkHttpUtil.get("https://mall.shop.example/ticket/usable", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DiscountUseDataBean bean = JSON.parseObject(response, DiscountUseDataBean.class);
                    if (bean != null && bean.getListMapper() != null) {
                        for (DiscountUseDataBean.ListMapperBean mapper : bean.getListMapper()) {
                            // Groups without a list are skipped. An empty result still builds an
                            // adapter, so the list shows empty.
                            if (mapper.getList() != null) {
                                tickets.addAll(mapper.getList());
                            }
                        }
                    }
                    DiscountUseAdapter adapter = new DiscountUseAdapter(DiscountUseActivity.this, tickets, limits);
                    adapter.setOnSelectionChangedListener(DiscountUseActivity.this);
                    // The adapter's map is adopted before countSelected runs, so the first tally
                    // reflects whatever states the adapter starts with.
                    checkedStates = adapter.getCheckedStates();
                    countSelected();
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the per-product tally from scratch, adding one to a product's count for each
     * checked coupon. Two checked coupons for product 5 and one for product 8 give {5=2, 8=1}.
     */
    private void countSelected() {
        selectedProductCounts.clear();
        for (DiscountUseDataBean.ListMapperBean.ListBean ticket : tickets) {
            if (checkedStates.get(ticket.getId()) == 1) {
                Integer count = selectedProductCounts.get(ticket.getProductId());
                selectedProductCounts.put(ticket.getProductId(), count == null ? 1 : count + 1);
            }
        }
    }

    @Override
    public void onSelectionChanged(Map<String, Integer> checkedStates) {
        // Storing the map the adapter hands over keeps onClick and countSelected reading the same
        // state.
        this.checkedStates = checkedStates;
        countSelected();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_toolbar_left) {
            finish();
            return;
        }
        // Each checked coupon id is followed by "@", so coupons 11 and 12 give "11@12@" with a
        // trailing separator. No checked coupon gives an empty string.
        StringBuilder idStr = new StringBuilder();
        // The face values are summed in BigDecimal. Checked coupons worth 5 and 10 put "15" in the
        // yrmb extra.
        BigDecimal money = new BigDecimal(0);
        int count = 0;
        for (DiscountUseDataBean.ListMapperBean.ListBean ticket : tickets) {
            if (checkedStates.get(ticket.getId()) == 1) {
                idStr.append(ticket.getId()).append("@");
                money = money.add(new BigDecimal(ticket.getNumber()));
                count++;
            }
        }
        // The caller must test for result code 100, not RESULT_OK. The back arrow finishes without
        // setting any result.
        setResult(100, new Intent().putExtra("idStr", idStr.toString())
                .putExtra("yrmb", money.toString()).putExtra("count", count));
        finish();
    }
}
