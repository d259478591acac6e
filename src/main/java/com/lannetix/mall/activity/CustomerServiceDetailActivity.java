/*
 * Loads one after-sales order, identified by the "afterOrderNo" extra, as soon as the screen is
 * created, and fills the view with it. The GET body is parsed with fastjson into
 * CustomerServiceDetailEntity only when the "code" header is "0". Other codes toast the message
 * DecodeUtil reads from the headers, and a failed request toasts a network error. The audit
 * progress list goes to a custom layout that renders the steps. A click on the title bar's left
 * layout closes the screen.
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
import com.lannetix.lannetix.databinding.ActivityCustomerServiceDetailBinding;
import com.lannetix.mall.entity.CustomerServiceDetailEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 售后单详情（"afterOrderNo"）：服务单号、类型、问题描述、申请时间、退款金额与处理进度
 */
public class CustomerServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCustomerServiceDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_service_detail);
        binding.titleBar.setTitle("售后详情");
        binding.titleBar.setLeftLayoutClickListener(this);
        Map<String, String> params = new HashMap<>();
        // A missing extra puts null as the value, and the request is still issued.
        params.put("afterOrderNo", getIntent().getStringExtra("afterOrderNo"));
        HWOkHttpUtil.get("https://api.store.example/afterServiceOrder/findDetail", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    CustomerServiceDetailEntity detail = JSON.parseObject(response, CustomerServiceDetailEntity.class);
                    // A body that fastjson parses to null leaves the view as laid out, with no
                    // message.
                    if (detail != null) {
                        binding.tvServiceId.setText(detail.getAfterOrderNo());
                        // Service type 1 shows the refund label. Every other value, including 2
                        // and 3, shows the return-or-exchange label.
                        binding.tvServiceInfo.setText(detail.getServiceType() == 1 ? "退款" : "退换货");
                        binding.tvQuestionInfo.setText(detail.getQuestionInfo());
                        binding.tvQuestionTime.setText(detail.getApplyTime());
                        binding.tvRmbCount.setText(detail.getRefundMoney());
                        // Without an audit progress list the progress layout is left untouched
                        // instead of being handed null.
                        if (detail.getAuditProgressList() != null) {
                            binding.llServiceLayout.setProgressListBeen(detail.getAuditProgressList());
                        }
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

    @Override
    public void onClick(View v) {
        // Only the title bar's left layout is registered, so every click closes.
        finish();
    }
}
