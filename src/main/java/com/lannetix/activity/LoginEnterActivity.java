/*
 * Presents the first sign-up and sign-in screen, offering phone registration, invitation-code
 * registration, password login and QQ or WeChat authorization. A third-party login runs as a
 * chain. A button sets loginType and starts the Umeng OAuth flow, then authListener fetches the
 * platform profile into fields and loginWithThirdParty posts it to the server. On success the
 * returned uid and token are saved in the "Userlogin" preferences, the location is reported, and
 * the chat login and profile fetch follow. When the "mutual" intent extra is set, the screen hands
 * a result code back to its caller instead of opening HomeActivity or exiting the app.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.callback.ResultCallback;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.GetUidData;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.NumberUtils;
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

/**
 * 注册 登录第一个页面
 *
 */
public class LoginEnterActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    /**
     * Index of the guide image now on screen; showGuideImages resets it to 0 and the overlay's
     * click listener advances it.
     */
    int clickCount;
    /**
     * These profile fields are filled by the inner profile callback of authListener just before
     * loginWithThirdParty runs; nickName is also read later by the nickname thread in
     * fetchUserProfile.
     */
    private String nickName;
    private String sexCode;
    private String openId;
    private String accessToken;
    private String avatarUrl;
    /**
     * 1 selects QQ and 2 selects WeChat; onClick sets it before OAuth starts, and the profile
     * callback reads it to pick the key names, sending no login for any other value.
     */
    private int loginType;


    @Override
    public void onResult(int requestCode) {
        // Only request code 88 closes the screen; every other code is ignored.
        if (requestCode == 88)
            finish();
    }

    /**
     * Holds the call from the latest fetchUserProfile; each call replaces it.
     */
    RequestCall loginCall;

    /**
     * 环信登录
     */
    public void loginChatServer(final int userId, final String pwd) {
        System.out.println("userId = [" + userId + "]");
        // After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
        // close it before login to make sure DemoDB not overlap
        final String currentUsername = "" + userId;
        // The username is stored before the network check, so it stays set even when the method
        // returns early; fetchUserProfile later reads it as "fid".
        PreferenceManager.getInstance().setCurrentUserName(currentUsername);

        // Without a network only a toast is shown; nothing retries the chat login later.
        if (!EaseCommonUtils.isNetWorkConnected(LoginEnterActivity.this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Any exception from closing is swallowed, so the login still goes ahead.
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {

        }
        long start = System.currentTimeMillis(); //开始时间

        if (EMClient.getInstance().isLoggedInBefore()) {
        }

        // The chat username is the decimal user id and the password is the literal prefix followed
        // by the same id, e.g. user 42 logs in as "42".
        EMClient.getInstance().login("" + userId, "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // onSuccess switches to the UI thread before loading groups and conversations,
                // then fetches the profile and contacts.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // manually load all local groups and conversations
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();


                        fetchUserProfile();
                        DemoHelper.getInstance().asyncFetchContactsFromServer(null);

                        Log.d("main", "登陆聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A failed chat login is only logged; the user sees no message.
                System.out.println("code = [" + code + "], message = [" + message + "]");
                Log.d("main", "登陆聊天服务器失败！");
            }
        });
    }

    //获取用户的资料，放到本地并传给服务器
    private void fetchUserProfile() {
        Map<String, String> params = new HashMap<String, String>();
        // Posts the current username, which is the numeric id set in loginChatServer, as "fid" to
        // the user-info endpoint.
        params.put("fid", PreferenceManager.getInstance().getCurrentUsername());


        loginCall = HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.USER_INFO, params, new StringCallback() {

            public void handleResponse(String response, int id) {
                Log.e("lannetixLog", "accept friend" + response);
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                // Preferences change only for status 0 with non-null data, and each field is
                // written only when the server sent it.
                if (userInfo.getStatus() == 0 && userInfo.getData() != null) {
                    if (userInfo.getData().getPicUrl() != null) {
                        PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getData().getPicUrl().toString());
                    }
                    if (userInfo.getData().getNickname() != null) {
                        PreferenceManager.getInstance().setCurrentUserNick(userInfo.getData().getNickname().toString());


                        // The chat nickname update runs on its own thread and sends the nickName
                        // field filled by the third-party profile callback.
                        new Thread() {
                            @Override
                            public void run() {
                                EMClient.getInstance().updateCurrentUserNick(nickName);
                            }
                        }.start();
                    }
                    if (userInfo.getData().getUserName() != null) {
                        // When a user name is present, the numeric user id becomes the stored
                        // current username, keeping it in step with the id-based chat login.
                        PreferenceManager.getInstance().setCurrentUserName(userInfo.getData().getUserId() + "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                // The response is cast to String and parsed by handleResponse.
                handleResponse((String) response, id);

            }
        });
    }

    /**
     * 以第三方方式登录
     */
    private void loginWithThirdParty(int type, final String accessToken, String account, final String nickName, String picUrl, String sex) {
        // Sex is "1" for female and "2" otherwise, as mapped in authListener; account carries the
        // platform openid.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "" + type);//1=QQ, 2=微信
        params.put("accessToken", accessToken);
        params.put("account", account);
        params.put("nickName", nickName);
        params.put("picUrl", picUrl);
        params.put("sex", sex);

        // Avatar and nickname are stored locally before the server answers, so they remain even if
        // the login is rejected.
        PreferenceManager.getInstance().setCurrentUserAvatar(picUrl);
        PreferenceManager.getInstance().setCurrentUserNick(nickName);

        new Thread() {
            @Override
            public void run() {
                EMClient.getInstance().updateCurrentUserNick(nickName);
            }
        }.start();
        PreferenceManager.getInstance().setCurrentUserRealName("");

        // Status 0 means success; any other status shows the server's msg as a toast and leaves
        // the screen open.
        HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.THIRD_PARTY_LOGIN, params, new StringCallback() {

            public void handleResponse(String response, int id) {
                Gson gson = new Gson();
                GetUidData getUidData = gson.fromJson(response, GetUidData.class);
                if (getUidData.getStatus() == 0) {
                    if (getUidData.getData() != null) {
                        String token = getUidData.getData().getToken();
                        int uid = getUidData.getData().getUid();
                        // The location upload starts asynchronously with the fresh token and does
                        // not hold up the rest of this handler.
                        reportLocation(token);

                        // The session lives in private "Userlogin" preferences, and commit writes
                        // it synchronously before the chat login starts.
                        SharedPreferences sp = getSharedPreferences("Userlogin", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("userId", uid);
                        editor.putString("token", token);
                        editor.putInt("type", type);//1=QQ, 2=微信
                        editor.putString("accessToken", accessToken);
                        editor.putBoolean("islogin", true);
                        editor.commit();//提交数据

                        //登陆通讯服务器
                        loginChatServer(uid, "CHAT_PASSWORD_PREFIX" + uid);
                    }

                    // This navigation runs for every status 0, even when data is null and nothing
                    // was saved.
                    if (getIntent().getBooleanExtra("mutual", false)) {
                        // 39320 is passed back to the caller, the same code onActivityResult
                        // forwards from the child screens.
                        LoginEnterActivity.this.setResult(39320);
                        LoginEnterActivity.this.finish();
                    } else {
                        Intent intent = new Intent(LoginEnterActivity.this, HomeActivity.class);
                        startActivity(intent);
                        LoginEnterActivity.this.finish();
                    }

                } else {
                    Toast.makeText(BaseApplinaction.context(), getUidData.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure shows a generic network toast; nothing is saved.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);

            }
        });
    }

    // 定义一个私有方法，显示相应页面的引导图片
    // 第一个参数为页面类型，第二个参数为要传入的引导图片(可以为多个)
    private void showGuideImages(int pageType, int... imgResId) {
        // 没有传入引导图片，则直接返回
        if (imgResId == null || imgResId.length == 0) {
            return;
        }
        // 获取对应页面是否是第一次进入的标识
        boolean firstLogin = PreferenceManager.getInstance().getRegisterFirstIn(pageType);

        // 获取页面的布局对象
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

        // 传入的引导图片索引，用作显示相应页面下的不同的引导图片
        clickCount = 0;
        // 第一次登陆，使用引导图片覆盖整个界面
        if (firstLogin) {
            // 设置为已经在对应页面登陆过
            PreferenceManager.getInstance().setRegisterFirstIn(pageType, false);
            // 创建用来覆盖页面的ImageView
            final ImageView iv = new ImageView(this);
            // 设置缩放类型
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 设置图片
            iv.setImageResource(imgResId[0]);
            // The layout must contain rl_all, because the overlay is added to and removed from
            // that container.
            ViewGroup rl_all = (ViewGroup) decorView
                    .findViewById(R.id.rl_all);
            // 将该ImageView添加到页面的布局容器中
            rl_all.addView(iv);
            // 拿到ImageView的布局参数，然后将宽高设置为填充整个父控件的宽高
            android.view.ViewGroup.LayoutParams layoutParams = iv
                    .getLayoutParams();
            // Parameters are changed after addView, which gives the child default parameters, so
            // the overlay then fills rl_all.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Glide loads the same first image into the view again, after setImageResource has
            // already shown it.
            Glide.with(this).load(imgResId[0]).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each click moves to the next image until the count reaches the array length,
                    // e.g. onCreate passes one image, so the first click sets clickCount to 1, 1
                    // >= 1 holds and the overlay is removed.
                    clickCount++;
                    if (iv == null || clickCount >= imgResId.length) {
                        // 如果正在显示的是最后一张，则点击时将iv移除页面

                        if (iv != null) {
                            iv.setVisibility(View.GONE);
                            ViewGroup rl_all = (ViewGroup) decorView
                                    .findViewById(R.id.rl_all);
                            rl_all.removeView(iv);
                        }
                        return;
                    }
                    // 未点击到最后一张，则使用下一张来切换图片
                    Glide.with(LoginEnterActivity.this).load(imgResId[clickCount]).into(iv);
                }
            });
        }
    }

    private void reportLocation(final String token) {
        // A new location client is built on each call, and every fix its listener receives
        // triggers one upload with the given token.
        LocationClient mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Coordinates arrive in the bd09ll system, so the uploaded lat and lng are in that system.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setProdName("红舞"); // 设置产品线名称

        option.setAddrType("all"); // 返回地址信息
        mLocationClient.setLocOption(option);

        // 注册位置监听器
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is dropped without an upload.
                if (location == null) {
                    return;
                }
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                // The uploaded strings come from keepPrecision on the value cast to float with 6,
                // while the log appends the raw double.
                String lat = String.valueOf(NumberUtils.keepPrecision((float) location.getLatitude(), 6));
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                String lon = String.valueOf(NumberUtils.keepPrecision((float) location.getLongitude(), 6));
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // GPS fixes add speed and satellite count to the log, and network fixes add the
                // address; other types log neither.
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

                Log.e("LannetixLog", "我的位置==" + sb.toString());

                Map<String, String> params = new HashMap<String, String>();
                params.put("lng", lon);//经度
                params.put("lat", lat);//纬度
                params.put("token", token);
                // The upload result is only logged, whether it succeeds or fails.
                HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.UPLOAD_LOCATION, params, new StringCallback() {

                    public void handleResponse(String response, int id) {

                        Log.e("lannetixLog", "上传经纬度成功啦" + response);

                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("lannetixLog", "上传经纬度失败啦");

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);

                    }
                });
            }
        });

        // Requests begin here, and fixes arrive later through the listener registered above.
        mLocationClient.start();
    }


    /**
     * This is the first OAuth stage: it keeps the access token, then asks the same platform for
     * the user profile.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                // Kept in a field because the inner profile callback passes it on to
                // loginWithThirdParty.
                accessToken = data.get("access_token");
                Log.i("TAG", "=====----1" + data.keySet());

                // 获取三方用户资料
                shareApi.getPlatformInfo(LoginEnterActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        if (data != null) {
                            if (loginType == 1) {
                                openId = data.get("openid");
                                nickName = data.get("screen_name");
                                avatarUrl = data.get("profile_image_url");
                                // QQ gender "女" maps to "1", and any other value, including a
                                // missing one, maps to "2".
                                sexCode = "女".equals(data.get("gender")) ? "1" : "2";
                                loginWithThirdParty(loginType, accessToken, openId, nickName, avatarUrl, sexCode);
                            } else if (loginType == 2) {
                                openId = data.get("openid");
                                nickName = data.get("nickname");
                                avatarUrl = data.get("headimgurl");
                                // WeChat sex "2" maps to "1" and anything else to "2", e.g. "1"
                                // becomes "2".
                                sexCode = "2".equals(data.get("sex")) ? "1" : "2";
                                loginWithThirdParty(loginType, accessToken, openId, nickName, avatarUrl, sexCode);
                            }
                        }
                    }

                    // Profile errors and cancels are ignored, leaving the user on this screen.
                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });


            }
        }

        // Authorization errors and cancels likewise leave the screen unchanged with no message.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

    };
    private UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter);
        BaseApplinaction.addActivity(this);
        // Obtained before any button can start OAuth, since onClick uses it directly.
        shareApi = UMShareAPI.get(this);
        TextView tv_register_newer = (TextView) findViewById(R.id.tv_register_newer);//新用户注册
        TextView tv_register_weixin = (TextView) findViewById(R.id.tv_register_weixin);//微信注册
        TextView tv_register_qq = (TextView) findViewById(R.id.tv_register_qq);//qq注册

        TextView tv_register_invitationcode = (TextView) findViewById(R.id.tv_register_invitationcode);//输入邀请码注册
        TextView tv_direct_login = (TextView) findViewById(R.id.tv_direct_login);//直接登陆
        tv_register_newer.setOnClickListener(this);
        tv_register_weixin.setOnClickListener(this);
        tv_register_qq.setOnClickListener(this);
        tv_register_invitationcode.setOnClickListener(this);
        tv_direct_login.setOnClickListener(this);
        // Page type 10 with a single guide image.
        showGuideImages(10, new int[]{R.mipmap.r_teach0});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recreated when null, so the OAuth result is always forwarded to the share API.
        if (shareApi == null) {
            shareApi = UMShareAPI.get(this);
        }
        shareApi.onActivityResult(requestCode, resultCode, data);
        // Result codes 39320 and 39318 from child screens are passed on to this screen's caller,
        // which then closes; other codes keep it open.
        if (resultCode == 39320) {
            setResult(39320);
            finish();
        }
        if (resultCode == 39318) {
            setResult(39318);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_newer://新用户注册
                // Child screens receive the "mutual" and "from" extras unchanged, with request
                // code 0, so their result codes return through onActivityResult.
                startActivityForResult(new Intent(this, RegisteredPhoneActivity.class).putExtra("mutual", getIntent().getBooleanExtra("mutual", false)).
                        putExtra("from", getIntent().getStringExtra("from")), 0);
                break;
            case R.id.tv_register_weixin://微信注册
                loginType = 2;
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_register_qq://qq注册
                loginType = 1;
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.tv_register_invitationcode://邀请码注册
                startActivityForResult(new Intent(this, RegisteredInvitationActivity.class).putExtra("mutual", getIntent().getBooleanExtra("mutual", false)).
                        putExtra("from", getIntent().getStringExtra("from")), 0);
                break;
            case R.id.tv_direct_login://直接登陆
                startActivityForResult(new Intent(this, LoginActivity.class).putExtra("mutual", getIntent().getBooleanExtra("mutual", false)).
                        putExtra("from", getIntent().getStringExtra("from")), 0);
                break;
            case R.id.title_life:
                // In mutual mode it returns 39318 to the caller; otherwise it opens HomeActivity
                // with showRedPackage set.
                if (getIntent().getBooleanExtra("mutual", false)) {
                    setResult(39318);
                    finish();
                } else {
                    startActivity(new Intent(this, HomeActivity.class).putExtra("showRedPackage", true));
                    finish();
                }
                break;
            default:

                break;
        }

    }

    Toast exitToast;

    /**
     * Starts at 0, so the first back press always exceeds the 2000 ms window and shows the toast.
     */
    long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // In mutual mode, back returns 39318 and closes. Otherwise a second press within
                // 2000 ms exits every activity, e.g. presses at 0 and 1500 ms exit, while a press
                // at 2500 ms only shows the toast again.
                if (getIntent().getBooleanExtra("mutual", false)) {
                    setResult(39318);
                    finish();
                } else {
                    long now = System.currentTimeMillis();
                    if (now - lastBackPressTime > 2000L) {
                        lastBackPressTime = now;
                        exitToast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                        exitToast.show();
                        // Returning true consumes the first press, so the default back handling
                        // doesn't run.
                        return true;
                    } else {
                        // exitToast is set here because this branch is reached only after an
                        // earlier press created it.
                        exitToast.cancel();
                        BaseApplinaction.exitAllActivity();
                    }
                }
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty so the default back handling reached after onKeyDown adds nothing; all closing
     * happens in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        // 返回键由 onKeyDown 处理
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause calls in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
