/*
 * Lets the user change the payment password by typing three codes into one grid input. First the
 * current password is checked with the server, then the new one is typed twice, and if both match
 * it is sent together with the old one. onInputFinish routes each completed entry by two fields:
 * isPasswordSet, which turns true once the check succeeds, and firstPassword, which stays empty
 * until the first new entry is kept. Both requests send lowercase MD5 hex digests and read the
 * outcome from the "code" response header, where "0" means success.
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
import com.lannetix.entity.RedSavePwdEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RedPackageChangePwdActivity extends BaseActivity{
    private EaseTitleBar titleBar;
    private GridPasswordView passwordView;
    private TextView tipView;
    // 原密码
    private String oldPassword;
    // 第一次输入的新密码，用于二次确认
    private String firstPassword;
    private boolean isPasswordSet; //原支付密码是否已验证通过
    // 延时点击密码输入框
    private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (passwordView != null) {
                passwordView.performClick();
            }
        }
    };

    /**
     * Stores the typed digits as oldPassword before the server answers, because changePassword
     * sends them again later. If the check fails, isPasswordSet stays false, so the next entry
     * comes back here and overwrites the field.
     */
    private void submitOldPassword(String newPwd) {
        oldPassword = new String(newPwd);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The server gets the lowercase MD5 hex, never the plain digits, and changePassword
        // encodes trade_pwd the same way.
        params.put("trade_pwd", StringUtils.md5(oldPassword).toLowerCase());
        HWOkHttpUtil.redPackagePost(ApiUrls.payPasswordCheckUrl, params, new StringCallback() {
            public void handleResponse(String response, int requestCode, Headers resHeaders) {
                loadingDialog.dismiss();
                // The grid is cleared and re-clicked on success and on failure alike, so the user
                // can retry a wrong password or go on to the new one.
                passwordView.clearPassword();
                clickHandler.sendEmptyMessageDelayed(0, 200);
                // A missing header gives null, which fails this comparison just as any value other
                // than "0" does, so it is treated as a rejection.
                if (!"0".equalsIgnoreCase(resHeaders.get("code"))) {
                    ToastUtil.showShortToast(BaseApplinaction.context, DecodeUtil.getMessage(resHeaders));
                } else {
                    // From here on, onInputFinish no longer calls this method but collects the new
                    // password.
                    isPasswordSet = true;
                    tipView.setText("请设置支付密码");
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                // On a network error the entry stays in the grid and isPasswordSet is unchanged,
                // so the flow stays in the old-password phase.
                loadingDialog.dismiss();
                Toast.makeText(RedPackageChangePwdActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int requestCode, Headers resHeaders) {
                handleResponse((String) response, requestCode, resHeaders);
            }
        });
    }

    /**
     * Relies on oldPassword having been set and accepted by submitOldPassword. It is only reached
     * once isPasswordSet is true and two entries have matched.
     */
    private void changePassword(String newPwd) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> paramas = new HashMap<>();
        paramas.put("trade_pwd", StringUtils.md5(oldPassword).toLowerCase());
        paramas.put("new_trade_pwd", StringUtils.md5(newPwd).toLowerCase());
        HWOkHttpUtil.redPackagePost(ApiUrls.payPasswordSaveUrl, paramas, new StringCallback() {
            public void handleResponse(String response, int requestCode, Headers resHeaders) {
                loadingDialog.dismiss();
                if (!"0".equalsIgnoreCase(resHeaders.get("code"))) {
                    ToastUtil.showLongToast(RedPackageChangePwdActivity.this, DecodeUtil.getMessage(resHeaders));
                    // Code "10305" restarts only the new-password entry. Clearing firstPassword
                    // makes the next entry count as the first again, while isPasswordSet stays
                    // true, so the old password is not asked for again. Other non-zero codes just
                    // show the message and leave the grid as it is.
                    if ("10305".equalsIgnoreCase(resHeaders.get("code"))) {
                        firstPassword = "";
                        tipView.setText("请设置支付密码");
                        passwordView.clearPassword();
                        clickHandler.sendEmptyMessageDelayed(0, 200);
                    }
                } else {
                    RedSavePwdEntity result = JSON.parseObject(response, RedSavePwdEntity.class);
                    Toast.makeText(RedPackageChangePwdActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only when the save returns code "0".
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                loadingDialog.dismiss();
                Toast.makeText(RedPackageChangePwdActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int requestCode, Headers resHeaders) {
                handleResponse((String) response, requestCode, resHeaders);
            }
        });
    }

    @Override
    public void onBackPressed() {
        final MyAlertDialog alertDialog = new MyAlertDialog(this);
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage("是否放弃修改支付密码？");
        alertDialog.setPositiveButton("是", new View.OnClickListener() {//退出按钮
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                RedPackageChangePwdActivity.super.onBackPressed();
            }
        });
        alertDialog.setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog only while BaseApplinaction.isValidContext still accepts this
                // activity.
                if (BaseApplinaction.isValidContext(RedPackageChangePwdActivity.this)) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.activity_red_set_pwd);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        passwordView = (GridPasswordView) findViewById(R.id.pswView);
        tipView = (TextView) findViewById(R.id.tip);
        titleBar.setTitle("修改支付密码");
        // The title bar's left button finishes the activity directly, without the confirmation
        // that Back goes through.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clickHandler.sendEmptyMessageDelayed(0, 300);
        titleBar.setRightText("");
        tipView.setText("请输入原支付密码");
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Worked trace: "123456" is accepted as the old password; "654321" is kept as
                // firstPassword; a second "654321" calls changePassword. If the second entry were
                // "111111" instead, firstPassword is reset and the next entry starts the pair
                // again.
                if (!isPasswordSet) {
                    submitOldPassword(psw);
                } else {//设置新密码
                    if (TextUtils.isEmpty(firstPassword)) {  //第一次输入
                        tipView.setText("请再次填写以确认");
                        firstPassword = new String(psw);
                        passwordView.clearPassword();
                        clickHandler.sendEmptyMessageDelayed(0, 200);
                    } else {
                        if (firstPassword.equalsIgnoreCase(psw)) { //两次的密码一致，提交新的密码
                            changePassword(psw);
                        } else { //两次的密码不一致，提示用户
                            ToastUtil.showLongToast(RedPackageChangePwdActivity.this, "密码不一致，请重新输入");
                            tipView.setText("设置支付密码");
                            firstPassword = "";
                            passwordView.clearPassword();
                            clickHandler.sendEmptyMessageDelayed(0, 200);
                        }
                    }
                }
            }
        });
    }
}
