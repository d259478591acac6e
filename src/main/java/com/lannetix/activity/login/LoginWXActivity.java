/*
 * Binds a WeChat account, whose openid, nickname, sex and avatar arrive as intent extras, to a
 * phone number verified by an SMS code. A watcher on each field enables the code and submit
 * buttons, and the code button starts a 90-second countdown and requests the SMS. Submitting posts
 * the binding. If the reply asks for a password, WXLoginOkDialog is shown and the token and userId
 * are kept until it calls onItemSelected. Otherwise the user is logged in at once. Both login
 * paths store the token, load the profile into PublicResource, sign into the chat service and open
 * HomeActivity.
 */
package com.lannetix.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.UserInfo;
import com.lannetix.entity.WXLogin;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.homeview.WXLoginOkDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EaseRestHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 微信绑定新用户界面
 */

public class LoginWXActivity extends BaseActivity implements View.OnClickListener ,OnIndexedItemListener{

    /**
     * Phone and SMS-code inputs; their lengths (11 and 4) decide when the buttons are enabled.
     */
    private EditText etPhone, etSmsCode;
    private TextView btnCode;
    private TextView tvNickName,btnLogin;
    private ImageView ivIcon;

    /**
     * Copied from the launching intent in onCreate, then shown on screen, sent to the server and
     * forwarded to HomeActivity.
     */
    private String openId, nickName, sex, picUrl;
    /**
     * Token and userId from the binding reply, held only while the password dialog is open so
     * onItemSelected can finish the login.
     */
    private String token;
    private int userId;
    /**
     * Last six digits of the phone number, passed to the password dialog.
     */
    private String phoneSuffix;
    /**
     * Created anew on every valid code request and cancelled in onDestroy.
     */
    private WXCodeCountDownTimer codeTimer;

    private WXLoginOkDialog passwordDialog;

    /**
     * Reads the WeChat extras, wires the buttons and watchers and shows the avatar and nickname;
     * both buttons start unclickable until input arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx);
        BaseApplinaction.addActivity(this);

        sex = getIntent().getStringExtra("sex");
        picUrl = getIntent().getStringExtra("picurl");
        nickName = getIntent().getStringExtra("nickname");
        openId = getIntent().getStringExtra("openid");

        //账号登录按钮
        btnLogin = (TextView)findViewById(R.id.tv_ok);
        btnLogin.setOnClickListener(this);
        btnLogin.setClickable(false);
        //发送验证码按钮
        btnCode = (TextView)findViewById(R.id.code);
        btnCode.setOnClickListener(this);
        btnCode.setClickable(false);
        //微信号名称
        tvNickName = (TextView)findViewById(R.id.name);
        //微信号头像
        ivIcon = (ImageView)findViewById(R.id.icon);
        //编辑手机号
        etPhone = (EditText)findViewById(R.id.edit_phone);
        //编辑验证码
        etSmsCode = (EditText)findViewById(R.id.edit_code);

        //为手机号编辑监听事件
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text in the phone field makes the code button clickable. The number's real
                // format is only checked in onClick.
                if (s.toString().length() > 0) {
                    btnCode.setTextColor(getResources().getColor(R.color.subjectColorText));
                    btnCode.setClickable(true);
                    //手机号和验证码都输入时，登录按钮激活
                    if (etSmsCode.getText().toString().length() == 4) {
                        btnLogin.setBackgroundResource(R.drawable.login_phone);
                        btnLogin.setClickable(true);
                    }
                } else {
                    // An empty phone field greys out and disables the code button again.
                    btnCode.setTextColor(getResources().getColor(R.color.color_small_gray));
                    btnCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //为验证码编辑监听事件
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code enables login, but only when the phone has exactly 11
                // characters.
                if (s.toString().length() > 0) {
                    //手机号和验证码都输入时
                    if (etPhone.getText().toString().length() == 11) {
                        //登录按钮激活
                        btnLogin.setBackgroundResource(R.drawable.login_phone);
                        btnLogin.setClickable(true);
                    }
                } else {
                    // Clearing the code only swaps the background back to the inactive drawable.
                    btnLogin.setBackgroundResource(R.drawable.login_phone_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //从微信登录页面传到账号绑定页面的信息，主要用于对账号的显示
        GlideDisPlay.display(ivIcon, picUrl);
        tvNickName.setText(nickName);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.code:
                //调用后台获取验证码接口
                if (etPhone.getText().toString().length() == 11 && etPhone.getText().toString().substring(0, 1).equals("1")) {
                    // The countdown starts before the request is sent, so the button is locked
                    // even if the request later fails.
                    codeTimer = new WXCodeCountDownTimer(90 * 1000, 1 * 1000);
                    codeTimer.start();

                    sendSmsCode();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_ok:
                // The submit request is asynchronous, so the code button is re-enabled here before
                // any reply has arrived.
                submitWXLogin();
                btnCode.setClickable(true);
                break;
        }
    }

    /**
     * Counts down 90 seconds in 1-second ticks and keeps the code button locked while it runs. It
     * is an inner class, so it touches the activity's views directly.
     */
    class WXCodeCountDownTimer extends CountDownTimer {

        public WXCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time. For example, 89500 ms shows "89秒
            // 后重新发送".
            btnCode.setText(millisUntilFinished / 1000 + "秒  后重新发送");
            btnCode.setTextColor(getResources().getColor(R.color.color_small_gray));
            btnCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets its active colour back and can be pressed
            // again.
            btnCode.setTextColor(getResources().getColor(R.color.subjectColorText));
            btnCode.setClickable(true);
        }
    }


    /**
     * 销毁定时器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer is null if no code was ever requested. Cancelling stops ticks from touching
        // views after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    //获取验证码
    private void sendSmsCode(){
        // The query carries the typed phone and the fixed type "thirdLogin".
        Map<String, String> map = new HashMap<>();
        map.put("telephone",""+etPhone.getText().toString());
        map.put("type", "thirdLogin");
        HWOkHttpUtil.get("https://service.example/"+ ContentUrls.sendSmsPath,map,new StringCallback(){

            public void handleResponse(String response, int id, Headers headers) {
                // Success is read from the "code" response header, not the body. Only "0" counts
                // as success; a missing header counts as failure.
                String code = headers.get("code");
                if(code!=null && code.equals("0")){
                    btnCode.setTextColor(getResources().getColor(R.color.color_small_gray));
                    btnCode.setClickable(false);

                }else{
                    // On a non-zero code, DecodeUtil pulls the server's message from the headers
                    // and shows it as a toast.
                    Toast.makeText(BaseApplinaction.context(),""+ DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Casts the untyped response to String and sends it through handleResponse, which
                // holds the real logic.
                handleResponse((String) response, id, headers);
            }
        });
    }

    //提交微信登录信息
    private void submitWXLogin(){
        // This raw Map is turned into a JSON body by MyUtils.getMapToJson. The location comes from
        // PublicResource, and the password is sent empty.
        Map map = new HashMap<>();
        map.put("lng",PublicResource.getInstance().getLongitude());
        map.put("lat",PublicResource.getInstance().getLatitude());
        // If an intent extra was absent, the "" + concatenation sends the text "null" in its
        // place.
        map.put("nickname",""+nickName);
        map.put("openid",""+openId);
        map.put("picurl",""+picUrl);
        map.put("pwd","");
        map.put("smsCode",""+etSmsCode.getText().toString());
        map.put("telphone",""+etPhone.getText().toString());

        HWOkHttpUtil.postJSON("https://service.example/"+ ContentUrls.bindingTelPath,MyUtils.getMapToJson(map),new StringCallback(){

            public void handleResponse(String response, int id, Headers headers) {
                Log.i("TAG",""+openId);
                String code = headers.get("code");
                // As with the SMS request, only a "code" header of "0" is treated as success.
                if(code!=null && code.equals("0")){

                    Gson gson = new Gson();
                    WXLogin wxLogin = gson.fromJson(response,WXLogin.class);
                    if(wxLogin!=null){
                        // pwdFlag "1" means a password is still needed. The login then pauses
                        // until the dialog reports back through onItemSelected.
                        if (wxLogin.getPwdFlag().equals("1")) {
                            // Keeps characters 5 to 10, so "13812345678" gives "345678". This
                            // relies on the field holding at least 11 characters and would throw
                            // StringIndexOutOfBoundsException otherwise.
                            phoneSuffix = etPhone.getText().toString().substring(5, 11);
                            passwordDialog = new WXLoginOkDialog(LoginWXActivity.this,LoginWXActivity.this,phoneSuffix);
                            passwordDialog.show();

                            token = wxLogin.getToken();
                            userId = wxLogin.getUserId();

                        }else{
                            // The token must be stored before loadUserInfo, which reads it from
                            // PublicResource and does nothing if it is empty.
                            PublicResource.getInstance().setToken(wxLogin.getToken());
                            loadUserInfo();
                            loginEaseChat(wxLogin.getUserId(),"CHAT_PASSWORD_PREFIX"+wxLogin.getUserId());
                            //转向登陆后主页
                            Intent intent = new Intent(LoginWXActivity.this, HomeActivity.class);
                            // HomeActivity gets the WeChat profile and "from"="WXLogin". This path
                            // also closes every activity registered through
                            // BaseApplinaction.addActivity.
                            startActivity(intent.putExtra("from", "WXLogin").putExtra("sex",sex)
                                    .putExtra("openId", openId).putExtra("nickName",nickName)
                                    .putExtra("picUrl",picUrl));
                            finish();
                            BaseApplinaction.exitAllActivity();
                        }

                     }

                }else{
                    Toast.makeText(BaseApplinaction.context(),""+ DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Fetches the profile with the stored token and copies it into PublicResource and the chat
     * PreferenceManager. It returns without a request when the token is empty.
     */
    private void loadUserInfo(){
        Map<String,String> map = new HashMap<String,String>();

        if (!PublicResource.getInstance().getToken().isEmpty()) {

            map.put("token",PublicResource.getInstance().getToken());
            HWOkHttpUtil.get("https://service.example/userinfo/getUserInfo",map,new StringCallback(){
                public void handleResponse(String response, int id, Headers headers) {
                    Log.e("lannetixLog", "userInfo:" + response);
                    String code = headers.get("code");
                    if(code!=null){
                        if(code.equals("0")){
                            // The body is parsed with fastjson, whereas the binding reply was
                            // parsed with Gson.
                            UserInfo userInfo = JSON.parseObject(response, UserInfo.class);

                            PublicResource.getInstance().setUserId(userInfo.getUserId());
                            // Optional fields are copied only when non-null, so earlier values in
                            // PublicResource stay. userId, danceId, nickname, sex, score and the
                            // like are always overwritten.
                            if (userInfo.getTelephone()!=null) {
                                PublicResource.getInstance().setTelephone(userInfo.getTelephone());
                            }
                            PublicResource.getInstance().setDanceId(userInfo.getDanceId());
                            if (!StringUtils.isEmpty(userInfo.getUserName())) {
                                PublicResource.getInstance().setUserName(userInfo.getUserName());
                            }
                            PublicResource.getInstance().setNickName(userInfo.getNickname());
                            if (userInfo.getQrCode()!=null) {
                                PublicResource.getInstance().setQrcodeUrl(userInfo.getQrCode());
                            }
                            if (userInfo.getPicUrl()!=null) {
                                PublicResource.getInstance().setUserIconUrl(userInfo.getPicUrl());
                            }
                            if (userInfo.getBackgroundPic()!=null) {
                                PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());
                            }
                            PublicResource.getInstance().setUserSex(userInfo.getSex());
                            if (userInfo.getProName()!=null) {
                                // The address is set only when a province name exists; city, area
                                // and street are passed as they are.
                                PublicResource.getInstance().setUserAddress(userInfo.getProName(),
                                        userInfo.getCityName(), userInfo.getAreaName(),
                                        userInfo.getStreetName());
                            }
                            PublicResource.getInstance().setUserPro(userInfo.getProName());
                            if (userInfo.getLevelName()!=null) {
                                PublicResource.getInstance().setLevelName(userInfo.getLevelName());
                            }
                            PublicResource.getInstance().setCurrScore(userInfo.getCurrScore());
                            if (userInfo.getSign()!=null){
                                PublicResource.getInstance().setSign(userInfo.getSign());
                            }
                            PublicResource.getInstance().setDanceVerify(userInfo.getDanceVerify());
                            PublicResource.getInstance().setMemberType(userInfo.getMemberType());

                            if (userInfo.getPicUrl()!=null){
                                PreferenceManager.getInstance().
                                        setCurrentUserAvatar(userInfo.getPicUrl().toString());
                            }
                            if (userInfo.getNickname() != null) {
                                PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname().toString());
                            }

                            // The chat nickname update runs on a new thread, so this callback does
                            // not block on it.
                            new Thread(){
                                @Override
                                public void run() {
                                    EMClient.getInstance().updateCurrentUserNick(userInfo.getNickname());
                                }
                            }.start();
                            // The chat user name is the numeric userId as a string, the same ID
                            // loginEaseChat signs in with.
                            PreferenceManager.getInstance().setCurrentUserName("" + userInfo.getUserId());



                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Unlike the other requests, a failed profile load shows an English toast.
                    Toast.makeText(BaseApplinaction.context,"Network request error",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleResponse((String) response, id, headers);
                }
            });
        }
    }


    /**
     * Called by WXLoginOkDialog. Only "ok" continues; any other value leaves the user on this
     * screen.
     */
    @Override
    public void onItemSelected(int index, String from) {

        if(from.equals("ok")){
            // Registers the chat account first on this path before running the same steps as the
            // direct login. It finishes only this activity and does not call exitAllActivity.
            EaseRestHelper.getInstance().register("" + userId, "CHAT_PASSWORD_PREFIX" + userId);
            PublicResource.getInstance().setToken(token);
            loadUserInfo();
            loginEaseChat(userId,"CHAT_PASSWORD_PREFIX"+userId);
            //转向登陆后主页
            Intent intent = new Intent(LoginWXActivity.this, HomeActivity.class);
            startActivity(intent.putExtra("from", "WXLogin").putExtra("sex",sex)
                    .putExtra("openId", openId).putExtra("nickName",nickName)
                    .putExtra("picUrl",picUrl));
            finish();

        }
    }


    /**
     * Signs into the chat service as the userId and, on success, loads local groups and
     * conversations. Results are only logged, so the caller never waits on this login.
     */
    public void loginEaseChat(final int userId, String password) {
        // The user name is saved before the network check, so it is stored even when no login is
        // tried.
        PreferenceManager.getInstance().setCurrentUserName("" + userId);

        // Without a network, the method shows a toast and skips the chat login. Navigation to
        // HomeActivity happens in the caller either way.
        if (!EaseCommonUtils.isNetWorkConnected(LoginWXActivity.this)) {
            Toast.makeText(LoginWXActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }


        // After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
        // close it before login to make sure DemoDB not overlap
        try {
            // Any exception while closing is swallowed so the login still proceeds.
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {
        }

        final long start = System.currentTimeMillis();
        if (EMClient.getInstance().isLoggedInBefore()) {
        }
        // The user name and password are both built from the userId, matching the account
        // registration in onItemSelected and in onError below.
        EMClient.getInstance().login("" + userId, "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The success callback may arrive off the main thread, so the loading work is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // ** manually load all local groups and conversations
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // The contact and group fetches run asynchronously with null callbacks, so
                        // their results are not watched here.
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
            public void onError(final int code, final String message) {
                Log.d("main", "登录聊天服务器失败！");
                // 204: the chat account does not exist yet, register it
                if (code == 204) {
                    EaseRestHelper.getInstance().register("" + userId, "CHAT_PASSWORD_PREFIX" + userId);
                }


            }
        });
    }


}
