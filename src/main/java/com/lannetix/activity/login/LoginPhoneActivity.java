/*
 * Signs a user in by phone number with either a password or an SMS code. onClick validates input
 * and calls sendSmsCode or submitLogin, choosing the form by the codeLogin flag. A successful
 * login stores the token, then fetchUserInfo copies the profile into PublicResource and chat
 * preferences while loginChatServer signs into the chat service. The screen then either returns to
 * its caller or opens HomeActivity. A countdown timer blocks repeated code requests and is
 * cancelled in onDestroy.
 */
package com.lannetix.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.entity.UserInfo;
import com.lannetix.entity.UserLoginBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EaseRestHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 手机号登录：密码登录或短信验证码登录
 */
public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, clearPhoneButton;
    private EditText phoneInput, passwordInput, codeInput;
    private TextView codeButton, loginWayView, forgetView, loginButton;
    private LinearLayout passwordLayout, codeLayout;
    /**
     * False means password login; onClick toggles it, and submitLogin reads it to pick the
     * secret's field name.
     */
    private boolean codeLogin = false;
    /**
     * Null until the first code request; each request creates a new timer, and only the latest one
     * is cancelled on destroy.
     */
    private LoginCodeCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Registered with BaseApplinaction, whose exitAllActivity is called after a login that
        // goes to HomeActivity.
        BaseApplinaction.addActivity(this);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        clearPhoneButton = (ImageView) findViewById(R.id.tv_phone_close);
        clearPhoneButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.edit_phone);
        passwordInput = (EditText) findViewById(R.id.edit_pass);
        codeInput = (EditText) findViewById(R.id.edit_code);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_pass);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        codeButton = (TextView) findViewById(R.id.code);
        codeButton.setOnClickListener(this);
        loginWayView = (TextView) findViewById(R.id.tv_login_way);
        loginWayView.setOnClickListener(this);
        forgetView = (TextView) findViewById(R.id.tv_forget);
        forgetView.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.tv_ok);
        loginButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears for any input; the login button takes its active
                // background only at exactly 11 characters, e.g. 10 or 12 digits keep the inactive
                // one.
                clearPhoneButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                loginButton.setBackgroundResource(s.toString().length() == 11 ? R.drawable.login_phone : R.drawable.login_phone_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Read on every click so each branch sees the current field text.
        String phone = phoneInput.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_phone_close:
                phoneInput.setText("");
                break;
            case R.id.tv_login_way://切换密码登录/验证码登录
                codeLogin = !codeLogin;
                // Only one of the password and code rows is visible at a time, and the label names
                // the other mode.
                passwordLayout.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
                codeLayout.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
                loginWayView.setText(codeLogin ? "密码登录" : "验证码登录");
                break;
            case R.id.tv_forget://忘记密码
                startActivity(new Intent(this, EditPhoneActivity.class).putExtra("forget", "forget"));
                break;
            case R.id.code:
                // A number passes only with 11 characters and a leading "1", e.g. "12345678901"
                // passes while "2345678901" fails on length; the other characters are not checked.
                if (phone.length() == 11 && phone.substring(0, 1).equals("1")) {
                    // Counts down 90 seconds in 1-second ticks; while it runs, the ticks keep the
                    // code button unclickable.
                    codeTimer = new LoginCodeCountDownTimer(90 * 1000, 1 * 1000);
                    codeTimer.start();
                    sendSmsCode(phone);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_ok:
                String secret = codeLogin ? codeInput.getText().toString() : passwordInput.getText().toString();
                // Empty fields are reported first, then the phone format; only input passing both
                // reaches submitLogin.
                if (phone.equals("") || secret.equals("")) {
                    Toast.makeText(BaseApplinaction.context(), codeLogin ? "您还没有填写手机号或验证码" : "您还没有填写用户名或密码", Toast.LENGTH_SHORT).show();
                } else if (phone.length() != 11 || !phone.substring(0, 1).equals("1")) {
                    Toast.makeText(BaseApplinaction.context(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    submitLogin(phone, secret);
                }
                break;
        }
    }

    /**
     * Drives the code button's label and clickability for one countdown.
     */
    class LoginCodeCountDownTimer extends CountDownTimer {

        public LoginCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division, e.g. 45300 ms shows 45.
            codeButton.setText(millisUntilFinished / 1000 + "秒  后重新发送");
            codeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            codeButton.setText("获取验证码");
            // Re-enables code requests once the countdown ends.
            codeButton.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update the button after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    //获取验证码
    private void sendSmsCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", "" + phone);
        // Requests a code of type "login" for the given phone.
        map.put("type", "login");
        HWOkHttpUtil.get("https://service.example/" + ContentUrls.sendSmsPath, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                // Only failures are reported; on success nothing is shown beyond the running
                // countdown.
                if (code == null || !code.equals("0")) {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //提交登录：密码或短信验证码
    private void submitLogin(String phone, String secret) {
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("telphone", "" + phone);
        // The secret's key follows the mode at submit time: "smsCode" for code login, "pwd" for
        // password login.
        loginMap.put(codeLogin ? "smsCode" : "pwd", secret);
        // The map is sent as a JSON body built by MyUtils.getMapToJson.
        HWOkHttpUtil.postJSON("https://api.example/" + ContentUrls.loginPath,
                "" + MyUtils.getMapToJson(loginMap), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        String code = headers.get("code");
                        if (code != null && code.equals("0")) {
                            UserLoginBean loginBean = new Gson().fromJson(response, UserLoginBean.class);
                            // The token is stored before fetchUserInfo runs, since that method
                            // returns early when the stored token is empty.
                            PublicResource.getInstance().setToken(loginBean.getToken());
                            fetchUserInfo();
                            // The chat login runs alongside the profile fetch; both are
                            // asynchronous, and neither waits for the other.
                            loginChatServer(loginBean.getUserId());
                            // When launched with "from" equal to "auth" in any letter case, the
                            // screen posts event 25 and returns to its caller; otherwise it opens
                            // HomeActivity and calls exitAllActivity.
                            if ("auth".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                                EventBus.getDefault().post(new EventBusMessage(25, null));
                                finish();
                            } else {
                                startActivity(new Intent(LoginPhoneActivity.this, HomeActivity.class));
                                finish();
                                // Runs after HomeActivity is started and this screen is finished.
                                BaseApplinaction.exitAllActivity();
                            }
                        } else {
                            Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Copies the profile into PublicResource and chat preferences. Optional text fields overwrite
     * stored values only when the response has them, while ids, sex, score, dance fields and
     * nickname are always written.
     */
    private void fetchUserInfo() {
        Map<String, String> params = new HashMap<>();
        // Without a token, nothing is requested.
        if (PublicResource.getInstance().getToken().isEmpty()) {
            return;
        }
        params.put("token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.get("https://api.example/userinfo/getUserInfo", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "Network request error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog", "userInfo:" + response);
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    // Parsed with fastjson here, where the login response uses Gson.
                    final UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                    PublicResource.getInstance().setUserId(userInfo.getUserId());
                    if (userInfo.getTelephone() != null) {
                        PublicResource.getInstance().setTelephone(userInfo.getTelephone());
                    }
                    PublicResource.getInstance().setDanceId(userInfo.getDanceId());
                    if (!StringUtils.isEmpty(userInfo.getUserName())) {
                        PublicResource.getInstance().setUserName(userInfo.getUserName());
                    }
                    PublicResource.getInstance().setNickName(userInfo.getNickname());
                    if (userInfo.getQrCode() != null) {
                        PublicResource.getInstance().setQrcodeUrl(userInfo.getQrCode());
                    }
                    if (userInfo.getPicUrl() != null) {
                        PublicResource.getInstance().setUserIconUrl(userInfo.getPicUrl());
                        PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getPicUrl());
                    }
                    if (userInfo.getBackgroundPic() != null) {
                        PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());
                    }
                    PublicResource.getInstance().setUserSex(userInfo.getSex());
                    if (userInfo.getProName() != null) {
                        // The address is stored only when a province name is present; setUserPro
                        // below writes the province even when it is null.
                        PublicResource.getInstance().setUserAddress(userInfo.getProName(), userInfo.getCityName(), userInfo.getAreaName(), userInfo.getStreetName());
                    }
                    PublicResource.getInstance().setUserPro(userInfo.getProName());
                    if (userInfo.getLevelName() != null) {
                        PublicResource.getInstance().setLevelName(userInfo.getLevelName());
                    }
                    PublicResource.getInstance().setCurrScore(userInfo.getCurrScore());
                    if (userInfo.getSign() != null) {
                        PublicResource.getInstance().setSign(userInfo.getSign());
                    }
                    PublicResource.getInstance().setDanceVerify(userInfo.getDanceVerify());
                    PublicResource.getInstance().setMemberType(userInfo.getMemberType());
                    PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname());
                    // The chat nickname update runs on its own thread rather than inside this
                    // callback.
                    new Thread() {
                        @Override
                        public void run() {
                            EMClient.getInstance().updateCurrentUserNick(userInfo.getNickname());
                        }
                    }.start();
                    // The chat user name is the numeric user id as text, matching loginChatServer.
                    PreferenceManager.getInstance().setCurrentUserName("" + userInfo.getUserId());
                }
            }
        });
    }

    /*登录聊天服务器*/
    public void loginChatServer(final int userId) {
        // The chat account name is the user id, and its password is the fixed prefix plus the id.
        // The name is stored before the network check, so it is kept even when the login is
        // skipped offline. When the account is missing, a new one is registered and the login is
        // not retried.
        PreferenceManager.getInstance().setCurrentUserName("" + userId);
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Closes the chat database before logging in; any failure while closing is ignored.
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {
        }
        EMClient.getInstance().login("" + userId, "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The success work is posted to the UI thread before loading groups and
                // conversations and starting the contact and group fetches.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                        DemoHelper.getInstance().asyncFetchGroupsFromServer(null);
                        Log.d("main", "登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
                // 204: 聊天账号还不存在，先注册
                if (code == 204) {
                    // Registration uses the same account and password that the login tried.
                    EaseRestHelper.getInstance().register("" + userId, "CHAT_PASSWORD_PREFIX" + userId);
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Full-screen window with the fake status bar view hidden for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.hideFakeStatusBarView(this);
    }
}
