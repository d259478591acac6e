/*
 * Shows the apply screen and enables its go button only after a server check of the user's fan
 * count. initViews first puts the button and image into their disabled look, then sends one PUT
 * request. The callback enables the button and swaps the image only for a "0" code with a "true"
 * body. Tapping the enabled button opens the interest screen, and the back icon finishes the
 * activity.
 */
package com.lannetix.weibo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoApplyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.weibo_apply_toolbar_left)
    private ImageView toolbarBack;

    @Bind(R.id.weibo_apply_go)
    private Button goButton;

    @Bind(R.id.apply_fans_meet)
    private ImageView fansMeetImage;

    private void initViews() {

        // The button is disabled and grey until the fan check answers, so a tap before the reply,
        // or after a failure, does nothing.
        goButton.setEnabled(false);
        goButton.setBackgroundColor(Color.parseColor("#999999"));
        fansMeetImage.setImageResource(R.mipmap.weibo_apply_no_meet);

        loadFansNum();

        toolbarBack.setOnClickListener(this);
        goButton.setOnClickListener(this);
    }

    private void loadFansNum() {
        // A PUT with no parameters. The code reads the outcome from the "Code" response header,
        // treating "0" as success, and takes the answer from the body.
        HWOkHttpUtil.put("https://micro.example/microblog/userFansNum", null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {

                if ("0".equals(headers.get("Code"))) {

                    // the server answers "true" when the user has enough fans to apply
                    if (response.equals("true")) {

                        goButton.setEnabled(true);
                        goButton.setBackgroundResource(R.color.subjectColor);
                        fansMeetImage.setImageResource(R.mipmap.weibo_apply_meet);
                    } else {
                        // Any body other than "true" restores the same disabled look that
                        // initViews set.
                        goButton.setEnabled(false);
                        goButton.setBackgroundColor(Color.parseColor("#999999"));
                        fansMeetImage.setImageResource(R.mipmap.weibo_apply_no_meet);
                    }
                } else {
                    // For any other code, the toast text comes from DecodeUtil reading the
                    // response headers; the "" prefix turns a null message into the text "null"
                    // instead of throwing.
                    ToastUtil.showShort(WeiBoApplyActivity.this, "" + DecodeUtil.getMessage(headers));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the button stays disabled and a toast asks the user to
                // retry later.
                ToastUtil.showShort(WeiBoApplyActivity.this, "网络连接错误，请稍后重试");
            }

            @Override
            public void onResponse(Object o, int id, Headers headers) {
                // onResponse casts the raw result to String and passes it on, so handleResponse
                // gets the body and headers together.
                handleResponse((String) o, id, headers);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.weibo_apply_toolbar_left:
                finish();
                break;
            case R.id.weibo_apply_go:
                // This screen is not finished here, so it stays underneath the interest screen.
                startActivity(new Intent(WeiBoApplyActivity.this, WeiBoInterestActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_apply);

        initViews();
    }
}
