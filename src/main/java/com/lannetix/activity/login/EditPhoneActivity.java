/*
 * Collects an 11-digit phone number and, depending on the "forget" intent extra, either requests
 * an SMS code for password recovery or registers a new account. onCreate wires the views and a
 * text watcher that lets the next button be clicked only at exactly 11 characters, and onClick
 * then routes to requestVerifyCode or registerByPhone. A successful registration stores the
 * returned token in the PublicResource singleton, then starts loadUserInfo and loginChatServer,
 * which fill in profile state and sign in to the Hyphenate chat client asynchronously. In
 * registration mode a first-run guide highlights the phone field and then the next button,
 * clearing PublicResource's guide flag.
 */
package com.lannetix.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.guideview.Guide;
import com.guideview.GuideBuilder;
import com.lannetix.activity.WebActivity;
import com.lannetix.guide.GuideRegStep;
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
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;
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

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView nextButton;
    private TextView agreementLink; //用户服务协议
    private ImageView backButton;

    private ImageView clearPhoneButton;//清空手机号
    private EditText phoneInput;
    private CheckBox agreeCheckBox;//勾选用户隐私协议
    /**
     * Shown only in registration mode and hidden for password recovery.
     */
    private LinearLayout container;
    /**
     * True only when the launching intent carries a "forget" extra equal to "forget". It selects
     * the SMS-code path in onClick and hides the container in onCreate.
     */
    private boolean isForget = false;
    /**
     * Row holding the phone input, used as the highlight target of the first guide step.
     */
    private LinearLayout phoneLayout;

/*验证码*/
    private void requestVerifyCode() {
        // Sends the typed number as a GET parameter to the SMS endpoint. Success is judged from
        // the "code" response header rather than the body, and only code "0" moves on to the
        // code-entry screen, passing the number in the "phone" extra.
        String sendSmsUrl= ContentUrls.sendSmsPath;
        Map<String, String> params = new HashMap<>();
        params.put("telephone", "" + phoneInput.getText().toString());
        String ulr = "https://newapi.example/" + sendSmsUrl;
        HWOkHttpUtil.get(ulr, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(EditPhoneActivity.this, RegsterCodeActivity.class);//跳转至输入验证码的页面
                    intent.putExtra("phone", phoneInput.getText().toString());
                    startActivity(intent);
                } else {
                    // Any other code, including a missing header, shows the server message
                    // extracted from the headers.
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The callback delivers an Object. The request expects a String body and routes it
                // through handleResponse.
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * First guide step: highlights phoneLayout with padding and blocks outside touches. When it is
     * dismissed it chains to the next-button step with type 2. The guide flag is cleared as soon
     * as the guide is shown, so a later launch does not repeat it.
     */
    private void showPhoneInputGuide(final int type) {
        GuideBuilder mTutorialHighLightView = new GuideBuilder();
        mTutorialHighLightView.setTargetView(phoneLayout).setAlpha(120).h(30).setHighTargetPaddingTop(10).setHighTargetPaddingLeft(10).setHighTargetPaddingRight(10).setHighTargetGraphStyle(0).setOutsideTouchable(false).setOverlayTarget(false);
        mTutorialHighLightView.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showNextButtonGuide(2);
            }
        });
        mTutorialHighLightView.addComponent(new GuideRegStep(type));
        Guide highLightView = mTutorialHighLightView.createGuide();
        highLightView.setShouldCheckLocInWindow(false);
        highLightView.show(EditPhoneActivity.this);
        PublicResource.getInstance().setGuideReg(false);
    }

//手机号注册
    private void registerByPhone(String phone) {

        // Posts the number under the key "telphone", together with the coordinates held in
        // PublicResource, as a JSON body. As with the SMS request, the "code" header decides
        // success.
        Map<String, String> params = new HashMap<>();
        params.put("telphone", "" + phone);
        params.put("lng", PublicResource.getInstance().getLongitude());
        params.put("lat", PublicResource.getInstance().getLatitude());
        String url = "https://newapi.example/" + ContentUrls.registerUserPath;
        HWOkHttpUtil.postJSON(url, "" + MyUtils.getMapToJson(params), new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    Log.e("appLog", "用户注册===================================");
                    // The body is parsed with Gson into the login bean. Its userId becomes the
                    // chat account name, and the password is that ID with a fixed prefix, built
                    // the same way in loginChatServer.
                    UserLoginBean regsterOkVo=new com.google.gson.Gson().fromJson(response,UserLoginBean.class);
                    EaseRestHelper.getInstance().register(String.valueOf(regsterOkVo.getUserId()),"CHAT_PASSWORD_PREFIX"+regsterOkVo.getUserId());

                    // The token must be stored before loadUserInfo runs, because that method skips
                    // its request when the token is empty.
                    PublicResource.getInstance().setToken(regsterOkVo.getToken());
                    loadUserInfo();
                    loginChatServer(regsterOkVo.getUserId(),"CHAT_PASSWORD_PREFIX"+regsterOkVo.getUserId());
                    Intent intent = new Intent();
                    intent.setClass(EditPhoneActivity.this, RegsterOkActivity.class);
                    // The next button is clickable only while the input holds 11 characters, so
                    // substring(5, 11) takes the last six digits: 13800138000 gives "138000".
                    intent.putExtra("pass", phoneInput.getText().toString().substring(5, 11));
                    startActivity(intent);
                    // finish runs right after the async profile and chat requests are started, so
                    // their callbacks may arrive after this screen is gone.
                    finish();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Fetches the profile for the stored token and copies it into PublicResource and the chat
     * PreferenceManager. Nothing is sent when the token is empty.
     */
    private void loadUserInfo() {
        //判断本地用户信息
        Map<String, String> params = new HashMap<>();
        if (!PublicResource.getInstance().getToken().isEmpty()) {
            params.put("token", PublicResource.getInstance().getToken());
            String url = "https://newapi.example/" + "userinfo/getUserInfo";
            HWOkHttpUtil.get(url, params, new StringCallback() {
                public void handleResponse(String response, int id, Headers headers) {
                    Log.e("appLog", "userInfo:" + response);
                    // Only header code "0" is acted on. Any other code leaves stored state
                    // untouched, apart from the log line above.
                    if (headers.get("code") != null && headers.get("code").equals("0")) {
                        final UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        // Unguarded setters always overwrite the stored value. The ones behind a
                        // null or empty check keep the earlier value when the server omits the
                        // field.
                        PublicResource.getInstance().setUserId(userInfo.getUserId());//用户ID
                        //手机号码
                        if (userInfo.getTelephone() != null)
                            PublicResource.getInstance().setTelephone(userInfo.getTelephone());

                        PublicResource.getInstance().setDanceId(userInfo.getDanceId());//舞号

                        //用户名
                        if (!StringUtils.isEmpty(userInfo.getUserName()))
                            PublicResource.getInstance().setUserName(userInfo.getUserName());
                        PublicResource.getInstance().setNickName(userInfo.getNickname());//昵称
                        if (userInfo.getQrCode() != null)
                            PublicResource.getInstance().setQrcodeUrl(userInfo.getQrCode());//二维码地址
                        if (userInfo.getPicUrl() != null)
                            PublicResource.getInstance().setUserIconUrl(userInfo.getPicUrl());//用户头像地址
                        if (userInfo.getBackgroundPic() != null)
                            PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());//用户背景图片
                        PublicResource.getInstance().setUserSex(userInfo.getSex());//性别
                        // The address is stored only when the province name is present, yet
                        // setUserPro below writes the province name either way.
                        if (userInfo.getProName() != null)
                            PublicResource.getInstance().setUserAddress(userInfo.getProName(), userInfo.getCityName(), userInfo.getAreaName(), userInfo.getStreetName());//地址
                        PublicResource.getInstance().setUserPro(userInfo.getProName());
                        if (userInfo.getLevelName() != null)
                            PublicResource.getInstance().setLevelName(userInfo.getLevelName());//等级
                        PublicResource.getInstance().setCurrScore(userInfo.getCurrScore());//舞值
                        if (userInfo.getSign() != null)
                            PublicResource.getInstance().setSign(userInfo.getSign());//签名
                        PublicResource.getInstance().setDanceVerify(userInfo.getDanceVerify());//舞等级认证
                        PublicResource.getInstance().setMemberType(userInfo.getMemberType());//VIP级别
                        //环信相关
                        if (userInfo.getPicUrl() != null) {
                            PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getPicUrl().toString());
                        }
                        if (userInfo.getNickname() != null) {
                            PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname().toString());
                        }
                        // The nickname update on the chat client runs on its own thread, so the
                        // call stays off the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                EMClient.getInstance().updateCurrentUserNick(userInfo.getNickname());
                            }
                        }.start();
                        // The chat user name is the numeric user ID as text, matching the account
                        // name used at login.
                        PreferenceManager.getInstance().setCurrentUserName(userInfo.getUserId() + "");
                    }
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context, "Network request error", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleResponse((String) response, id, headers);
                }
            });
        }
    }

    /**
     * Second guide step, reached from the first step's dismissal. It highlights the next button
     * and has no follow-up listener.
     */
    private void showNextButtonGuide(final int type) {
        GuideBuilder mTutorialHighLightView = new GuideBuilder();
        mTutorialHighLightView.setTargetView(nextButton).setAlpha(120).setHighTargetPadding(2).setHighTargetGraphStyle(0).setOutsideTouchable(false).setOverlayTarget(false);
        mTutorialHighLightView.addComponent(new GuideRegStep(type));
        Guide highLightView = mTutorialHighLightView.createGuide();
        highLightView.setShouldCheckLocInWindow(false);
        highLightView.show(EditPhoneActivity.this);
        PublicResource.getInstance().setGuideReg(false);
    }

    /*登录服务器*/
    public void loginChatServer(final int userId, final String pwd) {
        // After logout，the DemoDB may still be accessed due to async calls, so the DemoDB will be re-opened again.
        // close it before login to make sure DemoDB not overlap
        final String currentUsernName = userId + "";
        // The current chat user name is saved before the network check, so it stays set even when
        // login is skipped for lack of connectivity.
        PreferenceManager.getInstance().setCurrentUserName(currentUsernName);

        /*登录到IM服务器*/
        if (!EaseCommonUtils.isNetWorkConnected(EditPhoneActivity.this)) {
            Toast.makeText(EditPhoneActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                // Failures while closing the database are swallowed so that login still proceeds.
                DemoDBManager.getInstance().closeDB();
            } catch (Exception e) {
            }
            final long start = System.currentTimeMillis();

            if (EMClient.getInstance().isLoggedInBefore()) {
            }
            // The password is rebuilt from userId with the same prefix used at registration.
            EMClient.getInstance().login(currentUsernName, "CHAT_PASSWORD_PREFIX"+userId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // The success work is posted with runOnUiThread. It loads the locally stored
                    // groups and conversations before starting the asynchronous contact and group
                    // fetches.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After login success, you can get the online contacts,  restore the group, below are a simple example
                            // ** manually load all local groups and conversation
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // get user's info (this should be get from App's server or 3rd party service)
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
                public void onError(int code, final String message) {

                    // A failed chat login is only logged. registerByPhone still opens the success
                    // screen, since it starts that activity without waiting for this callback.
                    Log.d("main", "登录聊天服务器失败！");
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_next:
                // Only a leading "1" is checked here. Length is enforced by the watcher, which
                // lets this button be clicked only at 11 characters.
                if (!phoneInput.getText().toString().substring(0, 1).equals("1")) {
                    Toast.makeText(BaseApplinaction.context(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Recovery mode requests an SMS code without consulting the agreement checkbox.
                // Registration requires the checkbox to be ticked.
                if (isForget) {//忘记密码
                    requestVerifyCode();
                } else if (agreeCheckBox.isChecked()) {
                    registerByPhone(phoneInput.getText().toString());
                } else {
                    Toast.makeText(BaseApplinaction.context(), "请同意用户隐私协议！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_phone_close://清空手机号
                phoneInput.setText("");
                break;
            case R.id.tv_html: //用户隐私协议
                startActivity(new Intent(this, WebActivity.class).putExtra("webUrl", "https://h5.example//documents/agree.html"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_editphone);
        BaseApplinaction.addActivity(this);

        // A missing extra, or any other value, leaves the screen in registration mode.
        isForget = getIntent().getStringExtra("forget") == null ? false : getIntent().getStringExtra("forget").equals("forget") ? true : false;
        container = (LinearLayout) findViewById(R.id.ly);
        agreeCheckBox = (CheckBox) findViewById(R.id.check);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so clickability is turned off afterwards
        // until the watcher sees 11 characters.
        nextButton.setClickable(false);

        clearPhoneButton = (ImageView) findViewById(R.id.tv_phone_close);//清空手机号
        clearPhoneButton.setOnClickListener(this);
        agreementLink = (TextView) findViewById(R.id.tv_html);
        agreementLink.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.edit_phone);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 10 characters show the clear button but keep the grey background and
                // next disabled. The 11th character enables next, and deleting everything hides
                // the clear button again.
                if (s.toString().length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                    if (s.toString().length() == 11) {
                        nextButton.setBackgroundResource(R.drawable.login_phone);
                        nextButton.setClickable(true);
                    } else {
                        nextButton.setBackgroundResource(R.drawable.login_phone_bg);
                        nextButton.setClickable(false);
                    }
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                    nextButton.setBackgroundResource(R.drawable.login_phone_bg);
                    nextButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneLayout = (LinearLayout) findViewById(R.id.ll_edit_phone);

        if (isForget) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            if (PublicResource.getInstance().getGuideReg()) {

                // Posting to phoneLayout defers the guide until the view has been laid out, so the
                // highlight has a real position to target.
                phoneLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showPhoneInputGuide(1); //手机号
                    }
                });
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the window fullscreen and hides the fake status bar view through StatusBarUtil.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.hideFakeStatusBarView(this);
    }
}
