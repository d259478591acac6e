package com.lannetix.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lannetix.activity.SpreadPersonalDateActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.config.ContentUrls;
import com.lannetix.dialog.InviteRewardDialog;
import com.lannetix.entity.AdData;
import com.lannetix.entity.AutoUpdateEntity;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.entity.ShakeBackGroundDataBean;
import com.lannetix.entity.ShareCardDateBean;
import com.lannetix.entity.SysProperties;
import com.lannetix.entity.SystemNoticeEntity;
import com.lannetix.entity.UserInfo;
import com.lannetix.entivity.FriendRexgetensionByUserEntity;
import com.lannetix.fragment.DanceHomeFragment;
import com.lannetix.fragment.DanceSelectiveIDFragment;
import com.lannetix.fragment.FindFragment;
import com.lannetix.fragment.HomeFragment;
import com.lannetix.fragment.MineFragment;
import com.lannetix.fragment.NewsFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.MallMessageData;
import com.lannetix.message.entity.MessageHome;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.sv.fragment.SvMineHomeFragment;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GetMianMetaData;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.AutoUpdateDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.ShareInnerDialog;
import com.lannetix.view.homeview.HomeAdDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;
import com.hyphenate.chatuidemo.utils.BadgeUtil;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.domain.FriendList;
import com.microquation.linkedme.android.LinkedME;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;

public class HomeActivity extends BaseActivity implements View.OnClickListener, EMCallBack {
    public static HomeActivity instance = null;

    private LinearLayout ll_home_channel;//频道
    private ImageView img_home_channel;
    private LinearLayout ll_home_mine;//我的
    private TextView tv_home_mine;
    private ImageView img_home_mine;
    private LinearLayout ll_home_find;//发现
    private TextView tv_home_find;
    private ImageView img_home_find;
    private LinearLayout ll_home_dance;//舞会
    private TextView tv_home_dance;
    private ImageView img_home_dance;
    private LinearLayout ll_home_news;//消息
    private TextView tv_home_news;
    private ImageView img_home_news;
    private ImageView iv_welcome;  //进入APP的欢迎界面
    private TextView unreadMsgNumber;//未读消息数的展示控件
    private int currentTab = 3;//当前tab页面
    private String token;
    private int lastTab = 3;//上一次切换到的tab页面
    private Toast mToast;
    private Context context;//上下文
    private HomeAdDialog adDialog;//首页广告弹出框
    private PollTimer pollTimer;
    private AcceptFriendMsg acceptFriendMsg;
    private Gson gson;

    private String UPDATE_INFO = "";
    private int UPDATE_FLAG = 0;
    private String ONLINE_VERSIONNAME = "";
    private String UPDATE_MD5 = "";
    private int ONLINE_VERSIONCODE = 0;
    private String FORCE_UPDATE_URL = "";

    /**
     * 首页频道fragment
     */
    public HomeFragment homeFragment;
    /**
     * 消息fragment
     */
    private NewsFragment newsFragment;
    /**
     * 舞会fragment
     */
    private DanceHomeFragment danceHomeFragment;
    /**
     * 舞会fragment
     */
    private DanceSelectiveIDFragment danceIDFragment;
    /**
     * 秀场fragment
     */
    private SvMineHomeFragment svFragment;
    /**
     * 发现fragment
     */
    private FindFragment findFragment;
    /**
     * 我的fragment
     */
    private MineFragment mineFragment;

    FragmentManager fragmentManager = getSupportFragmentManager();

    EMMessageListener messageListener;

    long lastNewsClickTime = 0;
    long doubleClickInterval = 360;
    boolean isDoubleClick; //是否双击频道

    Timer timer = new Timer();

    private long mExitTime = 0;

    public List<MallMessageData.DataBean> mallMessageData;

    public List<MallMessageData.DataBean> mallMessageList;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }


    /**
     * 按键响应：按两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mExitTime) > 2000) {

                    mToast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                    mToast.show();
                    mExitTime = currentTime;
                    return true;
                } else {

                    mToast.cancel();
                    if (PublicResource.getInstance().getIsMusicPlay() == 1) {
                        PublicResource.getInstance().setIsMusicPlay(-1);
                        Intent intent = new Intent();
                        intent.setAction("com.lannetix.service.MusicService");
                        intent.putExtra("state", 5);
                        intent.putExtra("isbyvalue", false);
                        intent.setPackage(getPackageName());
                        startService(intent);
                    }
                    BaseApplinaction.exitAllActivity();


                }

                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面切换入口
     *
     * @param type
     */
    public void switchTab(int type) {
        resetTabIcons();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (type) {
            case 1:
                if (token.isEmpty()) {
                    ActivityUtils.startActivityAndFinish(this, LoginChooseActivity.class);
                    return;
                }

                if (lastTab == 1 && newsFragment != null) {
                    isDoubleClick = false;
                    if ((SystemClock.uptimeMillis() - lastNewsClickTime) <= doubleClickInterval) {
                        isDoubleClick = true;
                    }
                    if (!isDoubleClick) {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {

                                        if (isDoubleClick) {//双击
                                            newsFragment.onTabDoubleClick();
                                        } else {
                                            newsFragment.onTabReselected();
                                        }
                                        isDoubleClick = false;
                                    }
                                });
                            }
                        }, doubleClickInterval);
                    }

                    lastNewsClickTime = SystemClock.uptimeMillis();
                }

                lastTab = 1;
                img_home_news.setBackgroundResource(R.mipmap.home_xx_yes);
                if (newsFragment != null) {
                    hideAllFragments(transaction);
                    transaction.show(newsFragment);
                } else {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.fl_home_top, newsFragment);
                }
                Observable.timer(150L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object delay) {
                        newsFragment.onTabShown();
                    }
                });
                break;
            case 2:
                lastTab = 2;
                img_home_dance.setBackgroundResource(R.mipmap.sv_home_yes);
                hideAllFragments(transaction);
                if (svFragment != null) {
                    transaction.show(svFragment);
                } else {
                    svFragment = new SvMineHomeFragment();
                    transaction.add(R.id.fl_home_top, svFragment);
                }

                break;
            case 3:
                lastTab = 3;
                if (homeFragment != null) {
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_home_top, homeFragment);
                }

                break;
            case 4:
                lastTab = 4;
                img_home_find.setBackgroundResource(R.mipmap.home_fx_yes);
                if (findFragment != null) {
                    transaction.show(findFragment);
                } else {
                    findFragment = new FindFragment();
                    transaction.add(R.id.fl_home_top, findFragment);
                }
                break;
            case 5:
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(this, LoginChooseActivity.class);
                    return;
                }
                lastTab = 5;
                img_home_mine.setBackgroundResource(R.mipmap.home_me_yes);
                if (mineFragment != null) {
                    transaction.show(mineFragment);
                } else {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_home_top, mineFragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }


    //重置状态
    public void resetTabIcons() {
        img_home_news.setBackgroundResource(R.mipmap.home_xx_no);
        img_home_dance.setBackgroundResource(R.mipmap.sv_home_no);
        img_home_find.setBackgroundResource(R.mipmap.home_fx_no);
        img_home_mine.setBackgroundResource(R.mipmap.home_me_no);
    }

    public static boolean showSvTab = false;


    @Override
    public void onResume() {
        super.onResume();
        LinkedME.getInstance().setImmediate(true);

        if (PreferenceManager.getInstance().isNeedUpdateFriend()) {
            DemoHelper.getInstance().asyncFetchContactsFromServer(null);
        }
        if (showSvTab) {
            switchTab(2);
            showSvTab = false;
        }
        if (findFragment != null)
            findFragment.updateBottleCount();

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        int position = getIntent().getIntExtra("position", 3);
        if (position != 0) {//0表示已处理过

            switchTab(position);
        }
        getIntent().putExtra("position", 0);

        refreshUnreadBadge();

        int chatType = getIntent().getIntExtra("chatType", 1);
        String toChatUsername = getIntent().getStringExtra("userId");
        if (getIntent().getBooleanExtra("chat", false)) {
            if (token.isEmpty()) {
                ActivityUtils.startActivityAndFinish(this, LoginChooseActivity.class);
                return;
            }
            startActivity(new Intent(this, ChatActivity.class).putExtra("chatType", chatType).putExtra("userId", toChatUsername));
            getIntent().putExtra("chat", false);//重置标记位，防止重复进入聊天页面
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);

        currentTab = getIntent().getIntExtra("position", 3);
        switchTab(currentTab);

    }

    /**
     * 刷新未读消息数量
     */
    public void refreshUnreadBadge() {
        if (homeFragment != null) {
            homeFragment.refreshMessageBadge();
        }
        int count = getTotalUnreadCount();
        setUnreadBadge(count);
    }


    /**
     * 隐藏所有fragment
     *
     * @param transaction
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {//首页
            transaction.hide(homeFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (danceHomeFragment != null) {
            transaction.hide(danceHomeFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (svFragment != null) {
            transaction.hide(svFragment);
        }
        if (danceIDFragment != null) {
            transaction.hide(danceIDFragment);
        }
    }

    /**
     * 设置未读消息数量
     *
     * @param totalUnreadCount
     */
    public void setUnreadBadge(int totalUnreadCount) {
        if (totalUnreadCount <= 0) {
            unreadMsgNumber.setVisibility(View.GONE);
            BadgeUtil.setBadgeCount(this, 0);
        } else {
            if (totalUnreadCount > 99) {
                unreadMsgNumber.setText("99+");
            } else {
                unreadMsgNumber.setText(totalUnreadCount + "");
            }
            unreadMsgNumber.setVisibility(View.VISIBLE);
            BadgeUtil.setBadgeCount(this, totalUnreadCount);
        }
    }

    /**
     * 未读消息提示点更新处理
     *
     * @param momentsNumber
     */
    public void setMomentsNumber2(String momentsNumber) {
        int momentsNumber2 = Integer.parseInt(momentsNumber);
        PublicResource.getInstance().setMomentsNumber(momentsNumber2);
    }

    EMConversation adminConversation;

    private void initViews() {
        isHomeResume = true;
        checkUpdate();
        gson = new Gson();
        acceptFriendMsg = new AcceptFriendMsg();
        IntentFilter filter = new IntentFilter("com.lannetix.accept");
        registerReceiver(acceptFriendMsg, filter);
        iv_welcome = (ImageView) findViewById(R.id.iv_welcome);
        ll_home_channel = (LinearLayout) findViewById(R.id.ll_home_channel);
        img_home_channel = (ImageView) findViewById(R.id.img_home_channel);
        ll_home_mine = (LinearLayout) findViewById(R.id.ll_home_mine);
        tv_home_mine = (TextView) findViewById(R.id.tv_home_mine);
        img_home_mine = (ImageView) findViewById(R.id.img_home_mine);
        ll_home_find = (LinearLayout) findViewById(R.id.ll_home_find);
        tv_home_find = (TextView) findViewById(R.id.tv_home_find);
        img_home_find = (ImageView) findViewById(R.id.img_home_find);
        ll_home_dance = (LinearLayout) findViewById(R.id.ll_home_dance);
        tv_home_dance = (TextView) findViewById(R.id.tv_home_dance);
        img_home_dance = (ImageView) findViewById(R.id.img_home_dance);
        ll_home_news = (LinearLayout) findViewById(R.id.ll_home_news);
        tv_home_news = (TextView) findViewById(R.id.tv_home_news);
        img_home_news = (ImageView) findViewById(R.id.img_home_news);

        messageListener = new EMMessageListener() {
            // 收到新消息
            public void onMessageReceived(List<EMMessage> messages) {

            }

            // 收到新的CMD消息
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMCmdMessageBody _body = (EMCmdMessageBody) message.getBody();
                    String cmdAction = _body.action();
                    if ("group_nick_update".equalsIgnoreCase(cmdAction)) {
                        String groupId = message.getStringAttribute("groupId", "");
                        String newGroupNick = message.getStringAttribute("newGroupNick", "");
                        if (!TextUtils.isEmpty(groupId)) {
                            if (!TextUtils.isEmpty(groupId)) {
                                PreferenceManager.getInstance().putNickNameInGroup(groupId, newGroupNick);
                            }
                        }
                    } else {
                        String sysNoticeExtension = message.getStringAttribute("sysNoticeExtension", "");
                        if (!TextUtils.isEmpty(sysNoticeExtension)) {
                            // 接受到系统消息通知

                            SystemNoticeEntity systemNoticeEntity = JSON.parseObject(sysNoticeExtension, SystemNoticeEntity.class);

                            if (systemNoticeEntity != null) {
                                switch (systemNoticeEntity.getFlag()) {
                                    case 64:
                                        PublicResource.getInstance().setJoinNum(PublicResource.getInstance().getJoinNum() - 1);
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                EventBus.getDefault().post(new EventBusMessage(7, ""));
                                            }
                                        });
                                        continue;
                                    case 65://申请加群

                                        PublicResource.getInstance().setJoinNum(PublicResource.getInstance().getJoinNum() + 1);
                                        runOnUiThread(new Runnable() {
                                            public void run() {

                                                EventBus.getDefault().post(new EventBusMessage(7, ""));
                                            }
                                        });
                                        continue;
                                    case 6:
                                        int status = systemNoticeEntity.getGroupStatus();
                                        if (status == 0) {
                                            //状态正常
                                            PreferenceManager.getInstance().setGroupInBlacklist(systemNoticeEntity.getGroupId(), false);
                                        } else {
                                            PreferenceManager.getInstance().setGroupInBlacklist(systemNoticeEntity.getGroupId(), true);
                                        }
                                        continue;
                                    case 7:
                                        continue;
                                    case 8: {//被系统移出群聊
                                        FriendList.DataBean.MyGroupMemberListBean bean = DemoDBManager.getInstance().getGroup(systemNoticeEntity.getGroupId());
                                        String groupName = "一个";
                                        if (bean != null) {
                                            groupName = bean.getGroupName().toString();
                                        }
                                        final String noticeGroupName = groupName;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final MyAlertDialog dialog = new MyAlertDialog(HomeActivity.this);
                                                dialog.setTitle("提示");
                                                dialog.setMessage("你在" + noticeGroupName + "群聊中发送违规内容，已被系统移出该群聊");
                                                dialog.setSingleButton(true);
                                                dialog.setNegativeButton("知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                        continue;
                                    }

                                    case 66://同意舞队申请
                                        sendBroadcast(new Intent("com.hw.newd"));
                                        PublicResource.getInstance().setDanceVerify(2);
                                        PublicResource.getInstance().setMemberType(4);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (currentTab == 2) {
                                                    switchTab(2);
                                                }

                                                final MyAlertDialog dialog = new MyAlertDialog(HomeActivity.this);
                                                dialog.setTitle("提示");
                                                dialog.setMessage("恭喜您，您申请的舞队同意了您的申请");
                                                dialog.setSingleButton(true);
                                                dialog.setNegativeButton("知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                EventBus.getDefault().post(new EventBusMessage(9, "刷新舞队首页数据"));

                                            }
                                        });

                                        break;
                                    case 67://拒绝舞队申请
                                        PublicResource.getInstance().setDanceVerify(0);
                                        PublicResource.getInstance().setDanceId(0);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (currentTab == 2) {
                                                    switchTab(2);
                                                }

                                                final MyAlertDialog dialog = new MyAlertDialog(HomeActivity.this);
                                                dialog.setTitle("提示");
                                                dialog.setMessage("很遗憾，您申请的舞队拒绝了您的加入");
                                                dialog.setSingleButton(true);
                                                dialog.setNegativeButton("知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                            }
                                        });
                                        break;
                                    case 68://解散舞队
                                        DemoHelper.getInstance().refreshGroups(HomeActivity.this);
                                        PublicResource.getInstance().setDanceVerify(0);
                                        PublicResource.getInstance().setMemberType(0);
                                        PublicResource.getInstance().setDanceId(0);
                                        EventBus.getDefault().post(new EventBusMessage(2, "解散或退出"));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (currentTab == 2) {
                                                    switchTab(2);
                                                }

                                                final MyAlertDialog dialog = new MyAlertDialog(HomeActivity.this);
                                                dialog.setTitle("提示");
                                                dialog.setMessage("舞队解散成功");
                                                dialog.setSingleButton(true);
                                                dialog.setNegativeButton("知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                        break;
                                    case 69://被移出舞队
                                        DemoHelper.getInstance().refreshGroups(HomeActivity.this);
                                        PublicResource.getInstance().setDanceVerify(0);
                                        PublicResource.getInstance().setDanceId(0);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (currentTab == 2) {
                                                    switchTab(2);
                                                }

                                                final MyAlertDialog dialog = new MyAlertDialog(HomeActivity.this);
                                                dialog.setTitle("提示");
                                                dialog.setMessage("很遗憾，您被您所在的舞队移出了舞队");
                                                dialog.setSingleButton(true);
                                                dialog.setNegativeButton("知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        //删除消息
                        String userName;
                        //群聊天
                        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                            userName = message.getTo();
                        } else {
                            userName = message.getFrom();

                        }
                        final String msgId = message.getStringAttribute("msgId", "");
                        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(userName)) {
                            EMConversation delConversation = EMClient.getInstance().chatManager().getConversation(userName);
                            if (delConversation != null) {
                                delConversation.removeMessage(msgId);
                                newsFragment.conversationListFragment.refresh();
                            }

                        }

                        String flag = message.getStringAttribute("flag", "");
                        if (!TextUtils.isEmpty(flag)) {
                            String showNum = message.getStringAttribute("showNum", "");
                            String userAvatar = message.getStringAttribute("userAvatar", "");
                            PublicResource.getInstance().setMomentsAvatar(userAvatar);
                            setMomentsNumber2(showNum);

                        }

                    }
                }
            }

            // 收到新消息的状态变动
            public void onMessageRead(List<EMMessage> messages) {

            }

            // 收到新消息的送达状态变动
            public void onMessageDelivered(List<EMMessage> message) {
            }

            // 收到撤回消息的回调
            public void onMessageRecalled(List<EMMessage> messages) {

            }

            // 消息的状态改变
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };
        token = PublicResource.getInstance().getToken();
        Log.e("appLog:", "用户token: " + (TextUtils.isEmpty(token) ? "" : "***"));
        unreadMsgNumber = (TextView) findViewById(R.id.unread_msg_number);
        newsFragment = new NewsFragment();
        fragmentManager.beginTransaction().add(R.id.fl_home_top, newsFragment).commit();

        try {
            if (PreferenceManager.getInstance().getIsFirstInto()) {
                adminConversation = EMClient.getInstance().chatManager().getConversation("admin", EMConversation.EMConversationType.Chat, true);
                PreferenceManager.getInstance().setIsFirstInto(false);
            }
        } catch (Exception e) {

        }
        //红包开关
        HWOkHttpUtil.get(ApiUrls.redWitchUrl, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!TextUtils.isEmpty(response)) {
                    boolean isOpen = Boolean.valueOf(response);
                    PreferenceManager.getInstance().setRedSwitch(isOpen);
                }
            }
        });


        Log.e("appLog", "当前渠道名:" + GetMianMetaData.getAppMetaData(this, "UMENG_CHANNEL"));

        String from = getIntent().getStringExtra("from");
        if ("share".equalsIgnoreCase(from)) {
            //延时弹出选取聊天对象界面
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    startActivity(new Intent(HomeActivity.this, ForwardMessageActivity.class));
                }
            }, 3500);

        }


        img_home_channel.setOnClickListener(this);
        ll_home_news.setOnClickListener(this);
        ll_home_dance.setOnClickListener(this);
        ll_home_find.setOnClickListener(this);
        ll_home_mine.setOnClickListener(this);


        currentTab = getIntent().getIntExtra("position", 3);
        switchTab(currentTab);
        loadShakeBackground();
        loadShareCardData();

    }


    private void loginIm() {
        if ((!TextUtils.isEmpty(token) || "0".equalsIgnoreCase(token)) && !EMClient.getInstance().isLoggedInBefore()) {
            String account = String.valueOf(PublicResource.getInstance().getUserId());
            EMClient.getInstance().login(account + "", "CHAT_PASSWORD_PREFIX" + account, new EMCallBack() {

                @Override
                public void onSuccess() {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            // 获取好友列表
                            DemoHelper.getInstance().asyncFetchContactsFromServer(null);

                            Log.d("main", "重新聊天服务器成功！");

                        }
                    });

                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
    }

    private boolean isHomeResume;

    private void showPromoteDialogs() {
        if (!isHomeResume) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.get("https://newapi.dance-app.example/userpromote/indexRedShow", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                HomeActivity.this.isHomeResume = true;
            }

            @Override
            public void onResponse(String s, int i, Headers headers) {
                if (!TextUtils.isEmpty(s)) {
                    FriendRexgetensionByUserEntity dateBean = JSON.parseObject(s, FriendRexgetensionByUserEntity.class);
                    if (dateBean != null) {
                        int flag = dateBean.getType();//显示标记 1显示积分礼包,2显示领取邀请码界面

                        if ("WXLogin".equalsIgnoreCase(getIntent().getStringExtra("from")) && flag > 0) {
                            context.startActivity(new Intent(context, SpreadPersonalDateActivity.class)
                                    .putExtra("sex", getIntent().getStringExtra("sex"))
                                    .putExtra("openId", getIntent().getStringExtra("openId"))
                                    .putExtra("nickName", getIntent().getStringExtra("nickName"))
                                    .putExtra("picUrl", getIntent().getStringExtra("picUrl")));

                        } else
                            switch (flag) {
                                case 1://积分礼包
                                    if (pointsDialog == null) {
                                        pointsDialog = new InviteRewardDialog(HomeActivity.this, dateBean.getImg(), 1);
                                    }
                                    pointsDialog.show();
                                    break;
                                case 2://邀请码
                                    if (inviteCodeDialog == null) {
                                        inviteCodeDialog = new InviteRewardDialog(HomeActivity.this, dateBean.getImg(), 4, dateBean.getUrl());
                                    }
                                    inviteCodeDialog.show();
                                    break;
                                default:
                                    break;
                            }
                    }
                }
            }
        });
    }

    InviteRewardDialog pointsDialog;
    InviteRewardDialog inviteCodeDialog;


    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        PackageInfo packageInfo;
        int versionCode = Integer.MAX_VALUE;//获取失败时使用最大值
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Map<String, String> getParams = new HashMap<>();
        getParams.put("versionCode", String.valueOf(versionCode));


        HWOkHttpUtil.get("https://newapi.dance-app.example/system/findOnlineUpdate", getParams, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                String messageStr;
                if (!"0".equalsIgnoreCase(code)) {
                    messageStr = DecodeUtil.getMessage(headers);
                    ToastUtil.showLongToast(HomeActivity.this, messageStr);
                } else {
                    if (!TextUtils.isEmpty(response)) {

                        AutoUpdateEntity autoUpdateEntity = JSON.parseObject(response, AutoUpdateEntity.class);
                        if (autoUpdateEntity != null) {
                            if (autoUpdateEntity != null && autoUpdateEntity.getContent() != null) {
                                UPDATE_INFO = autoUpdateEntity.getContent().replace("\\n", "\n");
                            }
                            UPDATE_FLAG = autoUpdateEntity.getType();
                            UPDATE_MD5 = autoUpdateEntity.getAndroidMd5();
                            ONLINE_VERSIONNAME = autoUpdateEntity.getOnlineVersionCode();
                            ONLINE_VERSIONCODE = Integer.parseInt(autoUpdateEntity.getAppVersionCode());
                            if (autoUpdateEntity.getAppUrl() != null) {
                                FORCE_UPDATE_URL = autoUpdateEntity.getAppUrl();
                            }

                            final Bundle bundle = new Bundle();
                            bundle.putString("flag", UPDATE_FLAG + "");
                            bundle.putString("versionCode", ONLINE_VERSIONCODE + "");
                            bundle.putString("versionName", ONLINE_VERSIONNAME);
                            bundle.putString("content", UPDATE_INFO);
                            bundle.putString("appUrl", FORCE_UPDATE_URL);
                            bundle.putString("apkMd5", UPDATE_MD5);

                            if (ONLINE_VERSIONCODE > getVersionCode()) {
                                AutoUpdateDialog materialDialog = new AutoUpdateDialog(HomeActivity.this, bundle);
                                if (HomeActivity.this != null && BaseApplinaction.isValidContext(HomeActivity.this)) {
                                    materialDialog.show();
                                }
                            }

                        }
                    }
                }
            }
        });

    }

    private void logout(final SHARE_MEDIA share_media) {
        UMShareAPI.get(HomeActivity.this).deleteOauth(HomeActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {

        Map<String, String> getParams = new HashMap<>();

        if (!PublicResource.getInstance().getToken().isEmpty()) {

            getParams.put("token", PublicResource.getInstance().getToken());

            HWOkHttpUtil.get("https://newapi.dance-app.example/userinfo/getUserInfo", getParams, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    Log.e("appLog", "userInfo:" + response);

                    if (headers.get("code") != null && headers.get("code").equals("0")) {
                        UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        if (userInfo == null) return;

                        PublicResource.getInstance().setUserId(userInfo.getUserId());
                        if (userInfo.getTelephone() != null) {
                            PublicResource.getInstance().setTelephone(userInfo.getTelephone());
                        }
                        PublicResource.getInstance().setDanceId(userInfo.getDanceId());

                        PublicResource.getInstance().setUserName(userInfo.getNickname());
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
                            PublicResource.getInstance().setUserAddress(userInfo.getProName(),
                                    userInfo.getCityName(), userInfo.getAreaName(), userInfo.getStreetName());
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


                    }
                }
            });
        }
    }


    /**
     * 加载分享卡片
     */
    private void loadShareCardData() {
        String cardUrl = "https://newapi.dance-app.example/" + ContentUrls.findShareCardPath;
        Map<String, String> getParams = new HashMap<>();

        HWOkHttpUtil.get(cardUrl, getParams, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog", "分享card：" + response);
                String code = headers.get("code");
                if ("0".equals(code)) {

                    List<ShareCardDateBean> cardDateBeanList = JSON.parseArray(response, ShareCardDateBean.class);
                    if (cardDateBeanList.size() > 0) {
                        applyShareCards(cardDateBeanList);
                    }
                }
            }
        });


    }

    private void applyShareCards(List<ShareCardDateBean> cardDateBeanList) {
        for (int i = 0; i < cardDateBeanList.size(); i++) {
            switch (cardDateBeanList.get(i).getId()) {
                case 1://舞队卡片
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareDanceIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareDanceContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 2: //舞队作品卡片
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareDanceProdutionIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareDanceProdutionContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 3:  // 舞队二维码
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareDanceQrcodeIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareDanceQrcodeContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 4://视频卡片
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareVideoIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareVideoContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 5:// 图片
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareMomentSpictureIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareMomentSpictureContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 6: //学堂
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareSchoolIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareSchoolContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 7:   // 音乐
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareMusicIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareMusicContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 8://商品
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareMallGoodsIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareMallGoodsContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 9://个人主页二维码
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareMineQrcodeIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareMineQrcodeContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 10: //  邀请好友
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareInviteIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareInviteContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 13:// 游戏
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareGameIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareGameContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 14://游戏大厅
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareGameHallIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareGameHallContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 15: //互关列表
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareMutualIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareMutualContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 16: //摇一摇页面
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareShakeIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareShakeContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 17://banner
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareBannerIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareBannerContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
                case 18://直播
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareLiveIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareLiveContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;

                case 19://微博列表
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getImgPath())) {
                        PublicResource.getInstance().setShareMicroblogIcon(cardDateBeanList.get(i).getImgPath());
                    }
                    if (!StringUtils.isEmpty(cardDateBeanList.get(i).getTitleSuffix())) {
                        PublicResource.getInstance().setShareMicroblogContex(cardDateBeanList.get(i).getTitleSuffix());
                    }
                    break;
            }
        }
    }

    /**
     * 获取摇一摇背景图
     */
    private void loadShakeBackground() {
        String url = "https://newapi.dance-app.example//shake/background";
        Map<String, String> params = new HashMap<>();
        params.put("channel", 2 + "");

        HWOkHttpUtil.get(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog", "摇一摇背景" + response);
                if ("0".equals(headers.get("code"))) {
                    ShakeBackGroundDataBean dataBean = JSON.parseObject(response, ShakeBackGroundDataBean.class);
                    PublicResource.getInstance().setShakeBgIsUpdata(true);
                    if (dataBean.getDown() != null) {
                        PublicResource.getInstance().setShakeDownBg(dataBean.getDown().toString());
                    }
                    if (dataBean.getTop() != null) {
                        PublicResource.getInstance().setShakeUpBg(dataBean.getTop().toString());
                    }
                    if (dataBean.getMainFigure() != null) {
                        PublicResource.getInstance().setShakeBigBg(dataBean.getMainFigure().toString());
                    }
                    if (dataBean.getResultFigure() != null) {
                        PublicResource.getInstance().setShakeLittleBg(dataBean.getResultFigure());
                    }
                } else {
                    PublicResource.getInstance().setShakeBgIsUpdata(false);
                }

            }
        });
    }

    /**
     * 获取当前版本code
     *
     * @return
     */
    public int getVersionCode() {

        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 收到广播后刷新未读消息数
     */
    public class AcceptFriendMsg extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnreadBadge();
        }
    }


    /**
     * 获取底部所有未读消息数
     *
     * @return
     */
    public int getTotalUnreadCount() {
        // 获取未读消息数
        int totalUnreadCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        //统计消息库里未读接受邀请消息的数量
        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(HomeActivity.this);
        int unreadMessagesCountTotal = inviteMessgeDao.getUnreadMessagesCount();
        int chatRoomUnreadMsgCountTotal = 0;

        MessageHome messageHome = null;
        String homeMessage = PreferenceManager.getInstance().getHomeMessage();
        if (!TextUtils.isEmpty(homeMessage)) {
            try {

                messageHome = JSON.parseObject(homeMessage, MessageHome.class);
            } catch (Exception e) {
                messageHome = null;
            }

        }

        if (messageHome != null) {
            if (messageHome.getUnreadNum() > 0) {
                totalUnreadCount = totalUnreadCount + messageHome.getUnreadNum();
            }
        }

        // 聊天室的未读数不计入
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                chatRoomUnreadMsgCountTotal = chatRoomUnreadMsgCountTotal + conversation.getUnreadMsgCount();
            }
        }
        totalUnreadCount = (totalUnreadCount - chatRoomUnreadMsgCountTotal) + unreadMessagesCountTotal;
        return totalUnreadCount;
    }

    public void loadAdDialog() {
        int adType = 8;
        String url = "https://newapi.dance-app.example/" + ContentUrls.newadPagePath + "?adType=" + adType + "&limit=1";
        Map<String, String> params = new HashMap<>();

        HWOkHttpUtil.get(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog", "广告页======" + response);
                if ("0".equals(headers.get("code"))) {
                    AdData adData = JSON.parseObject(response, AdData.class);
                    if (adData != null && adData.getData().size() > 0) {
                        if (adData != null && adData.getData().get(0).getIsSkip() == 1) {
                            int dialogID = PublicResource.getInstance().getIsShowHomeAdId();
                            if (dialogID != adData.getData().get(0).getId()) {
                                adDialog = new HomeAdDialog(HomeActivity.this, adData);
                                adDialog.show();
                            }
                        }
                    }
                }

            }
        });
    }


    /**
     * 将回调结果转发给各子fragment
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (newsFragment != null) {
            newsFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (danceHomeFragment != null) {
            danceHomeFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (34657 == resultCode) {
            new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1)).show();
        }

    }


    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onSuccess() {
        if (newsFragment != null && newsFragment.conversationListFragment != null) {
            Intent intent = new Intent("com.hw.newd");
            sendBroadcast(intent);
        }


    }


    @Override
    public void onClick(View v) {
        token = PublicResource.getInstance().getToken();
        resetTabIcons();
        switch (v.getId()) {
            case R.id.img_home_channel:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Tab_Home_Visits");
                switchTab(3);
                currentTab = 3;
                break;
            case R.id.ll_home_news:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Tab_new_Visits");
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(this, LoginChooseActivity.class);
                } else {
                    loginIm();
                    switchTab(1);
                }
                currentTab = 1;
                break;

            case R.id.ll_home_find:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Tab_find_Visits");
                switchTab(4);
                currentTab = 4;
                break;
            case R.id.ll_home_mine:
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Tab_mine_Visits");
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(this, LoginChooseActivity.class);
                } else {
                    switchTab(5);
                }
                currentTab = 5;
                break;
            case R.id.ll_home_dance:
                if (token.isEmpty()) {
                    ActivityUtils.startActivity(this, LoginChooseActivity.class);
                } else {
                    switchTab(2);
                }
                currentTab = 2;
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        final SharedPreferences loadState = getSharedPreferences("sv_welcome", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = loadState.edit();
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("admin", EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }

        context = this;

        HomeActivity.instance = this;

        //注册EventBus
        EventBus.getDefault().register(this);

        //商城购买消息集合
        mallMessageList = new ArrayList<>();
        loadMallMessages();

        //每5分钟轮询一次商城消息，持续24小时
        pollTimer = new PollTimer(24 * 3600 * 1000, 5 * 60 * 1000);
        pollTimer.start();

        if (PublicResource.getInstance().getIsMusicPlay() > 0) {
            PublicResource.getInstance().setIsMusicPlay(-1);
        }

        loadUserInfo();
        initViews();
        showPromoteDialogs();

        if (loadState.getBoolean("IsSv", true)) {// 判断是否是第一次进入
            iv_welcome.setVisibility(View.VISIBLE);

            // 设置初始页面的点击监听
            iv_welcome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_welcome.setVisibility(View.GONE);
                    //标记为已显示过引导页
                    editor.putBoolean("IsSv", false);
                    editor.commit();
                }
            });
        } else {//不是第一次进入
            //判断是否弹出广告界面
            loadAdDialog();

        }
        loadHomeMessage();
        loadSysProperties();
    }

    private void loadMallMessages() {
        HWOkHttpUtil.get("https://mall.dance-app.example/mall/buyProductMsgNewA", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i, Headers headers) {
                String code = headers.get("Code");
                if ("0".equals(code) && s != null) {
                    Log.e("MALL", "=========" + s);
                    MallMessageData mallMessage = new Gson().fromJson(s, MallMessageData.class);
                    if (mallMessage != null) {
                        mallMessageData = mallMessage.getData();
                        mallMessageList.addAll(mallMessageData);
                        EventBus.getDefault().post(new EventBusMessageMall(999, mallMessageList));
                    }
                }
            }
        });
    }

    private void loadSysProperties() {
        HWOkHttpUtil.get("https://newapi.dance-app.example/" + ContentUrls.systemPropertiesPath, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i, Headers headers) {
                Log.e("appLog", "系统属性：" + s);
                if (!TextUtils.isEmpty(s)) {
                    PreferenceManager.getInstance().setSystemProperties(s);
                }
                SysProperties sysProperties = JSON.parseObject(s, SysProperties.class);
                PublicResource.getInstance().setIndexNoticeEnabled(sysProperties.isIndexNoticeEnabled());

                //分享域名
                PublicResource.getInstance().setShareDomainName(sysProperties.getShareDomainName());
            }
        });
    }

    private void loadHomeMessage() {
        HWOkHttpUtil.get("https://newapi.dance-app.example/message/findMessageHomepage", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i, Headers headers) {
                if (!TextUtils.isEmpty(s)) {
                    MessageHome messageHome = JSON.parseObject(s, MessageHome.class);
                    String lastHomeMessage = PreferenceManager.getInstance().getHomeMessage();
                    PreferenceManager.getInstance().setHomeMessage(s);
                    if (adminConversation == null) {
                        //获取admin会话
                        adminConversation = EMClient.getInstance().chatManager().getConversation("admin", EMConversation.EMConversationType.Chat, true);
                    }

                    //消息有变化且会话为空时，插入一条本地消息
                    if (!s.equalsIgnoreCase(lastHomeMessage) && adminConversation != null && adminConversation.getAllMsgCount() == 0) {
                        EMMessage messager = EMMessage.createSendMessage(EMMessage.Type.TXT);
                        String toAccount = PreferenceManager.getInstance().getCurrentUsername();
                        messager.setTo(toAccount);
                        messager.setFrom("admin");
                        messager.setMsgTime(messageHome.getUpdateTime());
                        EMTextMessageBody body = new EMTextMessageBody(messageHome.getContent());
                        messager.addBody(body);
                        adminConversation.appendMessage(messager);
                    }

                    refreshUnreadBadge();

                }
            }
        });
    }


    class PollTimer extends CountDownTimer {

        public PollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long arg0) {//五分钟轮询一次
            loadMallMessages();
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    protected void onDestroy() {
        isHomeResume = true;
        //保存漂流瓶消息信息
        if (NewsFragment.instance != null && NewsFragment.instance.conversationListFragment != null) {
            if (NewsFragment.instance.conversationListFragment.conversationListView != null &&
                    NewsFragment.instance.conversationListFragment.conversationListView.adapter != null) {
                NewsFragment.instance.conversationListFragment.conversationListView.adapter.saveBottleMessageInfo();
            }
        }
        if (this != null && acceptFriendMsg != null) {
            unregisterReceiver(acceptFriendMsg);
        }

        if (timer != null) {
            timer.cancel();
        }

        EventBus.getDefault().unregister(this);

        if (pollTimer != null) {
            pollTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        HomeActivity.instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }


    /**
     * 通过EventBus 来完成数据的传递
     *
     * @param eventBusMessageMall
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessageMall eventBusMessageMall) {
        if (eventBusMessageMall != null && eventBusMessageMall.getId() == 926) {
            if (mallMessageList != null && mallMessageList.size() > 0) {
                mallMessageList.remove(0);
                EventBus.getDefault().post(new EventBusMessageMall(999, mallMessageList));
            }

        }
    }
}
