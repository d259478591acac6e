/*
 * Runs a two-step payment-password entry screen: the user types a password in the grid view, types
 * it again to confirm, and a matching pair is hashed and posted to the server. The `firstPassword`
 * field holds the first entry between the two steps, and the delayed `handler` messages re-click
 * the grid after each clear. A `forget` boolean extra picks `resetPayPassword` (true) or
 * `setPayPassword` (false or absent). Either request closes the screen on success and shows the
 * server message from the headers on failure. Back presses go through a confirmation dialog.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.RedForgetPasswordEntity;
import com.lannetix.entity.RedSavePwdEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RedPackageSetPwdActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private GridPasswordView pwdView;
    private TextView tipText;
    /**
     * First entry kept between the two input rounds; null or empty means the next finished input
     * is the first entry, not the confirmation.
     */
    private String firstPassword;

    /**
     * Any message simply calls `performClick` on the password grid, whatever its `what`; the null
     * check covers messages handled before `onCreate` has looked up the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (pwdView != null) {
                pwdView.performClick();
            }
        }
    };

    /**
     * 设置支付密码
     */
    private void setPayPassword(String pwd) {
        // Each request builds its own loading dialog, and both callbacks dismiss it first.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // Only the MD5 hex digest, forced to lower case, is sent; the plain password never goes
        // into the request.
        params.put("trade_pwd", StringUtils.md5(pwd).toLowerCase());
        HWOkHttpUtil.redPackagePost(ApiUrls.payPasswordForgetUrl, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                Toast.makeText(RedPackageSetPwdActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                // Success is read from the `code` response header rather than the body; "0" means
                // success, and any other value, or a missing header, shows the decoded header
                // message instead.
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    // The body is parsed, but only the header result decides success; `entity` is
                    // not read afterwards.
                    RedForgetPasswordEntity entity = JSON.parseObject(response, RedForgetPasswordEntity.class);
                    Toast.makeText(RedPackageSetPwdActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ToastUtil.showShortToast(RedPackageSetPwdActivity.this, DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    /**
     * 重置支付密码
     */
    private void resetPayPassword(String pwd) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The old password is sent as an empty string, so only `new_trade_pwd` carries the new
        // hash.
        params.put("trade_pwd", "");
        params.put("new_trade_pwd", StringUtils.md5(pwd).toLowerCase());
        HWOkHttpUtil.redPackagePost(ApiUrls.payPasswordSaveUrl, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                Toast.makeText(RedPackageSetPwdActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    RedSavePwdEntity entity = JSON.parseObject(response, RedSavePwdEntity.class);
                    Toast.makeText(RedPackageSetPwdActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ToastUtil.showShortToast(RedPackageSetPwdActivity.this, DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving, so an accidental back press does not throw away a half-entered
        // password.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("是否放弃设置支付密码？");
        dialog.setPositiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls the superclass directly, because calling this class's `onBackPressed`
                // would only build the dialog again.
                RedPackageSetPwdActivity.super.onBackPressed();
            }
        });
        dialog.setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only while the activity context is still valid.
                if (BaseApplinaction.isValidContext(RedPackageSetPwdActivity.this)) {

                    dialog.dismiss();
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.activity_red_set_pwd);
        UmengCustomStatUtils.getInstance().UmengCustomStat(RedPackageSetPwdActivity.this, "Wallet_setting_payment_code_Visits");

        tipText = (TextView) findViewById(R.id.tip);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        pwdView = (GridPasswordView) findViewById(R.id.pswView);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow calls `finish()` directly, so it skips the confirmation
                // dialog used for the hardware back key.
                finish();
            }
        });
        titleBar.setRightText("");
        // The first automatic click on the grid comes 300 ms after setup.
        handler.sendEmptyMessageDelayed(0, 300);
        titleBar.setTitle("设置支付密码");
        pwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // First round: remember the input, ask for it again, clear the grid, and re-click
                // it after 200 ms. For example, entering 123456 stores "123456" and waits for the
                // confirmation.
                if (TextUtils.isEmpty(firstPassword)) {
                    tipText.setText("请再次填写以确认");
                    firstPassword = new String(psw);
                    pwdView.clearPassword();
                    handler.sendEmptyMessageDelayed(0, 200);
                } else if (!firstPassword.equalsIgnoreCase(psw)) {
                    ToastUtil.showLongToast(RedPackageSetPwdActivity.this, "密码不一致，请重新输入");
                    tipText.setText("设置支付密码");
                    firstPassword = "";
                    pwdView.clearPassword();
                    handler.sendEmptyMessageDelayed(0, 200);
                } else {
                    // A matching pair such as 123456 twice reaches here; the `forget` extra, read
                    // at this moment, picks the reset endpoint over the set endpoint.
                    if (getIntent().getBooleanExtra("forget", false)) {
                        resetPayPassword(psw);
                    } else {
                        setPayPassword(psw);
                    }
                }
            }
        });
    }
}
