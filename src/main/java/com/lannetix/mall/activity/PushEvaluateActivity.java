/*
 * Collects a star rating, review text and an anonymous flag for one product, then posts them to
 * the mall's evaluation-save endpoint. onCreate shows the image passed as "productUrl" and routes
 * both title-bar buttons to onClick, which either closes the screen or validates the input and
 * submits it. The product, message and order ids come from the launching Intent's extras. A
 * success code in the response headers ends the screen with a result, while any other code or a
 * network error only shows a toast and leaves the screen open.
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
import com.lannetix.lannetix.databinding.ActivityPushEvaluateBinding;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 发表评价：星级、文字、是否匿名，提交后以 resultCode 4370 返回（列表重新加载）
 */
public class PushEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private ActivityPushEvaluateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_evaluate);
        binding.titleBar.setTitle("发表评价");
        binding.titleBar.setRightText("发布");
        binding.titleBar.setLeftLayoutClickListener(this);
        binding.titleBar.setRightLayoutClickListener(this);
        GlideDisPlay.display(binding.ivAvatar, getIntent().getStringExtra("productUrl"));
    }

    @Override
    public void onClick(View v) {
        // The left button closes without setting a result; every other click, here the right "发布"
        // button, falls through to submission.
        if (v.getId() == R.id.left_layout) {
            finish();
            return;
        }
        String content = binding.intelligenceEdit.getText().toString().trim();
        // Needs both a positive star mark and non-blank trimmed text, so text of only spaces
        // counts as empty.
        if (binding.starBar.getStarMark() <= 0 || TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请选择星级并填写评价", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A missing int extra defaults to 0 and is sent as "0".
        params.put("productId", "" + getIntent().getIntExtra("productId", 0));
        params.put("productMessageId", "" + getIntent().getIntExtra("productMessageId", 0));
        // orderId is read untyped, so whatever type the caller stored is sent as its string form.
        params.put("orderId", "" + getIntent().getExtras().get("orderId"));
        // The cast drops any fraction, e.g. a mark of 3.5 is sent as "3".
        params.put("star", "" + (int) binding.starBar.getStarMark());
        params.put("content", content);
        params.put("anonymous", binding.cbAnonymous.isChecked() ? "1" : "0");
        HWOkHttpUtil.post("https://mall.shop.example/evaluation/save", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the "code" response header, not from the body.
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(BaseApplinaction.context(), "评价成功", Toast.LENGTH_SHORT).show();
                    // setResult must come before finish so the launching screen receives 4370.
                    setResult(4370);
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
