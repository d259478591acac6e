/*
 * Shows the user's authentication state, fetched once on open, and offers a way into
 * WeiBoAuthenticationActivity. loadAuthStatus posts an empty form to the status endpoint. When the
 * response header "code" is "0", the body is parsed into WeiboStringBean, and its status decides
 * which layout showStatus reveals. The select and retry buttons both start the authentication
 * screen and close this one; back and return just close it.
 */
package com.lannetix.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.bean.WeiboStringBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 未认证用户选择是否前去认证，以及显示认证情况页
 */

public class WeiBoSelectAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.weibo_authentication_back)
    TextView backButton;
    @Bind(R.id.tv_authentication_no)
    TextView noButton;
    @Bind(R.id.tv_authentication_select)
    TextView selectButton;
    @Bind(R.id.tv_authentication_return)
    TextView returnButton;
    @Bind(R.id.tv_authentication_text)
    TextView statusText;
    @Bind(R.id.iv_image)
    ImageView statusImage;
    @Bind(R.id.rv_authentication_select)
    RelativeLayout selectLayout;
    @Bind(R.id.rv_authentication)
    LinearLayout authLayout;

    public static Intent newIntent(Context context) {
        return new Intent(context, WeiBoSelectAuthenticationActivity.class);
    }

    private void init() {
        // Until showStatus runs from the response callback, the views keep the visibilities set in
        // the layout file.
        loadAuthStatus();
        backButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    private void loadAuthStatus() {
        String path = "https://api.service-host.example/userAuthentication/authenticationStatus";
        // The form map stays empty, so the request carries no parameters of its own.
        Map<String, String> map = new HashMap<>();
        HWOkHttpUtil.post(path, map, new StringCallback() {
            public void handleResponse(String result, int code, Headers headers) {
                // The result code comes from the "code" response header, not the body; a missing
                // header falls to the error toast like any value other than "0".
                String flag = headers.get("code");
                if (flag != null && flag.equals("0")) {
                    WeiboStringBean weiboStringBean1 = JSONArray.parseObject(result, WeiboStringBean.class);
                    showStatus(weiboStringBean1.getStatus());
                } else {
                    // The "" + turns a null message from DecodeUtil into the text "null" instead
                    // of failing.
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only shows a fixed toast and leaves the layout unchanged.
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object o, int id, Headers headers) {
                handleResponse((String) o, id, headers);
            }
        });
    }

    /**
     * 0 shows the choice to start authentication; 1 shows the under-review panel with the retry
     * button hidden; 3 shows the panel with the rejected image and the retry button; any other
     * value, such as 2, changes nothing.
     */
    public void showStatus(int status) {
        switch (status) {
            case 0:
                selectLayout.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.GONE);
                break;
            case 1:
                selectLayout.setVisibility(View.GONE);
                authLayout.setVisibility(View.VISIBLE);
                statusText.setText("您的认证资料正在审核中...");
                noButton.setVisibility(View.GONE);
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.weibo_authentication_dengdai));
                break;
            case 3:
                authLayout.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.GONE);
                noButton.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.weibo_authentication_no));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weibo_authentication_back:
                finish();
                break;
            case R.id.tv_authentication_select:
                // Finishing after starting the next screen removes this page from the back stack,
                // so leaving authentication does not return here.
                startActivity(WeiBoAuthenticationActivity.createIntent(this));
                finish();
                break;
            case R.id.tv_authentication_no:
                // The retry button, shown only for status 3, opens the same authentication screen
                // as the select button.
                startActivity(WeiBoAuthenticationActivity.createIntent(this));
                finish();
                break;
            case R.id.tv_authentication_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_select_authentication);
        init();
    }
}
