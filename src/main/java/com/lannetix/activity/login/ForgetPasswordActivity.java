/*
 * Screen where a user sets a new password after a phone verification step, then signs straight in
 * with it. onCreate reads the phone number and SMS code from the launching Intent, and two text
 * watchers enable the confirm button only while both password fields hold text. A valid click
 * calls resetPassword, which on success calls loginWithPassword. That stores the token in the
 * PublicResource singleton, then starts fetchUserInfo and the chat login, opens HomeActivity and
 * finishes. Every server reply is judged by its "code" response header, where "0" means success;
 * the body is never checked for this.
 */
package com.lannetix.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.config.ContentUrls;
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
import com.lannetix.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EaseRestHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.socialize.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Listens for its own clicks, so every clickable view registered in onCreate is handled by the
 * switch in onClick.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView topToolbarLeft, tipText;
    private EditText firstPassword, secondPassword;
    private ImageView phoneClearButton, passwordClearButton;
    private TextView okButton;
    /**
     * Both values are replaced in onCreate by the "phone" and "code" Intent extras, so the empty
     * default only holds before onCreate.
     */
    private String phone = "", smsCode;

    /**
     * Sends the new password, phone and SMS code as query parameters of a PUT with no body. Only a
     * "0" code header leads on to the automatic login.
     */
    private void resetPassword() {
        // query values are encoded so that characters like '&' or '#' in the password keep the URL intact
        HWOkHttpUtil.put("https://api.example/" + ContentUrls.forgetPasswordPath + "?telephone=" + Uri.encode(phone) +
                "&newPwd=" + Uri.encode(firstPassword.getText().toString()) + "&smsCode=" + Uri.encode(smsCode), null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if(code != null && code.equals("0")){
                    loginWithPassword();
                }else {
                    // Shows the raw header code in front of the decoded server message, so the
                    // user sees which failure code came back.
                    Toast.makeText(BaseApplinaction.context(), code + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Signs in with the password just set, sent as a JSON body. The key is spelled "telphone"
     * here, unlike "telephone" in the reset URL.
     */
    private void loginWithPassword() {
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("telphone", "" + phone);
        loginMap.put("pwd", firstPassword.getText().toString());

        HWOkHttpUtil.postJSON("https://api.example/" + ContentUrls.loginPath,
                "" + MyUtils.getMapToJson(loginMap), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        String code = headers.get("code");
                        if(code != null && code.equals("0")){
                            Log.e("lannetixLog", "用户token：***");
                            Gson gson = new Gson();
                            UserLoginBean loginBean = gson.fromJson(response, UserLoginBean.class);

                            // The token must be stored before fetchUserInfo is called, because
                            // fetchUserInfo reads it from PublicResource and sends no request when
                            // it is empty.
                            PublicResource.getInstance().setToken(loginBean.getToken());
                            fetchUserInfo();
                            // The chat login and the profile request are both started before
                            // HomeActivity opens, so their callbacks may run after this screen has
                            // finished.
                            loginChatServer(loginBean.getUserId(), "CHAT_PASSWORD_PREFIX" + loginBean.getUserId());
                            //重置密码成功，直接进入主页
                            Intent i = new Intent(ForgetPasswordActivity.this, HomeActivity.class);
                            startActivity(i);
                            finish();
                        }else {
                            Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Loads the profile for the stored token and copies its fields into the PublicResource
     * singleton and the chat PreferenceManager.
     */
    private void fetchUserInfo() {
        Map<String, String> params = new HashMap<>();
        if (!PublicResource.getInstance().getToken().isEmpty()) {
            params.put("token", PublicResource.getInstance().getToken());
            HWOkHttpUtil.get("https://api.example/userinfo/getUserInfo", params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context, "Network request error",Toast.LENGTH_SHORT).show();
                    // Closes the shared dialog held in Config even though this screen never opens
                    // it.
                    Config.dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    Log.e("lannetixLog","userInfo:" +response);
                    String getCodeHeader = headers.get("code");
                    if (getCodeHeader != null && getCodeHeader.equals("0")) {
                        final UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        PublicResource.getInstance().setUserId(userInfo.getUserId());
                        // Optional fields are copied only when the server sends them, so a null
                        // keeps whatever PublicResource already held. Fields such as danceId,
                        // nickname and sex are always overwritten.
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
                        }

                        if(userInfo.getBackgroundPic() != null){
                            PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());
                        }
                        PublicResource.getInstance().setUserSex(userInfo.getSex());

                        if (userInfo.getProName() != null) {
                            // The address is stored only when a province name exists; city, area
                            // and street are passed through even if they are null.
                            PublicResource.getInstance().setUserAddress(userInfo.getProName(), userInfo.getCityName(), userInfo.getAreaName(),
                                    userInfo.getStreetName());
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
                        if(userInfo.getPicUrl() != null) {
                            PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getPicUrl().toString());
                        }

                        if (userInfo.getNickname() != null) {
                            PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname().toString());
                        }

                        // The chat nickname update runs on a new background thread rather than
                        // inside this callback.
                        new Thread(){
                            @Override
                            public void run() {
                                EMClient.getInstance().updateCurrentUserNick(userInfo.getNickname());
                            }
                        }.start();

                        PreferenceManager.getInstance().setCurrentUserName("" + userInfo.getUserId());

                    }
                }
            });
        }

    }

    /**
     * Logs in to the chat service with the numeric user id as the account name. The password sent
     * is built from the id, not taken from the password parameter.
     */
    public void loginChatServer(int userId, String password) {
        // The current user name is saved before the network check, so it stays set even when the
        // method returns early.
        PreferenceManager.getInstance().setCurrentUserName("" + userId);
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        try{
            // Closes the local chat database before the login; any exception from the close is
            // swallowed so the login still goes ahead.
            DemoDBManager.getInstance().closeDB();
        }catch (Exception e){
            //ignore
        }

        long start = System.currentTimeMillis();
        if(EMClient.getInstance().isLoggedInBefore()){
        }

        EMClient.getInstance().login("" + userId, "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The EMCallBack success call is moved onto the UI thread before local groups and
                // conversations are loaded and the server fetches start.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ** manually load all local groups and conversation
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                        DemoHelper.getInstance().asyncFetchGroupsFromServer(null);
                        Log.d("main", "登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int code, final String message) {
                Log.d("main", "登录聊天服务器失败！");

                // 204: the chat user does not exist yet, so register it
                if(code == 204){
                    // Registration is only requested here; the login is not retried afterward.
                    EaseRestHelper.getInstance().register(""+userId, "CHAT_PASSWORD_PREFIX" +userId);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back arrow: finishes the activity without saving anything.
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_ok:
                // Checks run in order: first length, then second length, then a match. For
                // example, "12345" with "123456" shows the length tip, and "123456" with "123457"
                // shows the mismatch tip.
                if(firstPassword.getText().toString().length() < 6){
                    tipText.setText("密码必须大于等于6位哦！");
                }else if(secondPassword.getText().toString().length() < 6){
                    tipText.setText("密码必须大于等于6位哦！");
                }else if(firstPassword.getText().toString().equals(secondPassword.getText().toString())){
                    resetPassword();
                }else{
                    tipText.setText("两次密码不一致！");
                }
                break;
            // The view with id tv_phone_close clears the first password field, not a phone field.
            case R.id.tv_phone_close:
                firstPassword.setText("");
                break;
            case R.id.tv_pass_close:
                secondPassword.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_forget);
        BaseApplinaction.addActivity(this);
        topToolbarLeft = (TextView)findViewById(R.id.top_toolbar_left);
        topToolbarLeft.setOnClickListener(this);
        phoneClearButton = (ImageView)findViewById(R.id.tv_phone_close);
        phoneClearButton.setOnClickListener(this);
        passwordClearButton = (ImageView)findViewById(R.id.tv_pass_close);
        passwordClearButton.setOnClickListener(this);
        okButton = (TextView)findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        // Starts disabled; only the text watchers below make it clickable again.
        okButton.setClickable(false);
        tipText = (TextView)findViewById(R.id.tv);

        Intent i = getIntent();
        phone = i.getStringExtra("phone");
        smsCode = i.getStringExtra("code");
        firstPassword = (EditText)findViewById(R.id.edit_pass_one);
        secondPassword = (EditText)findViewById(R.id.edit_pass_two);

        // Typing in the first field clears the tip and shows its clear button. It enables the
        // confirm button only if the second field is also non-empty, and emptying the field
        // disables the button again.
        firstPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tipText.setText("");
                if(s.toString().length() > 0){
                    phoneClearButton.setVisibility(View.VISIBLE);
                    if(secondPassword.getText().toString().length() > 0){
                        okButton.setBackgroundResource(R.drawable.login_phone);
                        okButton.setClickable(true);
                    }
                }else{
                    phoneClearButton.setVisibility(View.GONE);
                    okButton.setBackgroundResource(R.drawable.login_phone_bg);
                    okButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the first watcher for the second field. For example, with "abc" in the first
        // field, typing "x" here enables the button, and deleting back to empty disables it.
        secondPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tipText.setText("");
                if(s.toString().length() > 0){
                    passwordClearButton.setVisibility(View.VISIBLE);
                    if(secondPassword.getText().toString().length() > 0 && firstPassword.getText().toString().length() > 0){
                        okButton.setBackgroundResource(R.drawable.login_phone);
                        okButton.setClickable(true);
                    }
                }else{
                    passwordClearButton.setVisibility(View.GONE);
                    okButton.setBackgroundResource(R.drawable.login_phone_bg);
                    okButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
