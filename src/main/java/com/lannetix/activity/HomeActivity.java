package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.dialog.RedPacketDialog;
import com.lannetix.dialog.ShareDialog;
import com.lannetix.entivity.AutoUpdateData;
import com.lannetix.entivity.CheckThirdPartyCallBack;
import com.lannetix.entivity.FriendRexgetensionByUserEntity;
import com.lannetix.entivity.RedSwitchEntity;
import com.lannetix.entivity.UserInfo;
import com.lannetix.fragment.ChannelFragment;
import com.lannetix.fragment.FindFragment;
import com.lannetix.fragment.MineFragment;
import com.lannetix.fragment.NewsFragment;
import com.lannetix.fragment.TroopsFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.GetMianMetaData;
import com.lannetix.utils.NetWorkUtils;
import com.lannetix.view.AutoUpdateDialog;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.domain.MessageNotify;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;
import com.hyphenate.chatuidemo.utils.BadgeUtil;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.exceptions.HyphenateException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private MineFragment mineFragment;
    private ChannelFragment channelFragment;
    private NewsFragment newsFragment;
    private TroopsFragment troopsFragment;
    private FindFragment findFragment;
    private String token;
    private LoadingDialog loadingDialog;
    private SharedPreferences userPrefs;
    private TextView unreadBadgeView;
    private Toast toast;
    private Context context;
    private boolean canShowRedPacket;
    private int tokenRetryCount;
    private AcceptFriendMsg acceptFriendReceiver;
    EMMessageListener messageListener;
    MessageNotify.DataBean.ContentBean latestNotifyContent;
    EMConversation conversation;
    boolean isRecentClick;
    private LinearLayout channelTab;
    private ImageView channelIcon;
    int guideIndex;
    private String updateContent = "";
    private int updateFlag = 0;
    private String versionName = "";
    private int versionCode = 0;
    private String appUrl = "";

    private LinearLayout newsTab;
    private ImageView newsIcon;
    private TextView newsText;
    private LinearLayout danceTab;
    private ImageView danceIcon;
    private TextView danceText;
    private LinearLayout findTab;
    private ImageView findIcon;
    private TextView findText;
    private LinearLayout mineTab;
    private ImageView mineIcon;
    private TextView mineText;
    private int pendingCount = 0;
    private int initialPosition = 3;
    private int currentTab = 3;
    FragmentManager fragmentManager = getSupportFragmentManager();
    long lastClickTime = 0;
    long clickIntervalMillis = 360;
    Timer timer = new Timer();
    private long lastBackPressTime = 0;

    private void showGuideImages(int channelType, int... imageResId) {
        if (imageResId == null || imageResId.length == 0) {
            if (channelType == 3) {
                showRedPacket();
            }
            return;
        }
        boolean guideFirstIn = PreferenceManager.getInstance().getModelFirstIn(channelType);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        guideIndex = 0;
        if (guideFirstIn) {
            PreferenceManager.getInstance().setModelFirstIn(channelType, false);
            final ImageView guideImage = new ImageView(this);
            guideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideImage.setImageResource(imageResId[0]);
            decorView.addView(guideImage);
            ViewGroup.LayoutParams params = guideImage.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Glide.with(HomeActivity.this).load(imageResId[0]).into(guideImage);
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideIndex++;
                    if (guideImage != null && guideIndex < imageResId.length) {
                        Glide.with(HomeActivity.this).load(imageResId[guideIndex]).into(guideImage);
                    } else {
                        if (guideImage != null) {
                            guideImage.setVisibility(View.GONE);
                            decorView.removeView(guideImage);
                            if (channelType == 3) {
                                showRedPacket();
                            }
                        }
                    }
                }
            });
        } else {
            if (channelType == 3) {
                showRedPacket();
            }
        }

    }

    private void loginChatServer(String token) {
        if (!TextUtils.isEmpty(token) && !EMClient.getInstance().isLoggedInBefore()) {
            SharedPreferences sharedPreferences = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
            int userId = sharedPreferences.getInt("userId", 0);
            String userIdString = String.valueOf(userId);
            EMClient.getInstance().login(userIdString + "", "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            fetchUserProfile();
                            DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                            Log.d("main", "重新聊天服务器成功！");
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    private void verifyToken(final String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        Log.e("lannetixLog", "token校验接口传递token参数");
        HWOkHttpUtil.post("http://app-server.example/" + ApiPaths.CHECK_TOKEN, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tokenRetryCount == 0) {
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
                    BaseApplinaction.isValidToken = true;
                    tokenRetryCount++;
                    loadingDialog.dismiss();
                } else {
                    BaseApplinaction.isValidToken = true;
                }
                if (!token.isEmpty()) {
                    verifyToken(token);
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                CheckThirdPartyCallBack tokenCallBack = new Gson().fromJson(response, CheckThirdPartyCallBack.class);
                if (tokenCallBack != null && tokenCallBack.getStatus() == 0) {
                    BaseApplinaction.isValidToken = true;
                    fetchShowMessageCount();
                } else {
                    BaseApplinaction.isValidToken = false;
                }
                loadingDialog.dismiss();
            }
        });
    }

    private void fetchLatestMessage() {
        Map<String, String> map = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferences("Userlogin", MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        map.put("token", token);
        map.put("currentPage", "1");
        map.put("pageSize", "5");
        HWOkHttpUtil.post("http://app-server.example/" + ApiPaths.MESSAGE_NOTIFY, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                MessageNotify parseData = gson.fromJson(response, MessageNotify.class);
                if (parseData != null && parseData.getStatus() == 0 && parseData.getData() != null && parseData.getData().getContent() != null && parseData.getData().getContent().size() != 0) {
                    latestNotifyContent = parseData.getData().getContent().get(0);

                    if (conversation != null && conversation.getLastMessage() == null && latestNotifyContent != null) {
                        EMMessage message = EMMessage.createTxtSendMessage(latestNotifyContent.getDesription(), "admin");
                        if (message != null) {
                            message.setFrom("admin");
                            EMClient.getInstance().chatManager().saveMessage(message);
                        }
                        if (newsFragment != null && newsFragment.conversationListFragment != null) {
                            newsFragment.conversationListFragment.refresh();
                        }
                    }
                }
            }
        });
    }

    private void fetchUserProfile() {
        Map<String, String> map = new HashMap<>();
        String fid = PreferenceManager.getInstance().getCurrentUsername();
        map.put("fid", fid);
        HWOkHttpUtil.post("http://app-server.example/" + ApiPaths.USER_INFO, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("lannetixLog", "accept friend" + response);
                Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                if (userInfo != null && userInfo.getStatus() == 0 && userInfo.getData() != null) {
                    if (userInfo.getData().getPicUrl() != null) {
                        PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getData().getPicUrl().toString());
                    }
                    if (userInfo.getData().getNickname() != null) {
                        PreferenceManager.getInstance().setCurrentUserNick(userInfo.getData().getNickname().toString());
                        new Thread() {
                            public void run() {
                                // 更新当前用户的nickname
                                EMClient.getInstance().updateCurrentUserNick(userInfo.getData().getNickname());
                            };
                        }.start();
                    }
                    if (userInfo.getData().getUserName() != null) {
                        PreferenceManager.getInstance().setCurrentUserName(userInfo.getData().getUserId() + "");
                    }
                }
            }
        });
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        channelIcon.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        danceTab.setOnClickListener(this);
        findTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        initialPosition = getIntent().getIntExtra("position", 3);

        if (NetWorkUtils.getNetworkType(this) != -1) {
            loadingDialog.show();
            if (BaseApplinaction.isForgetPass) {
                token = getIntent().getStringExtra("token");

            }
            if (token != null && !token.isEmpty()) {
                verifyToken(token);
            } else {
                loadingDialog.dismiss();
            }
        } else {
            BaseApplinaction.isValidToken = true;

        }
        switchTab(initialPosition);
    }

    private Gson gson;
    private RedPacketDialog redPacketDialog;
    private ShareDialog shareDialog;

    private void showRedPacket() {
        if (!canShowRedPacket) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences("Userlogin", MODE_PRIVATE);
        token = preferences.getString("token", "");
        String lat = preferences.getString("latitude", "");
        String lng = preferences.getString("longitude", "");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("lat", lat);
        map.put("lng", lng);
        HWOkHttpUtil.post("http://app-server.example/" + ApiPaths.FRIEND_EXTENSION, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                canShowRedPacket = true;
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("HomeActivity.onResponse" + response);
                if (!TextUtils.isEmpty(response)) {
                    FriendRexgetensionByUserEntity FriendRexgetensionByUserEntity = gson.fromJson(response, FriendRexgetensionByUserEntity.class);
                    if (FriendRexgetensionByUserEntity != null && FriendRexgetensionByUserEntity.getData() != null) {
                        switch (FriendRexgetensionByUserEntity.getData().getType()) {
                            case 1:
                                canShowRedPacket = false;
                                if (redPacketDialog == null) {
                                    redPacketDialog = new RedPacketDialog(HomeActivity.this, FriendRexgetensionByUserEntity.getData().getImg(), 1);
                                }
                                redPacketDialog.show();
                                break;

                            case 2:
                                canShowRedPacket = false;
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(HomeActivity.this);
                                }
                                shareDialog.show();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    private void showLoginExpiredDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setSingleButton(true);
        dialog.setTitle("温馨提示");
        dialog.setMessage("登录已失效，请重新登录");
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearLoginInfo();
                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this,
                        LoginEnterActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 清除登录信息
     */
    private void clearLoginInfo() {
        System.out.println("LoginActivity.onCreatelogout222");
        if (userPrefs == null) {
            userPrefs = this.getSharedPreferences("Userlogin", MODE_PRIVATE);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("Userlogin", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", "");
        editor.putString("telephone", "");
        editor.putString("pwd", "");
        editor.putInt("userId", 0);

        SharedPreferences preferences = sharedPreferences;
        int type = preferences.getInt("type", 0);
        String accessToken = preferences.getString("accessToken", null);
        if (type != 0 && accessToken != null) {
            editor.putInt("type", 0);
            editor.putString("accessToken", null);
            editor.putBoolean("islogin", false);
            if (type == 2) {
                logout(SHARE_MEDIA.WEIXIN);
            } else if (type == 1) {
                logout(SHARE_MEDIA.QQ);
            }
        }
        editor.commit();
        DemoHelper.getInstance().reset();
        PreferenceManager.getInstance().setIsHasCache(false);
        PreferenceManager.getInstance().setCurrentUserRealName("");
        PreferenceManager.getInstance().setCurrentUserNick("");
        PreferenceManager.getInstance().setCurrentUserAvatar("");
        PreferenceManager.getInstance().setCurrentUserName("");
        EMClient.getInstance().logout(true);
        DemoDBManager.getInstance().deleteGroupsAbout();
    }

    /**
     * 秀场获取消息数
     */
    private void fetchShowMessageCount() {
        if (!token.isEmpty()) {
            BaseApplinaction.showMessageNum = 0;
            Map<String, String> map = new HashMap<>();
            map.put("token", token + "");
            HWOkHttpUtil.post("http://app-server.example/" + ApiPaths.SHOW_MESSAGE_NUM, map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("lannetixLog", "秀场消息数的数据==" + response);
                    JSONObject obj;
                    int status = 0;
                    String strData = "";
                    try {
                        obj = new JSONObject(response);
                        status = obj.getInt("status");
                        strData = obj.getString("data");
                        if (status == 0) {
                            BaseApplinaction.showMessageNum = Integer.parseInt(strData);
                            setShowMessageNum(BaseApplinaction.showMessageNum + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private void checkAppUpdate() {
        HashMap map = new HashMap();
        HWOkHttpUtil.post("http://app-server.example/" + ApiPaths.AUTO_UPDATE, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AutoUpdateData data = new Gson().fromJson(response, AutoUpdateData.class);
                if (data != null && data.getStatus() == 0) {
                    if (data.getData() != null && data.getData().getContent() != null) {
                        updateContent = data.getData().getContent().replace("\\n", "\n");
                        Log.e("lannetixLog", updateContent);
                    }
                    updateFlag = data.getData().getFlag();
                    versionName = data.getData().getVersionName();
                    versionCode = data.getData().getVersionCode();
                    if (data.getData().getAppUrl() != null) {
                        appUrl = data.getData().getAppUrl();
                    }
                    final Bundle bd = new Bundle();
                    bd.putString("flag", String.valueOf(updateFlag));
                    bd.putString("versionCode", String.valueOf(versionCode));
                    bd.putString("versionName", versionName);
                    bd.putString("content", updateContent);
                    bd.putString("appUrl", appUrl);
                    if (versionCode > getAppVersionCode()) {
                        final AutoUpdateDialog autoUpdateDialog = new AutoUpdateDialog(HomeActivity.this, bd);
                        if (HomeActivity.this != null && BaseApplinaction.isValidContext(HomeActivity.this)) {
                            autoUpdateDialog.show();
                        }
                    }
                    if (data.getData() != null) {
                        String patchUrl = data.getData().getPatchUrl();
                        int patchCode = data.getData().getPatchCode();
                    }
                }
            }
        });
    }

    private void logout(SHARE_MEDIA media) {
        UMShareAPI.get(this).deleteOauth(this, media, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
            }
        });
    }

    public void refreshUnreadCount() {
        updateUnreadBadge(getTotalUnreadCount());
    }

    public void updateUnreadBadge(int count) {
        if (count <= 0) {
            unreadBadgeView.setVisibility(View.GONE);
            BadgeUtil.setBadgeCount(this, 0);
        } else if (count > 99) {
            count = 99;
            unreadBadgeView.setText(count + "");
            unreadBadgeView.setVisibility(View.VISIBLE);
            BadgeUtil.setBadgeCount(this, count);
        } else {
            unreadBadgeView.setText(count + "");
            unreadBadgeView.setVisibility(View.VISIBLE);
            BadgeUtil.setBadgeCount(this, count);
        }
    }

    /**
     * 隐藏所有的Fragment
     */
    public void hideAllFragments(FragmentTransaction ft) {
        if (channelFragment != null) {
            ft.hide(channelFragment);
        }
        if (newsFragment != null) {
            ft.hide(newsFragment);
        }
        if (troopsFragment != null) {
            ft.hide(troopsFragment);
        }
        if (findFragment != null) {
            ft.hide(findFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    /**
     * 设置显示消息数
     */
    public void setShowMessageNum(String strData) {
        BaseApplinaction.showMessageNum = Integer.parseInt(strData);
    }

    /**
     * 获取未读消息数
     */
    public int getTotalUnreadCount() {
        //新的未读朋友信息消息数
        int unReadFriendNum = new InviteMessgeDao(this).getUnreadMessagesCount();

        // 获取未读消息数
        int unreadMsgSum = 0;
        //聊天室消息未读数
        int unreadChatNum = 0;
        unreadMsgSum = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                unreadChatNum += conversation.getUnreadMsgCount();
            }
        }
        System.out.println("NewsFragment.getUnreadMsgCountTotal" + (unreadMsgSum - unreadChatNum));
        return unreadMsgSum - unreadChatNum + unReadFriendNum;
    }

    public void switchTab(int position) {
        resetTabStates();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // 隐藏其他的Fragment
        hideAllFragments(ft);
        switch (position) {
            case 1:
                if (token.isEmpty()) {
                    ActivityUtils.startActivityAndFinish(HomeActivity.this, LoginEnterActivity.class);
                    return;
                } else {
                    // 在消息页再次点击时区分单击与双击
                    if (currentTab == 1 && newsFragment != null) {
                        isRecentClick = false;
                        if (SystemClock.uptimeMillis() - lastClickTime <= clickIntervalMillis) {
                            isRecentClick = true;
                        }
                        if (!isRecentClick) {
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    HomeActivity.this.runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (isRecentClick) {
                                                newsFragment.onTabDoubleClick();
                                            } else {
                                                newsFragment.onTabReselected();
                                            }
                                            isRecentClick = false;
                                        }
                                    });
                                }
                            }, clickIntervalMillis);
                        }
                        lastClickTime = SystemClock.uptimeMillis();
                    }
                    currentTab = 1;
                    showGuideImages(1, R.mipmap.teach2);
                    newsIcon.setBackgroundResource(R.mipmap.yd_xx);
                    newsText.setTextColor(0xffe34046);
                    if (newsFragment != null) {
                        ft.show(newsFragment);
                    } else {
                        newsFragment = new NewsFragment();
                        ft.add(R.id.fl_home_top, newsFragment);
                    }
                }
                break;

            case 2:
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(HomeActivity.this, LoginEnterActivity.class);
                    return;
                } else {
                    currentTab = 2;
                    showGuideImages(2, R.mipmap.teach3);
                    danceIcon.setBackgroundResource(R.mipmap.yd_wudui);
                    danceText.setTextColor(0xffe34046);
                    if (troopsFragment != null) {
                        ft.show(troopsFragment);
                        //首次进入及Fragment用户内容及状态更新
                        if (PreferenceManager.getInstance().getDanceRefresh()) {
                            System.out.println("HomeActivity.showFragment" + PreferenceManager.getInstance().getCurrentUsername());
                            troopsFragment.refreshForUser(Integer.parseInt(PreferenceManager.getInstance().getCurrentUsername()));
                            PreferenceManager.getInstance().setDanceRefresh(false);
                            if (mineFragment != null) {
                                mineFragment.refreshUserInfo();
                            }
                        }
                    } else if (troopsFragment == null) {
                        troopsFragment = new TroopsFragment();
                        ft.add(R.id.fl_home_top, troopsFragment);
                    }
                }
                break;
            case 3:
                currentTab = 3;
                showGuideImages(3, R.mipmap.teach1);
                channelIcon.setBackgroundResource(R.mipmap.img_home_tab_channel_true);
                if (channelFragment != null) {
                    ft.show(channelFragment);
                } else if (channelFragment == null) {
                    channelFragment = new ChannelFragment();
                    ft.add(R.id.fl_home_top, channelFragment);
                }
                break;
            case 4:
                currentTab = 4;
                showGuideImages(4, R.mipmap.teach40, R.mipmap.teach42, R.mipmap.teach43);
                findIcon.setBackgroundResource(R.mipmap.yd_fx);
                findText.setTextColor(0xffe34046);
                if (findFragment != null) {
                    ft.show(findFragment);
                } else if (findFragment == null) {
                    findFragment = new FindFragment();
                    ft.add(R.id.fl_home_top, findFragment);
                }
                break;
            case 5:
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(HomeActivity.this, LoginEnterActivity.class);
                    return;
                } else {
                    currentTab = 5;
                    showGuideImages(5, R.mipmap.teach5, R.mipmap.teach6, R.mipmap.teach7, R.mipmap.teach8);
                    mineIcon.setBackgroundResource(R.mipmap.yd_wd);
                    mineText.setTextColor(0xffe34046);
                    if (mineFragment != null) {
                        ft.show(mineFragment);
                    } else if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        ft.add(R.id.fl_home_top, mineFragment);
                    }
                }
                break;
        }
        ft.commit();
    }

    /**
     * 重置底部Tab状态
     */
    public void resetTabStates() {
        channelIcon.setBackgroundResource(R.mipmap.img_home_tab_channel_true);
        newsIcon.setBackgroundResource(R.mipmap.yd_xx);
        danceIcon.setBackgroundResource(R.mipmap.yd_wudui);
        findIcon.setBackgroundResource(R.mipmap.yd_fx);
        mineIcon.setBackgroundResource(R.mipmap.yd_wd);
        newsText.setTextColor(0xff777777);
        danceText.setTextColor(0xff777777);
        findText.setTextColor(0xff777777);
        mineText.setTextColor(0xff777777);
    }

    public int getAppVersionCode() {
        int i = 0;
        PackageManager localPackageManager;
        try {
            localPackageManager = getPackageManager();
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(getPackageName(), 0);
            i = localPackageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (newsFragment != null) {
            newsFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (troopsFragment != null) {
            troopsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        token = getSharedPreferences("Userlogin", MODE_PRIVATE).getString("token", "");
        resetTabStates();
        switch (v.getId()) {
            case R.id.ll_home_news:
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(HomeActivity.this, LoginEnterActivity.class);
                } else if (BaseApplinaction.isValidToken) {
                    loginChatServer(token);
                    switchTab(1);
                } else {
                    if (!token.isEmpty()) {
                        showLoginExpiredDialog();
                    }
                }
                break;
            case R.id.ll_home_dance:
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(HomeActivity.this, LoginEnterActivity.class);
                } else if (BaseApplinaction.isValidToken) {
                    switchTab(2);
                } else {
                    if (!token.isEmpty()) {
                        showLoginExpiredDialog();
                    }
                }
                break;
            case R.id.img_home_channel:
                switchTab(3);
                break;
            case R.id.ll_home_find:
                switchTab(4);
                break;
            case R.id.ll_home_mine:
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(HomeActivity.this, LoginEnterActivity.class);
                } else if (BaseApplinaction.isValidToken) {
                    switchTab(5);
                } else {
                    if (!token.isEmpty()) {
                        showLoginExpiredDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        canShowRedPacket = true;
        BaseApplinaction.addActivity(this);
        UmengUpdateAgent.update(this);
        context = this;
        checkAppUpdate();
        gson = new Gson();
        acceptFriendReceiver = new AcceptFriendMsg();
        IntentFilter filter = new IntentFilter("com.lannetix.accept");
        registerReceiver(acceptFriendReceiver, filter);
        channelTab = (LinearLayout) findViewById(R.id.ll_home_channel);
        channelIcon = (ImageView) findViewById(R.id.img_home_channel);

        mineTab = (LinearLayout) findViewById(R.id.ll_home_mine);
        mineText = (TextView) findViewById(R.id.tv_home_mine);
        mineIcon = (ImageView) findViewById(R.id.img_home_mine);

        findTab = (LinearLayout) findViewById(R.id.ll_home_find);//发现
        findText = (TextView) findViewById(R.id.tv_home_find);
        findIcon = (ImageView) findViewById(R.id.img_home_find);

        danceTab = (LinearLayout) findViewById(R.id.ll_home_dance);
        danceText = (TextView) findViewById(R.id.tv_home_dance);
        danceIcon = (ImageView) findViewById(R.id.img_home_dance);

        newsTab = (LinearLayout) findViewById(R.id.ll_home_news);
        newsText = (TextView) findViewById(R.id.tv_home_news);
        newsIcon = (ImageView) findViewById(R.id.img_home_news);
        SharedPreferences sharedPreferences = getSharedPreferences("Userlogin",
                Context.MODE_PRIVATE);

        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                System.out.println("NewsFragment.onCmdMessageReceived");
                for (EMMessage message : messages) {
                    try {
                        String flag = message.getStringAttribute("flag");
                        System.out.println("NewsFragment.onCmdMessageReceived" + flag);
                        System.out.println(flag == null);
                        if (flag != null) {
                            String strData = message.getStringAttribute("showNum");
                            System.out.println("NewsFragment.onCmdMessageReceived" + strData);
                            setShowMessageNum(strData);
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };

        token = sharedPreferences.getString("token", "");
        Log.i("HomeActivity:", "onCreate");
        unreadBadgeView = (TextView) findViewById(R.id.unread_msg_number);

        newsFragment = new NewsFragment();
        fragmentManager.beginTransaction().add(R.id.fl_home_top, newsFragment).commit();
        initData();
        try {
            //首次进入
            boolean f = PreferenceManager.getInstance().getIsFirstInto();
            if (f) {
                // 准备跟客服发送的消息
                conversation = EMClient.getInstance().chatManager().getConversation("admin", null, true);
                fetchLatestMessage();
                PreferenceManager.getInstance().setIsFirstInto(false);
            }
        } catch (Exception e) {

        }
        HWOkHttpUtil.post("http://app-server.example//redswitch", new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("HomeActivity.onResponse" + response);
                if (!TextUtils.isEmpty(response)) {
                    RedSwitchEntity redSwitchEntity = new Gson().fromJson(response, RedSwitchEntity.class);
                    if (redSwitchEntity != null && redSwitchEntity.getData() != null) {
                        PreferenceManager.getInstance().setGameShareUrl(redSwitchEntity.getData().getSwitchDetail());
                        PreferenceManager.getInstance().setRedSwitch(redSwitchEntity.getData().getStatus() == 1);
                    }
                }
            }
        });
        Log.e("lannetixLog", "当前渠道名:" + GetMianMetaData.getAppMetaData(this, "UMENG_CHANNEL"));
        // 从分享进入时跳转到转发页面
        if ("share".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(HomeActivity.this, ForwardMessageActivity.class));
                }
            }, 3500);
        }
    }

    @Override
    protected void onDestroy() {
        canShowRedPacket = true;
        if (NewsFragment.instance != null && NewsFragment.instance.conversationListFragment != null && NewsFragment.instance.conversationListFragment.conversationListView != null && NewsFragment.instance.conversationListFragment.conversationListView.adapter != null) {
            NewsFragment.instance.conversationListFragment.conversationListView.adapter.saveBottleMessageInfo();
        }
        if (this != null && acceptFriendReceiver != null) {
            this.unregisterReceiver(acceptFriendReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long l = System.currentTimeMillis();
                if (l - lastBackPressTime > 2000) {
                    toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                    toast.show();
                    lastBackPressTime = l;
                } else {
                    toast.cancel();
                    BaseApplinaction.exitAllActivity();
                    return super.onKeyDown(keyCode, event);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        canShowRedPacket = intent.getBooleanExtra("showRedPackage", false);
        if (canShowRedPacket) {
            showRedPacket();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (redPacketDialog != null) {
            redPacketDialog.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (findFragment != null) {
            findFragment.refresh();
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        int position = getIntent().getIntExtra("position", 3);
        if (position != 0) {
            switchTab(position);
        }
        getIntent().putExtra("position", 0);

        MobclickAgent.onResume(this);
        refreshUnreadCount();
        Intent intent = getIntent();
        int chatType = intent.getIntExtra("chatType", 1);
        String userId = intent.getStringExtra("userId");
        if (intent.getBooleanExtra("chat", false)) {
            if (token.isEmpty()) {
                ActivityUtils.startActivityAndFinish(HomeActivity.this, LoginEnterActivity.class);
            } else {
                //跳转到聊天
                startActivity(new Intent(this, ChatActivity.class).putExtra("chatType", chatType).putExtra("userId", userId));
                intent.putExtra("chat", false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null) {
            outState.remove("android:support:fragments");
        }

    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    public class AcceptFriendMsg extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnreadCount();
        }
    }
}
