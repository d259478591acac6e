/*
 * Decides where the app goes after the splash screen. On create it checks a legacy preference
 * store. If that store holds a token, phone and password, the activity logs in again with them,
 * loads the profile, signs into chat, wipes the store and then continues. Otherwise it continues
 * straight away through startOnCreate, which starts a location lookup, an ad-page request and a
 * short timer. When the timer ends, redirectTo posts a delayed guide or home message to the
 * handler. Results are shared through the status and adPage fields and the PublicResource
 * singleton.
 */
package com.lannetix.lannetix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lannetix.activity.AdPageActivity;
import com.lannetix.activity.GuideActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.AdPage;
import com.lannetix.entity.UserInfo;
import com.lannetix.entity.UserLoginBean;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 启动界面
 */
public class StartActivity extends BaseActivity {
   /**
    * Filled by the location listener from the float-cast coordinates passed through
    * NumberUtils.keepPrecision with 6, then copied into PublicResource.
    */
   private String latitude,longitude;
    /**
     * Re-read from the "first_pref" store on each redirectTo call; it is true when no value was
     * ever written, and true routes to the guide.
     */
    private boolean isFirstIn = false;
    /**
     * Message codes that the handler switches on; both are posted with the same 500 ms delay from
     * redirectTo.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    // 延迟500毫秒
    private static final long SPLASH_DELAY_MILLIS = 500;

    /**
     * Assigned in VersioReplacementMemoryManagement before loginNext can run, which is what lets
     * deleteOlderVersionMemory use it later without a null check.
     */
    private SharedPreferences oldPreferences;
    /**
     * Handler:跳转到不同界面
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
        }
    };
    private CountDownTimer countDownTimer;
    /**
     * Each branch reaches exactly one of loginNext or startOnCreate, and loginNext calls
     * startOnCreate on every outcome, so the splash flow always goes on. A failed read of the
     * legacy store also falls back to startOnCreate rather than stopping startup.
     */
    private void VersioReplacementMemoryManagement(){
        //获取旧版本内存偏好对象
        try {
            oldPreferences = this.getSharedPreferences("Userlogin", MODE_PRIVATE);
            //如果旧版本内存中关键性数据不为空，说明使用旧版本置换了新版本进行了升级 则使用保存的数据进行key值的赋予
            if(!oldPreferences.getString("token","").isEmpty()){
                if(!oldPreferences.getString("telephone","").isEmpty()&&!oldPreferences.getString("pwd","").isEmpty()){//如果电话号码不为空，说明是老版本替换升级到现在的,并且之前已经登录过了此版本，就用旧版本的数据跳转
                    loginNext(oldPreferences.getString("telephone",""), oldPreferences.getString("pwd",""));
                }else{
                    startOnCreate();
                }

            }else{
                startOnCreate();
            }
        }catch (Exception e){
          startOnCreate();
        }
    }
    //倒计时，防止广告页超时导致的页面空白
    private void adpageCountDownTimer(){
        // 构造CountDownTimer对象
        countDownTimer = new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                //执行结束的逻辑
                redirectTo();
                cancel();
            }
        }.start();// 启动倒计时
    }
    //删除旧版本内存，获取偏好设置对象，调用edit编辑，调用clear方法清除所有偏好设置，需要调用commit进行真正的删除
    private void deleteOlderVersionMemory(){
       // commit writes synchronously and removes every key in "Userlogin", including token,
       // telephone and pwd, so the relogin branch is not taken on the next start.
       oldPreferences.edit().clear().commit();
    }
    //百度定位所需参数
    private LocationClient mLocationClient = null;
    //获取地理位置
    private void getLocation(){
        // Kept in a field so onDestroy can stop the client.
        mLocationClient  = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setProdName("ExampleApp"); // 设置产品线名称
        option.setAddrType("all");//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);

        //实现BDLocationListener接口,BDLocationListener为结果监听接口，接收异步返回的定位结果，参数是BDLocation类型参数
        BDLocationListener myListener =new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                if (location != null) {
                    //Receive Location
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nerror code : ");
                    sb.append(location.getLocType());
                    sb.append("\nlatitude : ");
                    // Each callback overwrites the coordinates and the values published to
                    // PublicResource below, so later readers see the latest fix.
                    latitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLatitude(), 6));
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");
                    Log.e("appLog","-----------------"+ location.getCityCode());
                    longitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLongitude(), 6));
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");
                    String street = location.getAddrStr();
                    String city = location.getAddress().city;
                    sb.append(location.getRadius());
                    if (location.getLocType() == BDLocation.TypeGpsLocation){
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                        sb.append("\naddr : ");
                        sb.append(location.getAddrStr());
                    }
                    sb.append("\nsdk version : ").append(mLocationClient.getVersion());
                    // Other screens read the location from the PublicResource singleton, not from
                    // this activity.
                    PublicResource.getInstance().setLatitude(latitude);
                    PublicResource.getInstance().setLongitude(longitude);
                    PublicResource.getInstance().setLocationName(street);
                    PublicResource.getInstance().setLocationPro(location.getProvince());
                    PublicResource.getInstance().setLocationCity(location.getCity());
                    PublicResource.getInstance().setLocationDis(location.getDistrict());
                    PublicResource.getInstance().setLocationStr(location.getStreet());
                }
            }
        };
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.start();
    }

    /**
     * Starts at 2, so the no-ad route is used until initAD's response arrives. It becomes 1 only
     * when that response has header code "0" and parses to a non-null AdPage.
     */
    private int status = 2;//状态值：1:有广告页数据，跳转到广告页 ； 2:没有广告页数据

    /**
     * Starts non-null, so the guide and ad intents always carry an object even if no ad was
     * loaded.
     */
    private AdPage adPage =new AdPage();
    /**
     * The three calls start independent asynchronous work. Only the timer drives navigation, so
     * neither the location fix nor the ad request holds the user on the splash screen.
     */
    private void startOnCreate(){
        //开始百度定位
        getLocation();
        initAD();
        adpageCountDownTimer();
    }
    public void initAD(){
        Map<String,String> params = new HashMap<String,String>();
        // The parameter map is empty. The result code comes from the "code" response header, not
        // the body. onError leaves status unchanged, at 2 unless set earlier.
        HWOkHttpUtil.get("https://api.dance-app.example/" + ContentUrls.homeAdPagePath, params, new StringCallback() {//获取广告页数据
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog", "广告页的数据==" + response);
                String code = headers.get("code");
                // For example, header "0" with a body that parses gives status 1 and replaces
                // adPage. A missing header, "1", or a null parse result gives status 2.
                if("0".equals(code)){
                    AdPage  adpage = JSON.parseObject(response, AdPage.class);
                    if(null!=adpage){
                        adPage =adpage;
                        status=1;
                    }else{
                        status=2;
                    }
                }else{
                    status=2;
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		/*
		 标志位FLAG_ACTIVITY_BROUGHT_TO_FRONT：应用已在运行并被带到前台时，直接结束启动页
		*/
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        VersioReplacementMemoryManagement();//内存管理 
    }

    //延迟进入页面
    private void redirectTo(){
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);

        // Both branches use the same delay; only the message code differs.
        if (!isFirstIn) {
            // 延迟SPLASH_DELAY_MILLIS后发送GO_HOME消息执行跳转
            // 在GO_HOME中将数据传递，到AdPageActivity中做跳转
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
    }

    private void goHome() {
        String token=PublicResource.getInstance().getToken();
        Log.e("status",String.valueOf(status));
        // status is 1 only if the ad response arrived and parsed before this message ran;
        // otherwise routing falls through to the token check.
        if(status==1&&adPage!=null){//如果广告页有效的话，就跳到广告页
            Intent intent = new Intent(StartActivity.this, AdPageActivity.class);
            intent.putExtra("status",""+status);
            intent.putExtra("data", adPage);
            startActivity(intent);
            finish();
            // Called right after startActivity and finish so the custom animation pair applies to
            // this transition.
            overridePendingTransition(R.anim.anim_ad_out, R.anim.anim_ad_in);
        }else{//否则跳主页
            Log.e("appLog", "当前登录用户token：：" + (TextUtils.isEmpty(token) ? "" : "***"));
            //如果token空了的话，就，说明只有一个初始值，这时就去 登录选择页
            if(TextUtils.isEmpty(token)||token.equalsIgnoreCase("0")){
                startActivity(new Intent(StartActivity.this, LoginChooseActivity.class));
            }else{
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }
            finish();
        }
    }

    private void goGuide() {
        Intent intent = new Intent(StartActivity.this, GuideActivity.class);
        // Sends the same status and adPage extras as the ad route, whichever value status holds at
        // this moment.
        intent.putExtra("status",""+status);
        intent.putExtra("data", adPage);
        startActivity(intent);
        finish();
    }  private void loginNext(String userName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("telphone", userName);
        params.put("pwd", password);
        HWOkHttpUtil.postJSON("https://api.dance-app.example/" + ContentUrls.loginPath,
                MyUtils.getMapToJson(params) + "", new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        startOnCreate();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        String code = headers.get("code");
                        if (code != null && code.equals("0")) {
                            Log.e("appLog", "用户token：***");
                            // On success the order matters. The token is stored first because
                            // getUserInfo sends no request while the token is empty. The chat
                            // login and the wipe of the legacy store follow, and startOnCreate
                            // comes last.
                            UserLoginBean userLoginBean = new Gson().fromJson(response, UserLoginBean.class);//解析出的用户信息
                            PublicResource.getInstance().setToken(userLoginBean.getToken());
                            //旧版本替代的用户，此时才获取信息
                            getUserInfo();
                            // login builds its own chat password from the same literal and userId,
                            // so this second argument does not change what is sent.
                            login(userLoginBean.getUserId(), "CHAT_PASSWORD_PREFIX" + userLoginBean.getUserId());
                            // 删除旧版本的缓存
                            deleteOlderVersionMemory();
                            startOnCreate();
                        }else {
                            startOnCreate();
                        }
                    }
                });
    }
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // Sends no request at all when the stored token is empty.
        if (!PublicResource.getInstance().getToken().isEmpty()) {
            params.put("token", PublicResource.getInstance().getToken());
            HWOkHttpUtil.get("https://api.dance-app.example/userinfo/getUserInfo", params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    Log.e("appLog", "userInfo:" + response);
                    String code = headers.get("code");
                    if (code != null && code.equals("0")) {
                        // Optional text fields are copied into PublicResource only when non-null,
                        // so existing values stay in place. userId, danceId, nickname, sex,
                        // province, currScore, danceVerify and memberType are copied
                        // unconditionally.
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
                        }
                        if (userInfo.getBackgroundPic() != null) {
                            PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());
                        }
                        PublicResource.getInstance().setUserSex(userInfo.getSex());
                        if (userInfo.getProName() != null) {
                            // The full address is set only when a province name is present; the
                            // city, area and street names are passed as they come.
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

                        if (userInfo.getPicUrl() != null) {
                            PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getPicUrl().toString());
                        }
                        if (userInfo.getNickname() != null) {
                            PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname().toString());
                        }

                        // Runs the chat nickname update on its own thread so this response
                        // callback does not wait on the chat SDK call.
                        new Thread(){
                            public void run(){
                                EMClient.getInstance().updateCurrentUserNick(userInfo.getNickname());
                            }
                        }.start();
                        // Overwrites the user name stored by login with the userId returned by the
                        // profile.
                        PreferenceManager.getInstance().setCurrentUserName("" + userInfo.getUserId());
                    }
                }
            });
        }
    }
    /**
     * The current user name is saved before the network check, so it is stored even when the check
     * fails. Without a connection a toast is shown and no chat login is attempted. Any exception
     * from closing the local chat database is swallowed so the login still proceeds.
     */
    public void login(int userId, final String pwd) {
        PreferenceManager.getInstance().setCurrentUserName("" + userId);
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {
        }
        long loginStartTime = System.currentTimeMillis();
        // call login method
        if (EMClient.getInstance().isLoggedInBefore()) {
        }
        // The chat account id is the numeric userId as text, and the password is the fixed literal
        // followed by that id.
        EMClient.getInstance().login("" + userId, "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // ** manually load all local groups and conversation
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // fetch contacts and groups from server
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
                // A failed chat login is only logged; the splash flow never waits on the chat
                // result in either case.
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    public void register() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // call method in SDK
                    EMClient.getInstance().createAccount("", "");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // save current user
                            DemoHelper.getInstance().setCurrentUserName("");
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            }
        }).start();
    }
    @Override
    protected void onDestroy() {
        // Still null when getLocation never ran, for example when the activity finished early on a
        // brought-to-front launch.
        if(mLocationClient!=null){
        mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status-bar setup by hiding the placeholder status-bar view on the
        // splash screen.
        StatusBarUtil.hideFakeStatusBarView(this);
    }
}
