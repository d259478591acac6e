/*
 * Builds and sends an after-sales application for one ordered product. onCreate preselects the
 * service type from the "serviceType" extra and fills the reason labels. The commit click checks
 * that a reason is chosen, maps the checked radio button back to a type code, and posts it with
 * the shop, order and product ids taken from the Intent. A response with "code" header "0" sets
 * RESULT_OK and closes, so a caller started for result sees success. Other codes and failed
 * requests only show toasts.
 */
package com.lannetix.mall.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityPushCustomerServiceBinding;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 申请售后：服务类型（"serviceType" 1 退款，否则退货或换货）、原因标签与问题描述，提交后返回列表
 */
public class PushCustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    private ActivityPushCustomerServiceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_customer_service);
        binding.titleBar.setTitle("申请售后");
        binding.titleBar.setLeftLayoutClickListener(this);
        binding.tvCommit.setOnClickListener(this);
        // A missing extra defaults to 2, which, like any value other than 1, preselects the return
        // button. The exchange button is never preselected.
        if (getIntent().getIntExtra("serviceType", 2) == 1) {
            binding.rbRefund.setChecked(true);
        } else {
            binding.rbReturnGoods.setChecked(true);
        }
        binding.labels.setLabels(Arrays.asList("商品质量问题", "商品与描述不符", "发错货", "其他"));
    }

    @Override
    public void onClick(View v) {
        // Every view other than commit, such as the title bar's left layout, closes without
        // sending.
        if (v.getId() != R.id.tv_commit) {
            finish();
            return;
        }
        String reason = binding.labels.getSelectLabel();
        String content = binding.intelligenceEdit.getText().toString().trim();
        // Only the reason is required. An empty description is sent as an empty string.
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请选择售后原因", Toast.LENGTH_SHORT).show();
            return;
        }
        // Refund checked gives 1, exchange gives 3, and anything else gives 2. Opened with
        // serviceType 1 and left untouched, the form sends 1.
        int serviceType = binding.rbRefund.isChecked() ? 1 : binding.rbExchangeGoods.isChecked() ? 3 : 2;
        Map<String, String> params = new HashMap<>();
        // Missing id extras become "0" rather than failing. The ids must be put as ints, since
        // getIntExtra falls back to its default for a String extra.
        params.put("orderShopId", "" + getIntent().getIntExtra("orderShopId", 0));
        params.put("orderId", "" + getIntent().getIntExtra("orderId", 0));
        params.put("productId", "" + getIntent().getIntExtra("productId", 0));
        params.put("serviceType", "" + serviceType);
        params.put("reason", reason);
        params.put("content", content);
        HWOkHttpUtil.post("https://api.store.example/afterServiceOrder/apply", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(BaseApplinaction.context(), "申请已提交", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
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
}
