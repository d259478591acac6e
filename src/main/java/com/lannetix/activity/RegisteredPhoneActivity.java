/*
 * Drives the phone-number step of sign-up and of password recovery. The user enters an 11-digit
 * number, the server is asked whether it is already registered, and the reply decides the next
 * step: request a verification code, register the number directly, or show a message. After a
 * direct registration the activity logs the user in, signs into the chat service, starts periodic
 * location uploads and stores the session before moving to the finish screen. The "flag" extra
 * selects recovery mode and the "invitecode" extra selects the invited path; both are kept in
 * fields that every later callback reads. Each server call is an asynchronous POST whose callback
 * starts the next step.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannetix.callback.ResultCallback;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.LoginCallBcak;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.GetMianMetaData;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback so another component can close this screen through onResult; onCreate
 * also registers the activity with BaseApplinaction.
 */
public class RegisteredPhoneActivity  extends BaseActivity implements ResultCallback {


    private EditText phoneEdit;
    private TextView phoneHintView;
    private TextView phoneSubmitView;
    private TextView backView;
    private CheckBox agreeCheckBox;
    private TextView agreementView;
    private TextView titleView;
    /**
     * Holds the number the flow works on. It starts as the SIM line number, is overwritten with
     * the edited text on each submit, and is read back by requestVerifyCode and by the
     * direct-registration branch.
     */
    private String phone;
    /**
     * Session token from the login reply; it is saved to preferences and passed to the location
     * uploads.
     */
    private String token;
    /**
     * Non-empty when the screen was opened with the "invitecode" extra. In that case the agreement
     * row is hidden, the agreement check is skipped, and the code is forwarded to the verification
     * screen.
     */
    private String inviteCode;
    /**
     * Equals "forgetPwss" in recovery mode; the title, the prefill, checkPhoneRegistered and
     * requestVerifyCode all branch on it.
     */
    private String flag;
    /**
     * Shared dialog that every request callback dismisses; requestVerifyCode is the only method
     * that shows it.
     */
    private LoadingDialog loadingDialog;

    private LocationClient locationClient = null;

    /**
     * Holds the last fix written by the location listener as text; the upload request sends it.
     */
    String latitude ;
    String longitude ;
    private  boolean hasSentCode=false;

    /**
     * Stops the invalid-number toast from repeating while the field stays non-empty; it is reset
     * to true whenever the field is cleared.
     */
    private  boolean showInvalidToast =true;
    /**
     * Keeps the handle returned by the user-info request.
     */
    RequestCall friendRequestCall ;



    /**
     * When a started screen returns 39320, the same code is passed up to this screen's caller and
     * the screen closes, so the chain unwinds in one step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==39320) {
            setResult(39320);
            finish();
        }

    }

    /**
     * The SIM number and the invite code are read before initViews because initViews uses both:
     * the invite code decides the agreement row and the number prefills the field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);

        BaseApplinaction.addActivity(this);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Only a non-null result is stored, with the "+86" prefix removed, so "+8613812345678"
        // becomes "13812345678".
        if (tm.getLine1Number() != null) {
            phone = tm.getLine1Number().replace("+86", "");

        }

        inviteCode = getIntent().getStringExtra("invitecode");



        initViews();
        // Both branches require exactly 11 characters, since the two length bounds are equal; only
        // the non-invited branch also demands a checked agreement box. The button is disabled
        // before the request so repeated taps cannot start parallel checks, and the check
        // callbacks enable it again.
        phoneSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查是否输入手机号->输入验证码
                if (StringUtils.isEmpty(inviteCode)) {//没有受邀
                    if (!agreeCheckBox.isChecked()) {
                        Toast.makeText(RegisteredPhoneActivity.this, "请先同意星光用户协议", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        phone = phoneEdit.getText().toString();
                        if (phone.length() >= 11 && phone.length() <= 11) {
                            phoneSubmitView.setEnabled(false);
                            checkPhoneRegistered(phone);

                        } else {
                            Toast.makeText(RegisteredPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {//受邀

                    phone = phoneEdit.getText().toString();
                    if (phone.length() >= 11 && phone.length() <= 11) {
                        phoneSubmitView.setEnabled(false);
                        checkPhoneRegistered(phone);
                    } else {
                        Toast.makeText(RegisteredPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }


                }





            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisteredPhoneActivity.this,UserAgreementActivity.class);
                startActivity(intent);
            }
        });

        //显示介绍
        showGuideOverlay(11,
                R.mipmap.r_teach1,
                R.mipmap.r_teach2);


    }

    //初始化view
    private void initViews() {


        loadingDialog =  new LoadingDialog(this);

        phoneEdit = (EditText) findViewById(R.id.register_et_phone);
        phoneHintView = (TextView) findViewById(R.id.register_phone);
        phoneSubmitView = (TextView) findViewById(R.id.register_phone_submit);
        backView = (TextView) findViewById(R.id.title_life);
        titleView = (TextView) findViewById(R.id.title_text);
        agreeCheckBox = (CheckBox) findViewById(R.id.register_cb);
        agreementView = (TextView) findViewById(R.id.register_tv_useragreement);
        LinearLayout mutualAgreement = (LinearLayout) findViewById(R.id.ll_agreement);
        // Invited users never see the agreement row, which matches the click handler skipping the
        // checkbox test for them.
        if(!StringUtils.isEmpty(inviteCode)){
            mutualAgreement.setVisibility(View.GONE);
        }
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the hint and switches the button to the active image; an empty
                // field reverses both.
                if (s.toString().length()>0){
                    phoneHintView.setVisibility(View.VISIBLE);
                    phoneSubmitView.setBackgroundResource(R.mipmap.login_btn_inputafter);
                    // Only the first character is tested, and only while it is the sole character,
                    // so typing "5" warns once. Later digits are not checked here; the submit
                    // handler checks only the length.
                    if (s.toString().charAt(0)!='1'&&s.toString().length()==1&&showInvalidToast) {
                        Toast.makeText(RegisteredPhoneActivity.this, "你输入的手机号不合法", Toast.LENGTH_SHORT).show();
                        showInvalidToast =false;
                    }
                }else{
                    showInvalidToast  =true;
                    phoneHintView.setVisibility(View.GONE);
                    phoneSubmitView.setBackgroundResource(R.mipmap.login_btn_inputbefore);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The flag must be read before the prefill below, which is skipped in recovery mode.
        flag = getIntent().getStringExtra("flag");
        if("forgetPwss".equals(flag)){
            titleView.setText("找回密码");
        }else{
            titleView.setText("注册");
            // The prefill happens only in registration mode and only for a real SIM value;
            // "unknown" in any letter case counts as absent.
            if (!StringUtils.isEmpty(phone)&&!"unknown".equalsIgnoreCase(phone)) {
                //自动写入本机电话号码
                phoneEdit.setText(phone);
            }

        }


    }


    /**
     * Position in the guide image array, shared between showGuideOverlay and the tap listener it
     * installs.
     */
    int guideIndex;

    /**
     * When the preference for resid marks a first visit, a full-screen ImageView is added over the
     * window's decor view. The preference is cleared before anything is shown, so the guide
     * appears only once even if the user leaves midway. Each tap advances guideIndex and loads the
     * next resource. With two images, the first tap shows image 2; the second tap reaches index 2,
     * which equals the length, so the overlay is hidden and removed. A null or empty array returns
     * at once without touching the preference.
     */
    private void showGuideOverlay(int resid, final int... resources){
        if(resources==null||resources.length==0) return;
        boolean showGuide = PreferenceManager.getInstance().getRegisterFirstIn(resid);
        final ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        guideIndex = 0;
        if(showGuide){
            PreferenceManager.getInstance().setRegisterFirstIn(resid,false);
            final ImageView guideView = new ImageView(this);
            guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideView.setImageResource(resources[0]);
            parent.addView(guideView);
            // The layout params exist only after addView; they are then set to fill the parent.
            ViewGroup.LayoutParams params = guideView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Glide.with(this).load(Integer.valueOf(resources[0])).into(guideView);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideIndex++;
                    if(guideView!=null&&guideIndex<resources.length)
                        Glide.with(RegisteredPhoneActivity.this).load(Integer.valueOf(resources[guideIndex])).into(guideView);
                    else if(guideView!=null){
                        guideView.setVisibility(View.GONE);
                        parent.removeView(guideView);
                    }
                }
            });
        }
    }



    /**
     * 检查手机状态：
     * a、点击查看用户是否已经注册（未注册现在就注册）
     * b、已注册则提示信息（找回密码时请求验证码）
     */
    private void checkPhoneRegistered(final String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone",phone);
        Log.e("starlightLog","验证是否注册时传递的手机号："+phone);
        // A second, local dialog covers this request. Every branch of the reply dismisses it
        // except the 3001 registration case, which hands it to registerPhone to close when
        // registration finishes.
        final LoadingDialog dialog = new LoadingDialog(RegisteredPhoneActivity.this);
        dialog.show();
        String url = "http://api.starlight.example/" + ApiPaths.CHECK_REGISTERED;
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String resState, int i) {
                loadingDialog.dismiss();
                phoneSubmitView.setEnabled(true);
                Log.e("starlightLog","手机号是否已被注册过=="+resState);
                Gson gson = new Gson();
                JudgeInfo judgeInfo = gson.fromJson(resState, JudgeInfo.class);
                // Branch order matters. Status 2004 is checked first; recovery mode then takes
                // every other status, so a 3001 reply in recovery mode only shows "not registered"
                // and does not register. In registration mode, 2001 shows the server message, 3001
                // registers the number directly, and any other status requests a registration code
                // (type 1). For example, in recovery mode a 2004 reply requests a type 2 code.
                if (judgeInfo.getStatus()==2004){//已注册
                    dialog.dismiss();
                    if("forgetPwss".equals(flag)){
                        requestVerifyCode(2);
                    }else{
                        Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else if ("forgetPwss".equals(flag)){
                    dialog.dismiss();
                    if(judgeInfo.getStatus() == 3001){
                        Toast.makeText(BaseApplinaction.context(), "账号未注册", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else if (judgeInfo.getStatus()==2001){
                    dialog.dismiss();
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (judgeInfo.getStatus()==3001){//未注册则号码直接注册
                    registerPhone(RegisteredPhoneActivity.this.phone, dialog);
                } else {//发送注册验证码
                    dialog.dismiss();
                    requestVerifyCode(1);
                }

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure re-enables the button and closes both dialogs so the user can
                // retry.
                phoneSubmitView.setEnabled(true);
                dialog.dismiss();
                loadingDialog.dismiss();
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String) o, i);
            }
        });
    }



    /**
     * 注册手机号
     * @param phone
     * @param dialog
     */
   private void registerPhone(final String phone, final LoadingDialog dialog) {
        Map<String, String> pp = new HashMap<String, String>();
        pp.put("telephone","" + phone);
        // Sends the number together with the UMENG_CHANNEL value that GetMianMetaData reads from
        // the app metadata.
        pp.put("channelPackageName", GetMianMetaData.getAppMetaData(this, "UMENG_CHANNEL"));
        Log.e("starlightLog","注册手机号："+phone);
        Log.e("starlightLog","当前渠道名:"+GetMianMetaData.getAppMetaData(this, "UMENG_CHANNEL"));
        String registerUrl = "http://api.starlight.example/" + ApiPaths.REGISTER;
        HWOkHttpUtil.post(registerUrl, pp, new StringCallback() {

            public void handleResponse(String s, int i) {
                loadingDialog.dismiss();
                dialog.dismiss();
                Log.e("starlightLog","用户注册=="+s);
                try {
                    JSONObject jsonO = new JSONObject(s);
                    String msg = jsonO.getString("msg");
                    int status = jsonO.getInt("status");
                    Toast.makeText(RegisteredPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Only status 0 continues to login; any other status leaves the user here with
                    // the server's message already shown. A reply without "msg" and "status" ends
                    // in the catch and shows nothing.
                    if (status==0){
                        loginAfterRegister(phone);
                    }
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                dialog.dismiss();
            }

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String) o, i);
            }
        });
    }




    /**
     * 请求验证码
     * type:验证类型(1-注册验证，2-忘记密码验证)
     * 点击下一步按钮如果该号码没有注册过,则请求验证码
     */
    private void requestVerifyCode(final int type) {
        // The shared dialog stays up until the reply or an error arrives.
        loadingDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // The type is 1 for registration and 2 for recovery, as chosen in checkPhoneRegistered.
        params.put("type", ""+type);
        params.put("telephone",""+phone);
        String requestUrl = "http://api.starlight.example/" + ApiPaths.VERIFY_CODE;
        HWOkHttpUtil.post(requestUrl, params, new StringCallback() {



            public void handleResponse(String resState, int i) {
                Log.e("starlightLog","获取验证码=="+resState);
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(resState);
                    String msg = json.getString("msg");
                    int status = json.getInt("status");
                    Toast.makeText(RegisteredPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // On status 0 the verification screen gets the number, plus the flag in
                    // recovery mode or the invite code when one is present. This screen is not
                    // finished and stays behind it.
                    if (status==0){
                        Intent  intent = new Intent(RegisteredPhoneActivity.this,RegisteredVerificationActivity.class);
                        intent.putExtra("phone",phone);
                        if("forgetPwss".equals(flag)){
                            intent.putExtra("flag","forgetPwss");
                        }else{
                            if (!StringUtils.isEmpty(inviteCode)) {
                                intent.putExtra("invitecode", inviteCode);
                            }
                        }
                        loadingDialog.dismiss();
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置...验证码", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String) o, i);
            }
        });
    }



    /**
     * Logs in with the number just registered. On a status 0 reply it starts the chat login. When
     * the reply also carries a positive uid, it begins location uploads and saves uid, token,
     * number and password under "Userlogin". It then opens the finish screen.
     */
    private void loginAfterRegister(final String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone", "" + phone);
        params.put("pwd",""+phone.substring(5));
        String url = "http://api.starlight.example/" + ApiPaths.LOGIN;
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String response, int i) {
                Log.e("starlightLog","用户登录=="+response);
                // 拿到手机号，保存到PreferenceManager
                if(!TextUtils.isEmpty(phone)) {
                    PreferenceManager.getInstance().setTelephone(phone);
                }
                Gson gson = new Gson();
                LoginCallBcak info = gson.fromJson(response, LoginCallBcak.class);
                Toast.makeText(BaseApplinaction.context(), info.getMsg(), Toast.LENGTH_SHORT).show();
                // Any status other than 0 only shows the server message and hides the dialog.
                if (info.getStatus() == 0) {
                    //登录成功后登录环信
                    loginEasemob(info.getData().getUid(),""+phone.substring(5));
                    // The uid check guards only the location start and the stored session; the
                    // finish screen opens for every status 0 reply.
                    if (info.getData().getUid() > 0) {
                        int uisId = info.getData().getUid();
                        token = info.getData().getToken();
                        startLocationUpdates(token);
                        SharedPreferences sp = getSharedPreferences("Userlogin", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("userId", uisId);
                        edit.putString("token", token);
                        edit.putString("telephone", phone);
                        edit.putString("pwd",""+phone.substring(5));
                        // commit writes synchronously, so the values are stored before the next
                        // screen starts.
                        edit.commit();
                    }

                    // Forwards the "mutual" and "from" extras this screen received, plus the
                    // number; finish follows at once, so this screen leaves the back stack.
                    Intent intent = new Intent(RegisteredPhoneActivity.this, RegisteredFinishedActivity.class).putExtra("mutual", getIntent().getBooleanExtra("mutual", false));
                    intent.putExtra("phone", phone).putExtra("from", getIntent().getStringExtra("from"));
                    startActivityForResult(intent, 0);
                    finish();
                }
                loadingDialog.dismiss();
            }


            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置....注册成功登陆", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String) o, i);
            }
        });
    }



    /**
     * 获取当前用户信息
     */
    private void fetchUserInfo(final int userId) {
        Map<String, String> params = new HashMap<>();
        // The user id is sent as "fid".
        params.put("fid",userId+"");
        friendRequestCall = HWOkHttpUtil.post("http://api.starlight.example/" + ApiPaths.USER_INFO, params, new StringCallback() {
            public void handleResponse(String s, int i) {
                Log.e("starlightLog","accept friend"+s);
                Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(s, UserInfo.class);
                // Only a status 0 reply with data updates the cached profile. Avatar, nickname and
                // real name are each stored only when present, so missing fields keep their
                // previous values.
                if (userInfo.getStatus() == 0 && userInfo.getData() != null) {
                        if (null != userInfo.getData().getPicUrl()) {
                            PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getData().getPicUrl().toString());
                        }
                        if (null != userInfo.getData().getNickname()) {
                            PreferenceManager.getInstance().setCurrentUserNick(userInfo.getData().getNickname().toString());
                            // The chat-service nickname update runs on a new thread, so the HTTP
                            // callback does not wait for it.
                            new Thread() {
                                @Override
                                public void run() {
                                    EMClient.getInstance().updateCurrentUserNick(userInfo.getData().getNickname());

                                }
                            }.start();

                        }
                        if (null != userInfo.getData().getUserName()) {
                            PreferenceManager.getInstance().setCurrentUserRealName(userInfo.getData().getUserName().toString());
                        }

                }
            }

            // Failures are ignored; the cached profile stays as it was.
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String) o, i);
            }
        });
    }



    /**
     * Creates a location client that asks for a fix every 5000 ms, with GPS on and bd09ll
     * coordinates. Each fix is logged and posted to the server with the given token, so about one
     * upload is made every five seconds while the client runs.
     */
    private void startLocationUpdates(final String userToken) {
        //声明LocationClient类
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setProdName("星光"); // 设置产品线名称
        option.setScanSpan(5000); // 定时定位，每隔5秒钟定位一次
        option.setAddrType("all");
        locationClient.setLocOption(option);

        //注册监听函数
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nerror code : ");
                    sb.append(location.getLocType());
                    sb.append("\nlatitude : ");// 纬度
                    // Latitude and longitude are narrowed to float and passed to
                    // NumberUtils.keepPrecision with 6. The results go into the shared fields that
                    // the upload below reads.
                    latitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLatitude(),6));
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");// 经度
                    longitude=String.valueOf(NumberUtils.keepPrecision((float) location.getLongitude(),6));
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");// 半径
                    sb.append(location.getRadius());
                    // Speed and satellite count are logged only for GPS fixes, and the address
                    // only for network fixes.
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        sb.append("\naddr : ");
                        sb.append(location.getAddrStr());
                    }
                    sb.append("\nsdk version : ");
                    sb.append(locationClient.getVersion());
                    Log.e("StarlightLog", sb.toString());

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("lng", longitude);
                    params.put("lat", latitude);
                    params.put("token",userToken);
                    String url = "http://api.starlight.example/" + ApiPaths.UPLOAD_LOCATION;
                    // Upload results are only logged; a failure neither retries nor stops the
                    // client.
                    HWOkHttpUtil.post(url, params, new StringCallback() {
                        public void handleResponse(String s, int i) {
                            Log.e("starlightLog","上传经纬度成功啦"+s);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e("starlightLog","上传经纬度失败啦");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            handleResponse((String) o, i);
                        }
                    });
                }
            }
        });
        locationClient.start();
    }






    /**
     * 收到结束码时关闭页面
     */
    @Override
    public void onResult(int code) {
        // Any code other than 99 is ignored.
        if (code==99)
            finish();
    }

    public void loginEasemob(final int userName, final String password ) {
        // The current user name is stored before the network check, so it is set even when the
        // login is skipped for lack of a connection.
        PreferenceManager.getInstance().setCurrentUserName(""+userName);
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // close it before login to make sure DemoDB not overlap
        DemoDBManager.getInstance().closeDB();

        System.currentTimeMillis();
        EMClient.getInstance().isLoggedInBefore();
        EMClient.getInstance().login(""+userName,"CHAT_PASSWORD_PREFIX"+userName,new EMCallBack() {

            @Override
            public void onSuccess() {
                // The success handler moves to the UI thread to load groups and conversations.
                // fetchUserInfo runs only after the chat login succeeds, so its nickname update
                // goes to a logged-in client.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // manually load all local groups and conversations
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        fetchUserInfo(userName);
                        Log.d("main", "登陆聊天服务器成功！");
                    }
                });
            }
            @Override
            public void onProgress(int progress, String status) {
            }
            // Failures are only logged; loginAfterRegister continues to the finish screen whatever
            // the outcome.
            @Override
            public void onError(final int code, final String message) {
                System.out.println("code = [" + code + "], message = [" + message + "]");
                Log.d("main", "登陆聊天服务器失败！");
            }
        });
    }
    /**
     * Reports the page session to Umeng analytics, paired with the onPause call below.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
