/*
 * Loads one order by the integer "orderId" extra and fills the detail screen with it. The
 * product-list adapter is created and attached in onCreate, before the request, so bindOrder only
 * has to hand it the order's products. The GET result is parsed with fastjson only when the "code"
 * header is "0". Other codes toast the message DecodeUtil reads from the headers, and a failed
 * request toasts a network error.
 */
package com.lannetix.mall.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityOrderDetailBinding;
import com.lannetix.mall.adapter.OrderDetailAdapter;
import com.lannetix.mall.entity.OrderDetailEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 订单详情：收货信息、商品、金额与订单号（"orderId" 为订单 id）
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityOrderDetailBinding binding;
    /**
     * Created once and kept so the response callback can pass it the products without rebuilding
     * the list.
     */
    private OrderDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        binding.titleBar.setTitle("订单详情");
        binding.titleBar.setLeftLayoutClickListener(this);
        adapter = new OrderDetailAdapter(this);
        binding.lvMulShop.setAdapter(adapter);
        // A missing extra falls back to 0, and the request is still sent with orderId "0".
        loadDetail(getIntent().getIntExtra("orderId", 0));
    }

    private void loadDetail(int orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "" + orderId);
        HWOkHttpUtil.get("https://api.store.example/order/detail", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    OrderDetailEntity order = JSON.parseObject(response, OrderDetailEntity.class);
                    // A null parse leaves every field as laid out.
                    if (order != null) {
                        bindOrder(order);
                    }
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
     * Copies each order field into its view as given, then swaps in the product list. It runs from
     * the response callback and relies on binding and adapter from onCreate.
     */
    private void bindOrder(OrderDetailEntity order) {
        binding.tvRecipients.setText(order.getConsigneeName());
        binding.tvPhone.setText(order.getConsigneeTel());
        binding.tvAddress.setText(order.getDetaileAddress());
        binding.etOrderId.setText(order.getOrderNo());
        binding.etTimeMsg.setText(order.getPlaceOrderTime());
        binding.tvRemark.setText(order.getRemark());
        binding.tvMoneyTotal.setText(order.getPaymentTotalPrice());
        // Prefixing "" makes the score a String, so setText always receives text. A plain int
        // would be read as a resource id.
        binding.tvInterTotal.setText("" + order.getTotalScore());
        binding.tvFreight.setText(order.getTotalFreight());
        binding.tvLogisticsMsg.setText(order.getLogisticsMessage());
        binding.tvLogisticsTime.setText(order.getLogisticsTime());
        // The logistics block shows only for status 2. Every other status hides it with GONE, so
        // it takes no space.
        binding.rlLogisticsInfo.setVisibility(order.getStatus() == 2 ? View.VISIBLE : View.GONE);
        adapter.setItems(order.getOrderProducts());
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left layout closes the screen; any other view using this listener
        // is ignored.
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }
}
