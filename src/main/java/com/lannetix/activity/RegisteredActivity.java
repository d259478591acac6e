/*
 * Runs a phone-number sign-up screen: the user asks for a verification code, the server's reply
 * stores the expected code in a field, and the submit button checks the form against that stored
 * code before posting the registration. Asking for a code sends a POST with the phone number and
 * starts a 60-second countdown that disables the request button. When the countdown ends, the
 * button is rewired to restart it and call the inner timer's own request. The phone number kept
 * from the code request is the one later sent by register, and both server replies are read as
 * JSON with an integer "code" where 0 means success.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <注册>
 */
public class RegisteredActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_yanzhengma;// 获取验证码
    private TextView tv_time;// 计时
    private TextView tv_useragreement;// 用户协议
    private TextView tv_submit;// 注册
    private TextView title_text, tv_left;
    private EditText et_password, et_phone, et_yanzhengma, et_passwords,
            et_Invitecode;
    private CheckBox checkBox;
    /**
     * phone is captured when a code is requested, not when submitting, so the number registered is
     * the one last used to fetch a code.
     */
    private String invitecode, phone;

    /**
     * Shown after a valid submit and dismissed by either register callback, so it stays up for the
     * whole request.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交信息...");

        et_phone = (EditText) findViewById(R.id.register_et_phone);
        et_yanzhengma = (EditText) findViewById(R.id.register_et_yanzhengma);
        ll_yanzhengma = (LinearLayout) findViewById(R.id.register_ll_yanzhengma);
        tv_time = (TextView) findViewById(R.id.register_tv_time);
        et_password = (EditText) findViewById(R.id.register_et_password);
        et_passwords = (EditText) findViewById(R.id.register_tv_passwords);
        et_Invitecode = (EditText) findViewById(R.id.register_et_Invitecode);
        checkBox = (CheckBox) findViewById(R.id.register_cb);
        tv_useragreement = (TextView) findViewById(R.id.register_tv_useragreement);
        tv_submit = (TextView) findViewById(R.id.register_submit);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_left = (TextView) findViewById(R.id.title_life);
        title_text.setText("注册");

        // 注册点击事件
        ll_yanzhengma.setOnClickListener(this);
        tv_useragreement.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_left.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time the screen's visible sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_ll_yanzhengma:
                Log.i("AA", "获取验证码");
                // Reads the field fresh on each request; an empty value stops here and no
                // countdown starts.
                phone = et_phone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show(RegisteredActivity.this, "手机号码不能为空", 0);
                } else {
                    getYanzhengma();
                }
                break;
            case R.id.register_tv_useragreement:
                Log.i("AA", "注册协议");
                break;
            case R.id.register_submit:
                Log.i("AA", "注册");
                String pwd = et_password.getText().toString();
                String pwds = et_passwords.getText().toString();
                String yanzhengma = et_yanzhengma.getText().toString();
                // Checks run in order and only the first failing one is shown, so an empty phone
                // is reported before any password problem.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show(RegisteredActivity.this, "手机号码不能为空", 0);
                } else if (StringUtils.isEmpty(pwd)) {
                    ToastUtil.show(RegisteredActivity.this, "密码不能为空", 0);
                } else if (!pwd.equals(pwds)) {
                    ToastUtil.show(RegisteredActivity.this, "两次输入的密码不一致", 0);
                } else if (StringUtils.isEmpty(yanzhengma)) {
                    ToastUtil.show(RegisteredActivity.this, "验证码不能为空", 0);
                } else if (et_password.length() < 6) {
                    ToastUtil.show(RegisteredActivity.this, "密码输入不能少于6位", 0);
                } else if (!yanzhengma.equals(data)) {
                    ToastUtil.show(RegisteredActivity.this, "验证码输入不正确", 0);
                } else if (!checkBox.isChecked()) {
                    ToastUtil.show(RegisteredActivity.this, "请同意用户协议", 0);
                } else {
                    // The send returns at once and its callbacks run later, so the dialog is on
                    // screen before either callback can dismiss it.
                    register(pwd);
                    dialog.show();
                }
                break;
            case R.id.title_life:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created on each code request; onFinish's replacement listener restarts this same instance.
     */
    private MyCount count;
    /**
     * Expected verification code, set by the success callbacks of getYanzhengma and getcode, and
     * compared in onClick.
     */
    private String data;

    /**
     * <验证码网络请求>
     */
    private void getYanzhengma() {
        // 60 000 ms with 1 000 ms steps gives a tick about once a second for a minute before
        // onFinish.
        count = new MyCount(60 * 1000, 1000); // 创建倒计时的类
        count.start();
        String url = "http://203.0.113.10:2345/app/reg/valid.json";
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        // Uses the phone field set in onClick, which has just been checked as non-empty.
        params.addBodyParameter("telephone", phone);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // A failed request is only logged; the countdown keeps running and data
                        // keeps its old value.
                        Log.i("AA",
                                "HttpException" + exception.toString() + ",String"
                                        + msg.toString());

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("AA", "注册时返回的数据\n" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                ToastUtil.show(RegisteredActivity.this, msg, 0);
                                // getString followed by a second parse accepts "data" whether the
                                // server sends a nested object or a JSON text string.
                                String str = jsonObject.getString("data");
                                JSONObject object = new JSONObject(str);
                                data = object.getString("validCode");
                            } else {
                                ToastUtil.show(RegisteredActivity.this, msg, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * <注册>
     */
    private void register(String password) {
        String url = "http://203.0.113.10:2345/app/reg/reg.json";
        // The invite code is optional; an empty field leaves the "inviCode" parameter out of the
        // request.
        invitecode = et_Invitecode.getText().toString();
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("telephone", phone);
        params.addBodyParameter("password", password);
        if (!StringUtils.isEmpty(invitecode)) {
            params.addBodyParameter("inviCode", invitecode);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        Log.i("AA",
                                "HttpException" + exception.toString() + ",String"
                                        + msg.toString());
                        ToastUtil.show(RegisteredActivity.this, "注册失败,请检查网络连接", 0);
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("AA", "注册时返回数据\n" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            // A zero code closes the screen; any other value keeps the form so the
                            // user can retry.
                            if (code == 0) {
                                ToastUtil.show(RegisteredActivity.this, "注册成功", 0);
                                // Skipped when parsing throws, which then falls through with only
                                // a stack trace.
                                finish();
                            } else {
                                ToastUtil.show(RegisteredActivity.this, "注册失败", 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the success and the parse-failure paths, so the dialog
                        // never stays open after a reply.
                        dialog.dismiss();
                    }

                });
    }

    /**
     * <倒计时>
     */
    class MyCount extends CountDownTimer {
        /**
         * Times the gap between code requests, locking the request button while it runs.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时结束
            // Re-enables the button that onTick disabled on every tick.
            ll_yanzhengma.setEnabled(true);// 设置获取验证码按钮可用
            tv_time.setText("重新发送");
            // Replaces the activity's listener, so later presses skip the empty-phone check in
            // onClick and use getcode's mobile-number check instead.
            ll_yanzhengma.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Restarting before the request means the button locks again even if the
                    // number is then rejected and no request is sent.
                    count.start(); // 重新倒计时并重发验证码
                    getcode();
                }
            });
        }

        protected void getcode() {
            HttpUtils httpUtils = new HttpUtils();
            // Reads the field again, so a number edited since the first request is the one re-sent
            // and later registered.
            phone = et_phone.getText().toString();
            // An invalid number sends nothing and shows no message, but the countdown has already
            // restarted.
            if (StringUtils.isMobileNO(phone)) {
                RequestParams requestParams = new RequestParams();
                String url = "http://203.0.113.10:2345/app/reg/valid.json";
                requestParams.addBodyParameter("telephone", phone);
                httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException exception,
                                                  String msg) {
                                LogUtils.e("网络请求错误！");
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                try {
                                    // Unlike the first request, this needs "data" to be a nested
                                    // object and ignores "code"; any JSON error leaves data
                                    // unchanged.
                                    data = new JSONObject(responseInfo.result).getJSONObject("data").getString("validCode");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程
            // Runs on every tick, so the button stays disabled until onFinish.
            ll_yanzhengma.setEnabled(false);// 防止计时过程中重复点击
            // The label has no format placeholder, so the seconds are appended on the next line;
            // 42 999 ms left shows the label followed by (42).
            String result = String.format("重新发送", millisUntilFinished / 1000);
            tv_time.setText(result + "(" + millisUntilFinished / 1000 + ")");

        }
    }
}
