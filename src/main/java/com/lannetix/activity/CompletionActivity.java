/*
 * Lets a user who signed in through a third-party login attach a phone number and password to that
 * account. onCreate finds the views, reads the login type and access token saved in the
 * "Userlogin" preferences, builds a 90-second resend timer and then wires the click handlers. The
 * send button posts the phone number to the SMS endpoint and starts the countdown once a response
 * arrives. The confirm button checks every field in turn and posts them together with the stored
 * type and token. On a zero status the phone and password are written back to the same
 * preferences, and the personal data screen replaces this one.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Describe:完善账号
 */
public class CompletionActivity extends BaseActivity {

    private TextView backButton;
    private EditText phoneInput;//输入手机号
    private ImageView clearButton;//清空编号
    private EditText codeInput;//验证码输入
    private Button sendCodeButton;//发送验证码
    private EditText pwdInput;//输入密码
    private EditText confirmPwdInput;//输入确认密码
    private Button confirmButton;//完成详细信息
    /**
     * Login type read from preferences in onCreate; 0 is the default when none was stored, and
     * bindAccount refuses to post while it is 0.
     */
    int userType;
    /**
     * Token read in onCreate, an empty string when absent; bindAccount refuses to post while it is
     * empty.
     */
    private String accessToken;
    /**
     * Created in onCreate before bindListeners runs, so it exists by the time any click handler
     * can start it.
     */
    private ResendTimer resendTimer;

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击发送验证码接口
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                // Only a string of exactly 11 characters beginning with 1 is sent, such as 1
                // followed by ten digits; a 10-character entry or one starting with 2 gets a toast
                // and no request.
                if (phone.length() == 11 && phone.startsWith("1")) {
                    sendCode(phone);
                } else {
                    Toast.makeText(CompletionActivity.this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAccount();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
            }
        });
    }


    /**
     * 发送验证码
     */
    private void sendCode(String phone) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", "4");
        param.put("telephone", phone);
        HWOkHttpUtil.post("http://192.168.1.222:80/lannetix_api/" + ApiUrls.registerSendSmsPath, param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                codeInput.setEnabled(true);
            }

            public void handleSuccess(String response, int id, Headers headers) {
                // The countdown starts only once a response arrives, so a network error never
                // locks the send button.
                resendTimer.start();
                Gson gson = new Gson();
                JudgeInfo judgeInfo = gson.fromJson(response, JudgeInfo.class);
                // Whatever the status, the server's message is what the user sees.
                if (judgeInfo.getStatus() == 0) {
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Hands the body to handleSuccess, which parses it into JudgeInfo with Gson.
                handleSuccess(response, id, headers);
            }
        });
    }

    /**
     * 绑定账户
     */
    private void bindAccount() {
        String phone = phoneInput.getText().toString();
        Map<String, String> param = new HashMap<String, String>();
        // Checks run in a fixed order: phone, code, password match, password, confirmation, login
        // type, token. The first that fails shows its toast and stops, so nothing is posted unless
        // all of them pass.
        if (!StringUtils.isEmpty(phone)) {//账号
            param.put("telePhone", phone);
            if (!StringUtils.isEmpty(codeInput.getText().toString())) {//验证码
                param.put("smsCode", codeInput.getText().toString());
                // Equality is tested before emptiness, so two empty password fields pass this step
                // and are then stopped by the empty-password check below.
                if (!pwdInput.getText().toString().equals(confirmPwdInput.getText().toString())) {
                    Toast.makeText(BaseApplinaction.context(), "两次填写密码不一致！", Toast.LENGTH_SHORT).show();
                } else {
                    if (!StringUtils.isEmpty(pwdInput.getText().toString())) {//密码
                        param.put("pwd", pwdInput.getText().toString());
                        if (!StringUtils.isEmpty(confirmPwdInput.getText().toString())) {//确认密码
                            param.put("comPwd", confirmPwdInput.getText().toString());
                            if (userType == 0) {
                                Toast.makeText(BaseApplinaction.context(), "未知异常！", Toast.LENGTH_SHORT).show();
                            } else {//用户登录类型
                                // The type goes out as a decimal string, so a stored 2 is sent as
                                // "2".
                                param.put("type", userType + "");
                                if (accessToken.equals("")) {
                                    Toast.makeText(BaseApplinaction.context(), "未知异常！", Toast.LENGTH_SHORT).show();
                                } else {
                                    param.put("accessToken", accessToken);
                                    String url = "http://192.168.1.222:80/lannetix_api/" + ApiUrls.thirdAuthenPath;
                                    HWOkHttpUtil.post(url, param, new StringCallback() {
                                        public void handleSuccess(String response, int id, Headers headers) {
                                            Gson gson = new Gson();
                                            JudgeInfo judgeInfo = gson.fromJson(response, JudgeInfo.class);
                                            // A status of 0 counts as success; only then are
                                            // credentials stored and the screen left.
                                            if (judgeInfo.getStatus() == 0) {
                                                SharedPreferences.Editor shared = getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit();
                                                // The phone number goes both to the "Userlogin" file
                                                // and to PreferenceManager.
                                                if (CompletionActivity.this.phoneInput != null) {
                                                    shared.putString("telephone", "" + CompletionActivity.this.phoneInput.getText().toString());
                                                    PreferenceManager.getInstance().setTelephone("" + CompletionActivity.this.phoneInput.getText().toString());
                                                }
                                                shared.putString("pwd", "" + CompletionActivity.this.pwdInput.getText().toString());
                                                // commit writes synchronously, so the values are
                                                // saved before the next activity is started.
                                                shared.commit();
                                                Intent intent = new Intent(CompletionActivity.this, PersonalDateActivity.class);
                                                startActivity(intent);
                                                // finish removes this screen, so going back from the
                                                // next screen does not return here.
                                                finish();
                                                Toast.makeText(BaseApplinaction.context(), "绑定成功！", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(BaseApplinaction.context(), "绑定失败！", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }

                                        @Override
                                        public void onResponse(String response, int id, Headers headers) {
                                            // Every response body, whatever its status, is routed
                                            // through handleSuccess.
                                            handleSuccess(response, id, headers);
                                        }
                                    });
                                }
                            }
                        } else {
                            Toast.makeText(BaseApplinaction.context(), "请填写确认密码！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BaseApplinaction.context(), "请填写密码！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(BaseApplinaction.context(), "请填写验证码！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(BaseApplinaction.context(), "请正确填写手机号!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_authentication);
        confirmButton = (Button) findViewById(R.id.btn_dance_authen_ok);
        confirmPwdInput = (EditText) findViewById(R.id.et_dance_password_two_phone);
        pwdInput = (EditText) findViewById(R.id.et_dance_password_phone);
        sendCodeButton = (Button) findViewById(R.id.btn_dance_authen_yanzheng);
        codeInput = (EditText) findViewById(R.id.et_dance_yanzheng_phone);
        clearButton = (ImageView) findViewById(R.id.iv_dance_authen_clean);
        phoneInput = (EditText) findViewById(R.id.et_dance_authen_phone);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        BaseApplinaction.addActivity(this);
        // Uses the application context's preferences; the same "Userlogin" file later receives the
        // phone and password after a successful bind.
        SharedPreferences share = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        userType = share.getInt("type", 0);
        accessToken = share.getString("accessToken", "");
        // 90 000 ms in total with 1 000 ms ticks, so onTick fires about once a second, counting
        // down from 90.
        resendTimer = new ResendTimer(90 * 1000, 1000);
        bindListeners();
    }

    /**
     * 验证码重发倒计时
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enabling the button also swaps in a new listener, so later taps send whatever is
            // in the phone field without the 11-character check.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("重新发送");
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The timer restarts before the request goes out, so onTick disables the
                    // button again for the next 90 seconds.
                    resendTimer.start();
                    sendCodeButton.setClickable(false);
                    sendCode(phoneInput.getText().toString());
                }
            });
        }

        @Override
        public void onTick(long l) {
            // Disabling on every tick keeps the button off for the whole countdown.
            sendCodeButton.setEnabled(false);
            sendCodeButton.setClickable(true);
            String sag = String.format("重新发送", l / 1000);
            // Shows the remaining whole seconds by integer division; with 45 300 ms left the label
            // ends in (45).
            sendCodeButton.setText(sag + "(" + l / 1000 + ")");
        }
    }
}
