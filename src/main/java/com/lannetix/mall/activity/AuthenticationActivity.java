/*
 * Collects a consignee's name and ID-card number and posts them to an authentication endpoint,
 * together with the address id and order id taken from the launching Intent. A click on the
 * toolbar's left view closes the screen. Any other registered click, which is the commit view,
 * checks both fields before the request is sent. A response whose "code" header is "0" finishes
 * the screen. Other codes show the message DecodeUtil reads from the headers, and a failed request
 * shows a generic network toast.
 */
package com.lannetix.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 实名认证：下单返回 2021（收货人需实名）时打开，为地址 "data" 提交收货人姓名与身份证号后返回确认订单
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name input. Its trimmed text is both checked and sent, so leading and trailing spaces never
     * reach the server.
     */
    private EditText nameEdit;
    private EditText idCardEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idCardEdit = (EditText) findViewById(R.id.et_id_card);
        // The toolbar view and the commit view share this activity as listener, so onClick tells
        // them apart by id.
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_toolbar_left) {
            finish();
            return;
        }
        // Both trimmed fields must be non-empty. A field holding only spaces counts as empty and
        // stops the request with a prompt.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim()) || TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写姓名和身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The address id arrives under the key "data". A missing String extra puts null into the
        // map, and the request is still issued.
        params.put("addressId", getIntent().getStringExtra("data"));
        params.put("orderId", getIntent().getStringExtra("orderId"));
        params.put("name", nameEdit.getText().toString().trim());
        params.put("idCard", idCardEdit.getText().toString().trim());
        HWOkHttpUtil.post("https://mall.shop.example/address/authentication", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is judged only by the "code" response header; the body is not read.
                if ("0".equals(headers.get("code"))) {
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
