/*
 * Signs a user in by telephone and password and routes them onward, and also signs them out when
 * started with the "logout" extra. onCreate optionally clears stored credentials, third-party
 * authorization and chat state, then initViews wires the inputs. onClick validates the fields and
 * calls submitLogin, which posts the credentials. On success it stores the token and user data in
 * the "Userlogin" preferences, starts startLocation to upload coordinates, and calls
 * loginChatServer. That method in turn calls fetchUserInfo once the chat login succeeds. The
 * loading dialog and the login button are coupled: dismissing the dialog always re-enables the
 * button.
 */
package com.lannetix.activity;

import android.content.DialogInterface;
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
import com.lannetix.callback.ResultCallback;
import com.lannetix.entivity.LoginCallBcak;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, clear, forgot-password and login views, all registered
 * in initViews.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private TextView loginButton,phoneClearView,passwordClearView,deleteButton,forgetPasswordView,titleView,backView;
    private EditText phoneEdit,passwordEdit;//用户名，密码
    private LoadingDialog loadingDialog;//加载进度
    private String token;//返回的token
    private SharedPreferences preferences;
    /**
     * Lets the invalid-number toast fire once per typing session; it is reset only when the phone
     * field becomes empty again.
     */
    private boolean showInvalidToast=true;
    private ResultCallback resultCallback;

    UMShareAPI shareApi;
    RequestCall requestCall;
    MyAlertDialog alertDialog;
    LocationClient locationClient;

    /**
     * Must run after setContentView, because every findViewById here depends on the activity_login
     * layout being inflated.
     */
    private void initViews(){
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every path that ends a login attempt dismisses this dialog, so the button is
                // re-enabled here even where a callback does not do it directly.
                loginButton.setEnabled(true);
            }
        });
        loadingDialog.setLoadText("正在登录...");
        loginButton=(TextView)findViewById(R.id.login_next);
        phoneClearView=(TextView)findViewById(R.id.login_phone);
        phoneEdit=(EditText)findViewById(R.id.login_edit_phone);
        passwordEdit=(EditText)findViewById(R.id.login_pwss);
        passwordClearView=(TextView)findViewById(R.id.login_pwd);
        deleteButton=(TextView)findViewById(R.id.login_delete);
        forgetPasswordView=(TextView)findViewById(R.id.login_forgetPwss);
        titleView=(TextView)findViewById(R.id.title_text);
        backView=(TextView)findViewById(R.id.title_life);
        titleView.setText("登录");

        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The phone field's focus decides whether the clear button is shown, and that button wipes
        // only the phone field.
        deleteButton.setOnClickListener(this);
        /**
         * 当焦点改变的时候触发
         */
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b) {
               //如果文本市有焦点的状态
                if (b) {
                    //显示叉叉
                    deleteButton.setVisibility(View.VISIBLE);
                }else{
                    //否则隐藏叉叉
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 文本监听事件
         */

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty phone text switches the button to its filled background; it goes
                // back only when both fields are empty.
                if(charSequence.toString().length()>0){
                    phoneClearView.setVisibility(View.VISIBLE);
                    loginButton.setBackgroundResource(R.mipmap.login_btn_inputafter);
                    // Checks only the first typed character. For example, typing "2" into an empty
                    // field shows the toast once and clears the flag, so typing "23" shows nothing
                    // more. Clearing the field back to "" re-arms the toast.
                    if(charSequence.toString().charAt(0)!='1'&&charSequence.toString().length()==1&&showInvalidToast){
                        Toast.makeText(LoginActivity.this,"你输入的手机号不合法",Toast.LENGTH_SHORT).show();
                        showInvalidToast = false;
                    }
                }else{
                    showInvalidToast = true;
                    phoneClearView.setVisibility(View.GONE);
                    // Restores the empty-state background only if the password field is also
                    // empty, mirroring the check in the password watcher.
                    if(StringUtils.isEmpty(passwordEdit.getText().toString())) {
                        loginButton.setBackgroundResource(R.mipmap.login_btn_inputbefore);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same logic as the phone watcher but with no first-character check. The clear
                // view follows this field, and the button background depends on both fields.
                if(charSequence.toString().length()>0){
                    passwordClearView.setVisibility(View.VISIBLE);
                    loginButton.setBackgroundResource(R.mipmap.login_btn_inputafter);
                }else{
                    passwordClearView.setVisibility(View.GONE);
                    if(StringUtils.isEmpty(phoneEdit.getText().toString())) {
                        loginButton.setBackgroundResource(R.mipmap.login_btn_inputbefore);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * Receives the token from a successful login and sends it with each location fix, so it is
     * only called after the token is known.
     */
    private void startLocation(final String token){
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); //打开gps
        // Requests bd09ll coordinates and full reverse-geocoded addresses, so getAddrStr can be
        // filled on network fixes.
        option.setCoorType("bd09ll");
        option.setProdName("红舞");
        option.setAddrType("all"); //反地理编码
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is ignored entirely, with no log and no upload.
                if (location != null) {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nerror code : ");
                    sb.append(location.getLocType());
                    sb.append("\nlatitude : ");
                    // The uploaded latitude is the value float-cast and passed through
                    // keepPrecision with 6, while the log line below appends the raw double.
                    String lat = String.valueOf(com.lannetix.utils.NumberUtils.keepPrecision((float) location.getLatitude(),6));
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");
                    String lng = String.valueOf(com.lannetix.utils.NumberUtils.keepPrecision((float) location.getLongitude(),6));
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");
                    sb.append(location.getRadius());
                    // Speed and satellite count are logged only for GPS fixes, and the address
                    // only for network fixes. Other fix types log just time, code, coordinates and
                    // radius.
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
                    Log.e("LannetixLog","我的位置=="+sb.toString());
                    Map<String,String> params = new HashMap<String,String>();
                    params.put("lng",lng);
                    params.put("lat",lat);
                    params.put("token",token);

                    // Every non-null fix received triggers its own upload carrying lng, lat and
                    // token. Failures are only logged and never retried.
                    HWOkHttpUtil.post("https://api.dance-app.example/"+ ApiPaths.uploadLocation, params, new StringCallback() {
                        public void handleResponse(String response, int id) {
                            Log.e("lannetixLog","上传经纬度成功啦"+response);
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            Log.e("lannetixLog","上传经纬度失败啦");
                        }
                        @Override
                        public void onResponse(Object response, int id) {
                            // The callback delivers an Object; it is cast to String and funnelled
                            // into handleResponse, the same pattern used by every request in this
                            // class.
                            handleResponse((String) response, id);
                        }
                    });
                }
            }
        });
        // Location delivery begins here and continues until onStop stops the client.
        locationClient.start();
    }

    /**
     * 提交登录
     */

    private void submitLogin(){

        // The click handler already rejects empty fields, so both checks below take their else
        // branches and both parameters are always added.
        Map<String,String> params = new HashMap<String,String>();//封装Map<key,value>参数
        if(phoneEdit.getText().toString().isEmpty()){
            Toast.makeText(BaseApplinaction.context(),"手机号不能为空，请输入",Toast.LENGTH_SHORT).show();
        }else{
            params.put("telephone",""+phoneEdit.getText().toString());//用户名
        }
        if(passwordEdit.getText().toString().isEmpty()&&passwordEdit.getText().length()>=6){
            Toast.makeText(BaseApplinaction.context(),"密码不正确哦！",Toast.LENGTH_SHORT).show();
        }else{
            params.put("pwd",passwordEdit.getText().toString());//密码
            // The request runs asynchronously, while the loading dialog shown by onClick stays up
            // until a branch below dismisses it.
            HWOkHttpUtil.post("https://api.dance-app.example/"+ ApiPaths.login, params, new StringCallback() {
                public void handleResponse(String response, int id) {
                    loginButton.setEnabled(true);
                    loginButton.setClickable(true);
                    Log.e("lannetixLog","用户登录=="+response);
                    //解析json数据
                    Gson gson=new Gson();
                    // Gson maps the whole body onto LoginCallBcak; the status field then selects
                    // one of three outcomes.
                    LoginCallBcak loginCallBcak=gson.fromJson(response,LoginCallBcak.class);

                    // The telephone is remembered in the chat preferences whatever status the
                    // server returns.
                    if(phoneEdit!=null&&!TextUtils.isEmpty(phoneEdit.getText().toString())){
                        PreferenceManager.getInstance().setTelephone(""+phoneEdit.getText().toString());
                    }

                    // Status 0 is the success branch. It shows the server message, persists the
                    // session and navigates away.
                    if (loginCallBcak.getStatus()==0){
                        Toast.makeText(BaseApplinaction.context(),loginCallBcak.getMsg(),Toast.LENGTH_SHORT).show();
                        if(loginCallBcak.getData().getToken()!=null){
                            token=loginCallBcak.getData().getToken();
                            BaseApplinaction.isValidToken = true;
                            startLocation(token);
                            // These keys are the same ones onCreate blanks when the activity is
                            // opened with the logout extra.
                            SharedPreferences sharedPreferences=getSharedPreferences("Userlogin",MODE_PRIVATE);
                            SharedPreferences.Editor editor=sharedPreferences.edit();
                            editor.putInt("userId",loginCallBcak.getData().getUid());
                            editor.putString("token", loginCallBcak.getData().getToken());
                            editor.putString("telephone",""+phoneEdit.getText().toString());
                            editor.putString("pwd",""+passwordEdit.getText().toString());
                            editor.commit();
                            // Integer.valueOf throws NumberFormatException if the dance id is not
                            // numeric text.
                            if(loginCallBcak.getData().getDaceId()!=null){
                                SharedPreferences preferences1 = getSharedPreferences("DanceInfo", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = preferences1.edit();
                                editor1.putInt("danceId",Integer.valueOf(loginCallBcak.getData().getDaceId()));
                                Log.e("lannetixLog","存储danceId到sp:"+Integer.valueOf(loginCallBcak.getData().getDaceId()));
                                editor1.commit();
                            }
                            //登录环信
                            loginChatServer(loginCallBcak.getData().getUid(), "CHAT_PASSWORD_PREFIX"+loginCallBcak.getData().getUid());
                        }
                        // The "from" extra is compared case-insensitively. The auth route returns
                        // early, so the onResult call and the dismiss at the end of this method
                        // are skipped.
                        if ("auth".equalsIgnoreCase(getIntent().getStringExtra("from"))){
                            startActivity(new Intent(LoginActivity.this,AuthActivity.class));
                            finish();
                            return;
                        }else{
                            // When the caller set "mutual", the activity hands back result 39320
                            // instead of opening the home screen.
                            if(getIntent().getBooleanExtra("mutual",false)){
                                setResult(39320);
                                finish();
                            }else{
                                // Otherwise it opens HomeActivity with showRedPackage set and
                                // forwards the original "from" extra.
                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class).putExtra("showRedPackage", true);
                                startActivity(intent.putExtra("from", getIntent().getStringExtra("from")));
                                setLoginResult(1);
                                finish();
                            }
                        }
                    }else if(loginCallBcak.getStatus()==2015){
                        // Status 2015 hands the credentials and the mutual flag to
                        // LoginVerificationActivity. It requests a type-3 code and then closes
                        // this screen.
                        Intent intent = new Intent(LoginActivity.this, LoginVerificationActivity.class).putExtra("mutual",getIntent().getBooleanExtra("mutual",false));
                        intent.putExtra("telephone",""+phoneEdit.getText().toString());
                        intent.putExtra("pwd",""+passwordEdit.getText().toString());
                        startActivityForResult(intent,0);
                        requestVerifyCode(3);
                        finish();
                    }else{
                        Toast.makeText(BaseApplinaction.context(),loginCallBcak.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    // Reached for every status except the auth early return, including failures
                    // that only show the server message.
                    resultCallback.onResult(88);
                    loadingDialog.dismiss();
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On network failure the button is re-enabled directly, and the dialog dismiss
                    // re-enables it again through its listener.
                    loginButton.setEnabled(true);
                    loginButton.setClickable(true);
                    Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
                @Override
                public void onResponse(Object response, int id) {
                    handleResponse((String) response, id);
                }
            });
        }
    }


    /**
     * Static, so the flag set before moving to the home screen outlives this activity instance.
     */
    private static int loginResult;
    public void setLoginResult(int flag){
        loginResult = flag;
    }

    /**
     * type 3     登陆验证
     */

    private void requestVerifyCode(int type){
        // The telephone is read from the field at call time, so it must still hold the number just
        // submitted.
        Map<String,String> params = new HashMap<String,String>();
        params.put("type",""+type);
        params.put("telephone",""+phoneEdit.getText().toString());
        HWOkHttpUtil.post("http://api.dance-app.example/"+ ApiPaths.verifyCode, params, new StringCallback() {
            public void handleResponse(String response, int id) {
                Log.e("lannetixLog", "获取验证码==" + response);
                try {
                    // getString and getInt throw JSONException when a key is missing. In that case
                    // the catch only prints the trace and the dismiss is not reached.
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status =  jsonObject.getInt("status");
                    loadingDialog.dismiss();

                }catch(JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results 39320 and 39318 from a child screen to this activity's own caller and
        // closes. Any other result code is ignored.
        if(resultCode == 39320){
            setResult(39320);
            finish();
        }else if(resultCode == 39318){
            setResult(39318);
            finish();
        }
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){

            case R.id.title_life:
                finish();
                break;
            case R.id.login_delete:
                // Clearing the text fires the phone watcher with an empty sequence, which hides
                // the clear view and re-arms the invalid-number toast.
                phoneEdit.setText("");
                break;
            case R.id.login_forgetPwss:
                // Reuses the registration phone screen, with the flag extra selecting its
                // forgot-password mode.
                Intent intent=new Intent(this,RegisteredPhoneActivity.class);
                intent.putExtra("flag","forgetPwss");
                startActivity(intent);
                break;
            case R.id.login_next:
                // Both fields must be non-empty before a request is sent; otherwise only a toast
                // is shown and the dialog stays hidden.
                if(phoneEdit.getText().toString().equals("")||passwordEdit.getText().toString().equals("")){
                    Toast.makeText(BaseApplinaction.context(),"您还没有填写用户名或密码",Toast.LENGTH_SHORT).show();
                }else{
                    loadingDialog.show();
                    // Exceptions thrown synchronously while building the request are printed and
                    // swallowed, leaving the dialog showing.
                    try{
                        submitLogin();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        BaseApplinaction.addActivity(this);
        // The callback object is used only by submitLogin, which calls onResult(88) after handling
        // a response.
        resultCallback = new LoginEnterActivity();
        shareApi = UMShareAPI.get(this);
        // The logout path wipes the saved session before the views are built, so the form always
        // starts from cleared credentials.
        if (getIntent().getBooleanExtra("logout", false)) {
            System.out.println("LoginActivity.onCreatelogout111");
            if(preferences==null)
                preferences = getSharedPreferences("Userlogin",MODE_PRIVATE);
            alertDialog = new MyAlertDialog(this);
            alertDialog.setTitle("温馨提示");
            // The message embeds the current time formatted by TimeUtil as the moment of the
            // other-device login.
            alertDialog.setMessage("您的账号" + TimeUtil.getTime(System.currentTimeMillis()) +"在其他设备登录");
            SharedPreferences sp = getSharedPreferences("Userlogin",MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The token, telephone and password are blanked and the user id is set to 0 in the
            // same "Userlogin" file that submitLogin writes.
            editor.putString("token","");
            editor.putString("telephone","");
            editor.putString("pwd","");
            editor.putInt("userId",0);
            /**
             * 第三方退出登陆
             */
            int type = sp.getInt("type",0);//第三方登录类型：1 QQ，2 微信
            String accessToken = sp.getString("accessToken",null);//第三方授权token
            // Third-party sign-out runs only when both a login type and an access token are
            // stored. Type 2 revokes the WeChat authorization and type 1 revokes the QQ one.
            if(type!=0&&accessToken!=null){
                editor.putInt("type",0);
                editor.putString("accessToken",null);
                editor.putBoolean("islogin",false);
                if(type==2){
                    logout(SHARE_MEDIA.WEIXIN);
                }else if(type==1){
                    logout(SHARE_MEDIA.QQ);
                }
            }else{
                Toast.makeText(getApplicationContext(), "退出成功！", Toast.LENGTH_SHORT).show();
            }
            // A single commit covers both branches, so the credential wipe and the third-party
            // reset are written together.
            editor.commit();
            // The chat helper, the cached profile fields and the bottle counters are reset to
            // their starting values, so the next user begins fresh.
            DemoHelper.getInstance().reset();
            PreferenceManager.getInstance().setIsHasCache(false);
            PreferenceManager.getInstance().setCurrentUserRealName("");
            PreferenceManager.getInstance().setCurrentUserNick("");
            PreferenceManager.getInstance().setCurrentUserAvatar("");
            PreferenceManager.getInstance().setCurrentUserName("");
            PreferenceManager.getInstance().setDetailMsgNotify(true);
            PreferenceManager.getInstance().setBottleCurrentCount(-1);
            PreferenceManager.getInstance().setBottleDayRecord(-1);
            PreferenceManager.getInstance().setBottleTotalCount(10);
            PreferenceManager.getInstance().setThrowCurrentCount(0);
            PreferenceManager.getInstance().setBottleMsgInfo("");
            PreferenceManager.getInstance().setDCount(2);
            PreferenceManager.getInstance().setJCount(2);
            EMClient.getInstance().logout(false);
            DemoDBManager.getInstance().deleteGroupsAbout();

            // The dialog gets one button, and that button only dismisses it.
            alertDialog.setSingleButton(true);
            alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        }


        // Runs on both the normal and the logout path, after any logout cleanup.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a
        // finished activity.
        if(alertDialog!=null)
            alertDialog.dismiss();
        alertDialog=null;
        super.onDestroy();
    }


    @Override public void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume paired in every activity, which is why
        // both overrides call MobclickAgent.
        MobclickAgent.onPause(this);
    }
    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(){

        final Map<String,String> params = new HashMap<String,String>();
        // The current username was set to the uid by loginChatServer, so this fetches the
        // signed-in user's own profile.
        params.put("fid",PreferenceManager.getInstance().getCurrentUsername());
        requestCall = HWOkHttpUtil.post("http://api.dance-app.example/"+ ApiPaths.userInfo, params, new StringCallback() {
            public void handleResponse(String response,int id){
                Log.e("lannetixLog","accept friend"+response);
                Gson gson = new Gson();
                UserInfo userInfo=gson.fromJson(response,UserInfo.class);
                // Profile fields are applied only on status 0 with data present, and each field is
                // written only if it is non-null.
                if(userInfo!=null&&userInfo.getStatus()==0&&userInfo.getData()!=null){
                    if(userInfo.getData().getPicUrl()!=null){
                        PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getData().getPicUrl().toString());
                    }
                    if(userInfo.getData().getNickname()!=null){
                        PreferenceManager.getInstance().setCurrentUserNick(userInfo.getData().getNickname().toString());
                        // The nickname update is sent from a new thread, keeping the chat SDK call
                        // off the thread that runs this callback.
                        new Thread() {
                            @Override
                            public void run() {
                                EMClient.getInstance().updateCurrentUserNick(userInfo.getData().getNickname());
                            }
                        }.start();
                    }
                    // The null check is on getUserName, but the value stored as the current
                    // username is getUserId.
                    if(userInfo!=null&&userInfo.getData().getUserName()!=null){
                        PreferenceManager.getInstance().setCurrentUserName(""+userInfo.getData().getUserId());
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }
        });
    }

    @Override
    protected void onStop() {
        // Stopping here ends location uploads once the activity leaves the screen, which also
        // happens after a successful login finishes it.
        if(locationClient != null){
            locationClient.stop();
        }
        super.onStop();
    }

    private void logout(SHARE_MEDIA MEDIA){
        // Revokes the stored authorization for the given platform. Only success is reported to the
        // user; errors and cancellation are ignored.
        shareApi.deleteOauth(this, MEDIA, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media,int progess,Map<String,String> map){
                Toast.makeText(getApplicationContext(), "第三方退出成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media,int i,Throwable throwable){
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media,int i){
            }
        });
    }
/**
 * 登陆环信服务器

 */
public void  loginChatServer(int uid,String userName){
    /**
     * 登录聊天服务器
     */

    // set current user id before login
    PreferenceManager.getInstance().setCurrentUserName(""+uid);
    // The username is saved before this check, so it stays set even when the chat login is
    // abandoned for lack of network.
    if (!EaseCommonUtils.isNetWorkConnected(this)) {
        Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        return;
    }

    try {
        // Closes the local chat database before the login; any failure to close is ignored.
        DemoDBManager.getInstance().closeDB();

    } catch (Exception e) {
    }

    long start = System.currentTimeMillis();
    if(!EMClient.getInstance().isLoggedInBefore()) {
    }
            // call login method
    EMClient.getInstance().login(""+uid, "CHAT_PASSWORD_PREFIX"+uid,new EMCallBack() {
        @Override
        public void onSuccess() {
            // The success callback posts its work to the UI thread, so group and conversation
            // loading runs there before the profile and contacts are fetched.
            runOnUiThread(new Runnable() {
                public void run() {
                    // ** manually load all local groups and conversation
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                    fetchUserInfo();

                    DemoHelper.getInstance().asyncFetchContactsFromServer(null);

                    Log.d("main", "登录聊天服务器成功！");
                }
            });
        }

        @Override
        public void onProgress(int progress, String status) {

        }

        @Override
        public void onError(final int code, final String message) {
            // A chat login failure is only printed and logged. The app login that preceded it is
            // not rolled back.
            System.out.println("code = [" + code + "], message = [" + message + "]");

            Log.d("main", "登录聊天服务器失败！");
        }
    });
}



}
