/*
 * Takes a new password for a phone number and SMS code handed over in the launching intent, checks
 * it locally, and posts a reset request. On success it logs in again with the new password. It
 * then saves the uid, token, phone and password in the "Userlogin" preferences and any dance id in
 * "DanceInfo", starts uploading the device location with the token, signs in to the chat server
 * and opens the home screen. Only after the chat sign-in succeeds does it fetch the user's profile
 * to cache the avatar, nickname and id. The text watchers only change hints and the button
 * background; all checks run when the confirm button is tapped.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.LoginCallBcak;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText pwdEdit, pwdConfirmEdit;
    private TextView pwdHint, confirmPwdHint;
    private TextView backButton, sureButton;
    /**
     * 获取到的验证码
     */
    private String confirmPwd, code;
    /**
     * 获取到的手机号
     */
    private String phone;
    /**
     * 百度地图定位
     */
    LocationClient locationClient;
    /**
     * Holds the request handle returned by the profile post in fetchCurrentUserInfo, replaced each
     * time that method runs.
     */
    RequestCall acceptFriendCall;
    /**
     * Must run after setContentView in onCreate, because every findViewById here looks in that
     * layout and would return null before it.
     */
    private void initViews() {
        pwdEdit = (EditText) findViewById(R.id.forget_edit_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.forget_edit_pwd2);
        sureButton = (TextView) findViewById(R.id.forget_text_sure);
        backButton = (TextView) findViewById(R.id.title_life);
        pwdHint = (TextView) findViewById(R.id.forget_set_pwd);
        confirmPwdHint = (TextView) findViewById(R.id.forget_ensure_pwd);

        backButton.setOnClickListener(ForgetPasswordActivity.this);
        sureButton.setOnClickListener(ForgetPasswordActivity.this);

        // Focuses the first password field and opens the soft keyboard, so typing can start at
        // once.
        pwdEdit.requestFocus();
        InputTools.keyBoard(pwdEdit, InputTools.InputStatus.Open);

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows this field's hint and marks the button as filled. Clearing the
                // field resets the button only when the confirm field is also empty, so the button
                // stays marked while either field has text. Example: with "a" in confirm, clearing
                // this field hides its hint but keeps the filled background.
                if (s.toString().length() > 0) {
                    pwdHint.setVisibility(View.VISIBLE);
                    sureButton.setBackgroundResource(R.mipmap.login_btn_inputafter);
                } else {
                    pwdHint.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(pwdConfirmEdit.getText().toString())) {
                        sureButton.setBackgroundResource(R.mipmap.login_btn_inputbefore);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwdConfirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first watcher: the button returns to its empty background only when
                // both fields are empty.
                if (s.toString().length() > 0) {
                    confirmPwdHint.setVisibility(View.VISIBLE);
                    sureButton.setBackgroundResource(R.mipmap.login_btn_inputafter);
                } else {
                    confirmPwdHint.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(pwdEdit.getText().toString())) {
                        sureButton.setBackgroundResource(R.mipmap.login_btn_inputbefore);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
   /**
    * Builds a new location client on each call and stores it in the field. The listener logs a
    * readable summary of each fix and posts its longitude, latitude and the given token. Upload
    * results are only logged; nothing is shown to the user.
    */
   private void uploadLocation(final String  token) {
        locationClient = new LocationClient(this);
        // 设置配置
        LocationClientOption _config = new LocationClientOption();
        _config.setOpenGps(true); // 打开GPS
        // Asks the SDK for coordinates in its bd09ll system, so the uploaded lat and lng are in
        // that system.
        _config.setCoorType("bd09ll"); // 设置坐标类型
        _config.setProdName("舞蹈助手");
        _config.setAddrType("all");
        locationClient.setLocOption(_config);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Callbacks with a null location are ignored, so nothing is uploaded for them.
                if (null != location) {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nerror code : ");
                    sb.append(location.getLocType());
                    sb.append("\nlatitude : ");
                    // Latitude and longitude are kept as strings for the request parameters, while
                    // the numeric values only go into the log text.
                    String latitude = String.valueOf(location.getLatitude());

                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");
                    String lontitude = String.valueOf(location.getLongitude());

                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");
                    sb.append(location.getRadius());
                    // GPS fixes add speed and satellite count to the log, network fixes add the
                    // address, and other fix types add neither.
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        sb.append("\naddr : ");
                        sb.append(location.getAddrStr());
                    }
                    String result = sb.append("\nsdk version : ").toString();
                    Log.e("AppLog", "我的位置==" + result);
                    // The server receives lng, lat and token as form fields; the token comes from
                    // the login response in resetPassword.
                    Map<String, String> params = new HashMap<>();
                    params.put("lng", lontitude);
                    params.put("lat", latitude);
                    params.put("token", token);
                    HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.UPLOAD_LOCATION, params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("appLog", "上传经纬度失败啦");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("appLog", "上传经纬度成功啦" + response);
                        }
                    });
                }
            }
        });
        locationClient.start();
    }
    /**
     * Posts phone, SMS code and both password copies. A status of 0 triggers a second request that
     * logs in with the phone and the new password. Any other status shows the server's msg.
     */
    private void resetPassword(final String code, final String pwd, String confirmPwd) {
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a missing phone or code extra into the text "null" rather
        // than leaving the field absent.
        params.put("telePhone", "" + phone);
        params.put("smsCode", "" + code);
        params.put("setPwd", "" + pwd);
        params.put("conPwd", "" + confirmPwd);
        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.FORGET_PASSWORD, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response, int id) {
                Log.e("appLog", "用户忘记密码==" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString and getInt throw JSONException when msg or status is missing; the
                    // catch below only prints it, so the user sees no message.
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        Toast.makeText(ForgetPasswordActivity.this, "设置密码成功", Toast.LENGTH_SHORT).show();
                        Map<String, String> params2 = new HashMap<>();
                        // Logs in with the same phone and the password the user just set, so no
                        // second sign-in screen is needed.
                        params2.put("telephone", ForgetPasswordActivity.this.phone);
                        params2.put("pwd", pwd);
                        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.LOGIN, params2, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The token flag is set before the response is examined, whatever
                                // status the login returns.
                                BaseApplinaction.isValidToken = true;
                                Gson gson = new Gson();
                                LoginCallBcak bcak = gson.fromJson(response, LoginCallBcak.class);
                                // The phone is saved for the chat layer whenever it is non-empty,
                                // even if the login status is not 0.
                                if (null != ForgetPasswordActivity.this.phone && !TextUtils.isEmpty(ForgetPasswordActivity.this.phone.toString())) {
                                    PreferenceManager.getInstance().setTelephone("" + ForgetPasswordActivity.this.phone.toString());
                                }
                                if (bcak.getStatus() == 0) {
                                    // A success response without a token leaves the user on this
                                    // screen with no message.
                                    if (bcak.getData().getToken() != null) {
                                        final String token = bcak.getData().getToken();
                                        BaseApplinaction.isForgetPass = true;
                                        // The location upload runs asynchronously, so it goes on
                                        // alongside the preference writes and screen change below.
                                        uploadLocation(token);
                                        SharedPreferences sp = getSharedPreferences("Userlogin", MODE_PRIVATE);
                                        SharedPreferences.Editor mEditor = sp.edit();
                                        mEditor.putInt("userId", bcak.getData().getUid());
                                        mEditor.putString("token", bcak.getData().getToken());
                                        mEditor.putString("telephone", ForgetPasswordActivity.this.phone.toString());
                                        mEditor.putString("pwd", pwd.toString());
                                        // commit writes synchronously, so the saved uid, token and
                                        // password are on disk before HomeActivity starts.
                                        mEditor.commit();
                                        // The dance id is stored only when the login data contains
                                        // one; otherwise "DanceInfo" keeps its previous value.
                                        if (null != bcak.getData().getDaceId()) {
                                            SharedPreferences sharedPreferences = getSharedPreferences("DanceInfo", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putInt("danceId", Integer.valueOf(bcak.getData().getDaceId()));
                                            Log.e("appLog", "存储danceId到sp:" + Integer.valueOf(bcak.getData().getDaceId()));
                                            editor.commit();
                                        }
                                        // The chat password is the prefix plus the uid; for uid 42
                                        // it is "CHAT_PASSWORD_PREFIX42".
                                        loginChat(bcak.getData().getUid(), "CHAT_PASSWORD_PREFIX" + bcak.getData().getUid());
                                        // The token also travels as an intent extra, and finish
                                        // removes this screen from the back stack.
                                        startActivity(new Intent(ForgetPasswordActivity.this, HomeActivity.class).putExtra("token", token));
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(BaseApplinaction.context(), bcak.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // A failed reset shows the server's msg and leaves both fields as typed so
                        // the user can retry.
                        Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Looks up the profile of the current chat user name, which loginChat has just set to the uid.
     * It copies avatar, nickname and id into PreferenceManager. Request errors are ignored.
     */
    private void fetchCurrentUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("fid", PreferenceManager.getInstance().getCurrentUsername());
        acceptFriendCall = HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.USER_INFO, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("appLog", "accept friend" + response);

                Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                // A null parse result, a non-zero status or missing data skips every update below.
                if (null != userInfo && userInfo.getStatus() == 0 && userInfo.getData() != null) {
                    if (userInfo.getData().getPicUrl() != null) {
                        PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getData().getPicUrl().toString());
                    }
                    if (userInfo.getData().getNickname() != null) {
                        PreferenceManager.getInstance().setCurrentUserNick(userInfo.getData().getNickname().toString());
                        // The nickname update on the chat server runs on a separate thread, so the
                        // response callback does not wait for it.
                        new Thread() {
                            @Override
                            public void run() {
                                EMClient.getInstance().updateCurrentUserNick(userInfo.getData().getNickname());
                            }
                        }.start();
                    }
                    if (userInfo.getData().getUserName() != null) {
                        // The check is on the user name, but the stored value is the user id
                        // turned into a string.
                        PreferenceManager.getInstance().setCurrentUserName(userInfo.getData().getUserId() + "");
                    }
                }
            }
        });
    }

    /**
     * Stores the uid as the current user name before anything else, so it is kept even when the
     * network check below fails. Success moves work to the UI thread; failure is only logged.
     */
    public void loginChat(int id, String pwd) {
        PreferenceManager.getInstance().setCurrentUserName(id + "");
        // Without a connection the method returns after the toast and makes no chat login attempt.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Any exception from closing the local chat database is swallowed so the login still
            // goes ahead.
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {

        }
        long start = System.currentTimeMillis();
        final boolean isAutoLogin = EMClient.getInstance().isLoggedInBefore();
        // The account name is the uid as text and the password is built again from the same prefix
        // and uid.
        EMClient.getInstance().login(id + "", "CHAT_PASSWORD_PREFIX" + id, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The success callback posts its work to the UI thread, so loading groups and
                // conversations and starting the profile fetch happen there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // The profile is fetched only after a successful chat login, since it
                        // reads the user name set at the start of loginChat.
                        fetchCurrentUserInfo();
                        DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                        Log.d("main", "登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("code = [" + code + "], message = [" + message + "]");
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }
    //    =================================忘记密码==================================
    @Override
    public void onClick(View v) {
        // The back item just closes the screen; the confirm item validates the two fields and
        // calls resetPassword.
        switch (v.getId()) {
            case R.id.title_life://返回键
                finish();
                break;
            case R.id.forget_text_sure://完成
                String password = pwdEdit.getText().toString();
                confirmPwd = pwdConfirmEdit.getText().toString();
                // Checks run in this order: empty, mismatch, shorter than 6. Example: "abc" twice
                // passes the first two and fails on length; "abcdef" and "abcdeg" fail on mismatch
                // first.
                if (StringUtils.isEmpty(password)) {
                    Toast.makeText(BaseApplinaction.context(), "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(confirmPwd)) {
                    Toast.makeText(BaseApplinaction.context(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(BaseApplinaction.context(), "密码最少为6位", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the SMS code read from the intent in onCreate; the user never types
                    // it on this screen.
                    resetPassword(code, password, confirmPwd);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_password);
        // Registers this screen in the application's activity list.
        BaseApplinaction.addActivity(ForgetPasswordActivity.this);
        // phone and code must be read before any tap reaches resetPassword; they are null if the
        // launching intent left them out.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the lifecycle, so screen time is tracked
        // between them.
        MobclickAgent.onPause(this);
        // Hides the keyboard opened in initViews whenever the screen leaves the foreground.
        InputTools.hideKeyboard(pwdEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
