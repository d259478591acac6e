/*
 * Checks an SMS code before opening a reset screen for either the payment password or the gesture
 * password. Which one is chosen by the "forgetType" intent extra. On start, the screen masks the
 * stored phone number in a tip, and clickHandler clicks the send-code view after 100 ms. That
 * click feeds an Rx click stream: throttleFirst passes at most one click per 90 seconds, the
 * doOnNext step requests a code and disables the view, and the subscriber runs a 90-tick countdown
 * on the view's label. Confirm posts the typed code, and a "0" code header leads to the matching
 * reset screen as described in the existing comment.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.RedSmsCheckEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;

public class RedPackageForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private TextView phoneTipView;
    private EaseTitleBar titleBar;
    private EditText codeInput;
    private TextView sendCodeView;
    private TextView confirmButton;
    private String telephone;
    private Observable countdownSubscription;
    /**
     * Any value other than 1 or 2 leaves the title and dialog message unset, and after a
     * successful check it opens nothing before finishing.
     */
    private int forgetType; // 1 = 支付密码, 2 = 手势密码
    // 延时点击发送验证码按钮
    private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sendCodeView.performClick();
        }
    };

    private void submitSmsCode() {
        String sms_pwd = codeInput.getText().toString();
        // Codes that are empty or shorter than 4 characters stop here without a request, for
        // example "123" shows a toast while "1234" is sent. No upper length limit is checked.
        if (TextUtils.isEmpty(sms_pwd) || sms_pwd.length() < 4) {
            Toast.makeText(RedPackageForgetPasswordActivity.this, "验证码格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The code goes out as typed under sms_pwd, without the MD5 step used for passwords.
        params.put("sms_pwd", sms_pwd);
        HWOkHttpUtil.redPackagePost(ApiUrls.smsCheckUrl, params, new StringCallback() {
            public void handleResponse(String response, int requestCode, Headers resHeaders) {
                loadingDialog.dismiss();
                if (!"0".equalsIgnoreCase(resHeaders.get("code"))) {
                    ToastUtil.showLongToast(RedPackageForgetPasswordActivity.this, DecodeUtil.getMessage(resHeaders));
                } else {
                    RedSmsCheckEntity result = JSON.parseObject(response, RedSmsCheckEntity.class);
                    // The next screen opens only when sms_status is true. finish() still runs for
                    // any code "0" response, so a false status closes this screen without going
                    // on, as does a body without data.
                    if (result != null && result.getData() != null && result.getData().isSms_status()) {
                        if (forgetType == 1) {  //修改支付密码
                            startActivity(new Intent(RedPackageForgetPasswordActivity.this, RedPackageSetPwdActivity.class));
                        } else if (forgetType == 2) {//修改手势密码
                            startActivity(new Intent(RedPackageForgetPasswordActivity.this, RedCreateGestureActivity.class).putExtra("jumpPurseAct",true));
                        }
                    }
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                // A network error only dismisses the dialog and shows a toast, so the user can
                // press confirm again.
                loadingDialog.dismiss();
                ToastUtil.showLongToast(RedPackageForgetPasswordActivity.this, "网络不可用，请检查网络设置");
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
        // The wording follows forgetType; the same two values as in onCreate are handled.
        if (forgetType == 1) {
            alertDialog.setMessage("是否放弃找回支付密码？");
        } else if (forgetType == 2){
            alertDialog.setMessage("是否放弃找回手势密码？");
        }
        alertDialog.setPositiveButton("是", new View.OnClickListener() {//退出按钮
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                RedPackageForgetPasswordActivity.super.onBackPressed();
            }
        });
        alertDialog.setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplinaction.isValidContext(RedPackageForgetPasswordActivity.this)) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    private void requestSmsCode(final String telephone) {
        // Sent as a GET with null params. A success response is not read at all; only a non-"0"
        // code header shows the server's message.
        HWOkHttpUtil.redPackageGet(ApiUrls.smsSendUrl, null, new StringCallback() {
            public void handleResponse(String response, int requestCode, Headers resHeaders) {
                if (!"0".equalsIgnoreCase(resHeaders.get("code"))) {
                    ToastUtil.showLongToast(RedPackageForgetPasswordActivity.this, DecodeUtil.getMessage(resHeaders));
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                ToastUtil.showLongToast(RedPackageForgetPasswordActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(Object response, int requestCode, Headers resHeaders) {
                handleResponse((String) response, requestCode, resHeaders);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // Confirm is the only path to submitSmsCode; the typed code is validated there.
            case R.id.confirm:
                submitSmsCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_forget_password);
        BaseApplinaction.addActivity(this);
        phoneTipView = (TextView) findViewById(R.id.tip_phone);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        codeInput = (EditText) findViewById(R.id.code);
        sendCodeView = (TextView) findViewById(R.id.sendCode);
        sendCodeView.setMaxEms(4);
        confirmButton = (TextView) findViewById(R.id.confirm);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        telephone = PublicResource.getInstance().getTelephone();
        // Masking example: "abcdefghijk" becomes "abcd****hijk". Characters 0–3 and 7–10 are kept,
        // and the three at 4–6 are shown as four stars. Any length other than 11 gets the generic
        // text.
        if (!TextUtils.isEmpty(telephone) && telephone.length() == 11) {
            phoneTipView.setText("已向您的手机" + telephone.substring(0, 4) + "****" + telephone.substring(7, 11) + "发送验证码");
        } else {
            phoneTipView.setText("已向您的手机发送验证码");
        }
        // Defaults to 1 (payment password) when the extra is absent.
        forgetType = getIntent().getIntExtra("forgetType", 1);  // 1 = 支付密码, 2 = 手势密码
        confirmButton.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        if (forgetType == 1) {
            titleBar.setTitle("找回支付密码");
        } else if (forgetType == 2) {
            titleBar.setTitle("找回手势密码");
        }
        titleBar.setRightText("");
        // doOnNext runs before the subscriber below: it requests a code and disables the view,
        // then the countdown starts. The 90-second throttle matches the 90 ticks of the countdown,
        // so clicks are dropped for as long as the label counts down.
        countdownSubscription = RxView.clicks(sendCodeView).throttleFirst(90L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept( Object aLong) throws Exception {
                requestSmsCode(telephone);
                RxView.enabled(sendCodeView).accept(false);
            }
        });

        countdownSubscription.subscribe(new Consumer() {//执行倒计时任务
            @Override
            public void accept(Object o) {
                // interval emits 0, 1, 2 … one second apart on the main thread. take(90) stops
                // after value 89 and then calls onComplete.
                Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .take(90L).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    /*每次调用onNext，countDown-1*/
                    @Override
                    public void onNext(Object value) {
                        updateCountdown((Long) value);
                    }

                    /*倒计时完成后，会执行onComplete方法*/
                    @Override
                    public void onComplete() {
                        // Restores the label and re-enables the view once all 90 ticks have
                        // passed, which is about when throttleFirst lets the next click through.
                        sendCodeView.setText("发送验证码");
                        sendCodeView.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void updateCountdown(Long value) {
                        // Value 0 arrives after 1 s and shows "90s后重发"; value 89 arrives at 90 s
                        // and shows "1s后重发". take completes right after it, so onComplete replaces
                        // that text at once.
                        sendCodeView.setText( 90L - value + "s后重发" );
                    }
                });
            }
        });

        // The 100 ms auto-click goes through the same throttled stream, so it also starts the
        // first 90-second window and countdown.
        clickHandler.sendEmptyMessageDelayed(0, 100);
    }
}
