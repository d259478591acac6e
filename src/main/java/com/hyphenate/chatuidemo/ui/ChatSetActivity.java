/*
 * Chat settings screen for one conversation partner, whose id arrives as the "userId" extra and is
 * the key for every action. onCreate wires the views only when that id is non-empty. It shows the
 * avatar, the nickname and a second icon, then sets the pin-to-top and do-not-disturb switches
 * from the id sets kept by PreferenceManager. Tapping a switch flips it and adds the id to the
 * matching set or removes it, so switch and stored set stay in step. Other taps open the partner's
 * home page, a report page, a clear-history dialog, a group picker, or add a desktop shortcut.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ShortcutUtil;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.List;
import java.util.Set;

public class ChatSetActivity extends EaseBaseActivity implements View.OnClickListener {
    private RelativeLayout rl_sento_exp;
    private EaseSwitchButton switchBtnChat;
    private EaseSwitchButton switchBtnMessage;
    private String username;
    private PreferenceManager preferenceManager;
    private RelativeLayout tvClear;
    private RelativeLayout tvReport;
    EaseTitleBar easeTitleBar;
    private ImageView iv;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private ImageView tv_icon5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatsetting);
        BaseApplinaction.addActivity(this);
        username = getIntent().getStringExtra("userId");
        // With no id, only a toast is shown: no listener is set and preferenceManager stays null,
        // yet the activity stays open.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "用户无效", Toast.LENGTH_SHORT).show();
        } else {
            rl_sento_exp = (RelativeLayout) findViewById(R.id.rl_sento);
            switchBtnChat = (EaseSwitchButton) findViewById(R.id.switch_btn_chat);
            tv_icon5 = (ImageView) findViewById(R.id.tv_icon5);
            switchBtnMessage = (EaseSwitchButton) findViewById(R.id.switch_btn_message);
            tvClear = (RelativeLayout) findViewById(R.id.tv_clear);
            tvReport = (RelativeLayout) findViewById(R.id.tv_report);
            ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the dance id of the first stored dance group, or 0 when the list is
                    // null or empty.
                    List<FriendList.DataBean.MyGroupMemberListBean> danceGroupList = DemoDBManager.getInstance().getDanceGroups();
                    int danceId = 0;
                    if (danceGroupList != null && danceGroupList.size() != 0) {
                        danceId = danceGroupList.get(0).getDanceId();
                    }
                    Intent intent = new Intent(ChatSetActivity.this, NewUserHomeActivity.class);
                    intent.putExtra("danceId", danceId);
                    intent.putExtra("source", "msg");
                    // username must be a decimal integer string here, or Integer.parseInt throws
                    // NumberFormatException.
                    intent.putExtra("fuserId", Integer.parseInt(username));
                    startActivity(intent);
                }
            });
            tvName = (TextView) findViewById(R.id.tv_name);
            initAvatarAndName();
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // back dispatches on the view id, and this view's id is tv_clear, so the tap
                    // ends in emptyHistory.
                    back(v);
                }
            });
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到举报页面
                    startActivity(new Intent(ChatSetActivity.this, ReportActivity.class).putExtra("source", "个人").putExtra("fuid",username));
                }
            });
            // Both switches and the shortcut row share the onClick below, which tells them apart
            // by view id.
            switchBtnChat.setOnClickListener(this);
            switchBtnMessage.setOnClickListener(this);
            rl_sento_exp.setOnClickListener(this);
            preferenceManager = PreferenceManager.getInstance();
            easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
            easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            easeTitleBar.setTitle("聊天设置");
            easeTitleBar.setRightText("");
            String imgurl = "";
            // imgurl stays empty when the user is unknown or has no image URL; it is then passed
            // to display together with the default icon resource.
            if (EaseUserUtils.getUserInfo(username) != null) {
                if (!TextUtils.isEmpty(EaseUserUtils.getUserInfo(username).getImgUrl())) {
                    imgurl = EaseUserUtils.getUserInfo(username).getImgUrl();
                }
            }
            BaseApplinaction.context.display(tv_icon5, imgurl, R.mipmap.img_hw_def_icon, R.mipmap.img_hw_def_icon);
            // Must run after preferenceManager is assigned above, since it reads the stored sets.
            initTopAndSlience();
        }
    }

    private void initAvatarAndName() {
        EaseUserUtils.setUserAvatar(this, username, ivAvatar);
        EaseUserUtils.setUserNick(username, tvName);
    }

    /**
     * 初始化置顶和消息免打扰按钮的状态
     */
    private void initTopAndSlience() {
        Set<String> slienceNews = preferenceManager.getSlienceNews();
        Set<String> topNews = preferenceManager.getTopNews();
        // A null set counts as one that lacks the id, so each switch starts closed unless the id
        // is in its set.
        if (topNews != null) {
            if (topNews.contains(username)) {
                switchBtnChat.openSwitch();
            } else {
                switchBtnChat.closeSwitch();
            }
        } else {
            switchBtnChat.closeSwitch();
        }

        if (slienceNews != null) {
            if (slienceNews.contains(username)) {
                switchBtnMessage.openSwitch();
            } else {
                switchBtnMessage.closeSwitch();
            }
        } else {
            switchBtnMessage.closeSwitch();
        }
    }

    @Override
    public void back(View view) {
        // tv_clear asks to clear the history, tv_report opens ReportActivity without extras, and
        // any other view finishes the screen.
        switch (view.getId()) {
            case R.id.tv_report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.tv_clear:
                emptyHistory(username);
                break;
            default:
                finish();
                break;
        }

    }

    public void createGroup(View view) {
        // Passes the partner id as an int; whatever comes back for request code 0 is handled in
        // onActivityResult.
        Intent intent = new Intent(this, GroupPickContactsActivity.class).putExtra("friendId", Integer.parseInt(username));
        startActivityForResult(intent, 0);
    }

    /**
     * 清空当前会话的消息记录
     */
    protected void emptyHistory(final String toChatUsername) {
        String st5 = getResources().getString(R.string.Whether_to_empty_all_chats);
        // The dialog gets its title, message and buttons here; confirming deletes the conversation
        // keyed by toChatUsername and then dismisses the dialog.
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setTitle("提示");
        myAlertDialog.setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
        myAlertDialog.setMessage("是否清空所有聊天记录");
        myAlertDialog.setPositiveButton("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                        myAlertDialog.dismiss();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request or result code, cancel included, and
        // replaces this screen with HomeActivity at position 1.
        startActivity(new Intent(this, HomeActivity.class).putExtra("position", 1));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_btn_chat://点击消息置顶按钮
                // The switch's current state decides the direction, and the view and the stored
                // top set change together: if the switch is open, a tap closes it and removes
                // username.
                if (switchBtnChat.isSwitchOpen()) {
                    switchBtnChat.closeSwitch();
                    //取消置顶逻辑
                    preferenceManager.removeTopNews(username);
                } else {
                    switchBtnChat.openSwitch();
                    //添加置顶逻辑
                    preferenceManager.addTopNews(username);
                }
                break;
            case R.id.switch_btn_message:
                // Same toggle as above, for the do-not-disturb set that initTopAndSlience reads.
                if (switchBtnMessage.isSwitchOpen()) {
                    switchBtnMessage.closeSwitch();
                    //设置为未有免打扰功能
                    preferenceManager.removeSlienceNews(username);
                } else {
                    switchBtnMessage.openSwitch();
                    //设置为有免打扰功能
                    preferenceManager.addSlienceNews(username);
                }
                break;
            case R.id.rl_sento://添加到桌面
                // Nothing happens when no stored info exists for this id.
                final FriendList.DataBean.MyFriendMemberBean user = EaseUserUtils.getUserInfo(String.valueOf(username));
                if (user != null) {
                    //加载bitmap
                    Glide.with(ChatSetActivity.this)
                            .load(TextUtils.isEmpty(user.getImgUrl()) ? "" : user.getImgUrl())
                            .asBitmap()
                            .placeholder(R.mipmap.ic_launcher)
                            .into(new SimpleTarget<Bitmap>() {
                                // Glide loads the image as a Bitmap, from an empty string when
                                // there is no URL, with the launcher icon as placeholder. Once the
                                // bitmap is ready, the shortcut is installed with the user's name,
                                // that bitmap, the constant 1 and the id.
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    //添加桌面快捷方式
                                    ShortcutUtil.InstallShortcutUtil(ChatSetActivity.this,
                                            user.getName(), resource, 1, String.valueOf(username));
                                }
                            });
                }
                break;
        }
    }
}
