/*
 * Shows a dance-circle user's profile page, either another user's or the viewer's own. From it the
 * viewer can follow the user, send a message or friend request, and join the user's dance team.
 * When the viewer's team flag is 2, the viewer can also appoint or remove a deputy, kick the
 * member, or hand over the captaincy. onCreate binds the views, and initData reads the target id,
 * the source tag and the stored login credentials and sets the initial visibility. Four
 * independent POST requests then fill in follow state, fan counts, team flags and profile details
 * as their responses arrive. The two team flags are the shared state: loadIdentity sets them, each
 * team action rewrites them on success, and updatePermissionView re-derives the visible controls
 * from them every time.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.CheckThirdPartyCallBack;
import com.lannetix.entivity.DanceUserHomeData;
import com.lannetix.entivity.JudgeudQuanXianCallBack;
import com.lannetix.entivity.LifeRingData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.PointsForVerificationDialog;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.AddContactYZActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//舞圈_个人主页
public class DanceUserHomeActivity extends BaseActivity implements OnClickListener {

    /**
     * 个人主页控件
     */
    private TextView leftToolbarView, centreToolbarView, rightToolbarView;
    private TextView scaleView, introView, locationView, nameView, friendCircleView;
    private ImageView avatarView;
    private ImageView showImage4, showImage3, showImage2, showImage1;
    private TextView appointView, removeView, transferView;
    private LinearLayout showLayout, permissionLayout, msgLayout;
    /**
     * 关注up
     */
    private LinearLayout attentionLayout, fansLayout;
    private TextView attentionCountView, attentionButton, fansCountView;
    private Button joinButton, msgButton;
    /**
     * up end
     */
    private int myUserId;
    /**
     * Id of the profile being shown, taken from the fuserId extra with 0 as default; requests and
     * contact-table lookups use it converted to a string.
     */
    private int otherUserId;
    /**
     * Filled from the profile response; the only other use is the log line in the message-button
     * click.
     */
    private int friendFlag;
    /**
     * Team id from the danceId extra, default 0; updatePermissionView treats any value of 0 or
     * less as having no team context and hides the management row.
     */
    private int danceId;
    private String token;
    private String telephone;
    /**
     * Null until loadUserInfo succeeds, so the avatar click does nothing before the profile has
     * loaded.
     */
    private DanceUserHomeData.DataEntity.UserDetailEntity userDetail;
    private boolean isFriend;
    /**
     * Tag of the screen that opened this page; it may be null, so every comparison either puts the
     * literal first or checks for null.
     */
    private String source;
    Context hostContext;

    /**
     * Maps message codes to toasts: 0 friend request rejected, 1 accepted, 2 network error, 3
     * already friends; any other code is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(hostContext, "已拒绝好友请求", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(hostContext, "已同意好友请求", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(hostContext, "网络访问错误", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(hostContext, "对方已经是您的好友", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Team id of the shown user as reported by loadIdentity; it stays -1 until that call succeeds,
     * and joinDance passes whatever value it holds to the join screen.
     */
    private int fuserDanceId = -1;
    private int fanCount = 0;
    /**
     * Decides whether a tap on the follow button sends follow or unfollow; it is false until
     * loadRelation answers, so a tap before then always sends a follow.
     */
    private boolean isFollowing = false;
    /**
     * Empty until the profile loads; used in confirmation texts, in the kick request and as the
     * settings fallback when no remark name exists.
     */
    private String nickname = "";
    /**
     * Viewer's role in the team. The click handlers allow captain-only actions just for 2, and a
     * successful captaincy transfer moves the viewer to 4.
     */
    private int userDanceFlag = 0;
    /**
     * Shown user's role: 3 is offered "cancel deputy" and 4 "appoint deputy". The code sets -1
     * after a kick and 2 after the user receives the captaincy.
     */
    private int fuserDanceFlag = 0;
    /**
     * Last join-check result. It starts as "0" and is only overwritten when a response carries
     * data, so a response without data reuses the previous result.
     */
    private String verifyResult = "0";
    private String remarkName = "";
    private String picUrl;
    /**
     * Created anew for each captaincy-transfer confirmation; the two listeners below dereference
     * it, so they may only fire from the dialog that was assigned here.
     */
    private PointsForVerificationDialog verifyDialog;
    RequestCall requestCall = null;
    /**
     * Static, so it is shared by every instance and readable through getState without an instance;
     * it is set to 66 after a successful transfer or kick.
     */
    private static int state;

    public static int getState() {
        return state;
    }

    private OnClickListener cancelListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            verifyDialog.cancel();
        }
    };
    /**
     * Reads the code field inside the verification dialog. An empty code shows a toast and leaves
     * the dialog open; otherwise the code is sent and the dialog closes at once, without waiting
     * for the server's answer.
     */
    private OnClickListener confirmListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText editText = (EditText) verifyDialog.findViewById(R.id.et_dialog_yanzheng);
            if (editText.getText().toString().isEmpty()) {
                Toast.makeText(BaseApplinaction.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                verifyTelCode(editText.getText().toString());
                verifyDialog.cancel();
            }
        }
    };

    /**
     * 根据权限显示控件
     *
     * @param userDanceFlag
     * @param fuserDanceFlag
     */
    private void updatePermissionView(int userDanceFlag, int fuserDanceFlag) {
        // Only a viewer with flag 2 gets the management row, and the appoint label follows the
        // shown user's flag: (2, 3) shows 取消副队长 and (2, 4) shows 任命副队长. A viewer flag of 2 with
        // any other shown-user flag, such as -1 after a kick, falls to the else branch and hides
        // the row.
        if (userDanceFlag == 2 && fuserDanceFlag == 3) {
            appointView.setText("取消副队长");
            permissionLayout.setVisibility(View.VISIBLE);
        } else if (userDanceFlag == 2 && fuserDanceFlag == 4) {
            appointView.setText("任命副队长");
            permissionLayout.setVisibility(View.VISIBLE);
        } else {
            // Without a team context (danceId of 0 or less) the row is hidden. With one, a viewer
            // flag of -1 and a shown-user flag of 2, 3 or 4 reveals the join button, except for
            // pages opened from the shake source. A viewer flag of -1 with any other shown-user
            // flag changes neither view.
            if (danceId > 0) {
                if (userDanceFlag == -1) {
                    if (fuserDanceFlag == 2 || fuserDanceFlag == 3 || fuserDanceFlag == 4) {
                        if ("shake".equals(source)) {
                            joinButton.setVisibility(View.GONE);
                        } else {
                            joinButton.setVisibility(View.VISIBLE);
                        }
                        permissionLayout.setVisibility(View.GONE);
                    }
                } else {
                    permissionLayout.setVisibility(View.GONE);
                }
            } else {
                permissionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 转让队长接口
     */
    private void verifyTelCode(String telCode) {
        // Sends the viewer's stored phone number together with the entered code, the token and the
        // team and target ids, so the server verifies the code and performs the handover in one
        // request.
        Map<String, String> map = new HashMap<>();
        map.put("tel", telephone);
        map.put("telCode", telCode);
        map.put("token", token);
        map.put("danceid", danceId + "");
        map.put("otheruid", otherUserId + "");
        HWOkHttpUtil.post("https://api.dancecircle.example/" + ApiPaths.DANCE_VERIFY_TEL, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DanceUserHomeActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // The transfer button is re-enabled on every outcome: network error, success and
                // rejection.
                transferView.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                JudgeudQuanXianCallBack judgeudQuanXianCallBack = gson.fromJson(response, JudgeudQuanXianCallBack.class);
                // On success the roles are swapped locally: the shown user becomes 2 and the
                // viewer 4. updatePermissionView then no longer matches a viewer flag of 2 and
                // hides the management row.
                if (judgeudQuanXianCallBack.getStatus() == 0) {
                    fuserDanceFlag = 2;
                    userDanceFlag = 4;
                    // Records in the shared static field that team membership changed; other
                    // screens can read it through getState.
                    setState(66);
                    updatePermissionView(userDanceFlag, fuserDanceFlag);
                    transferView.setEnabled(true);
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                    transferView.setEnabled(true);
                }
            }
        });
    }

    private void initData() {
        // A missing extra gives 0, which is then sent to every request as the target id.
        otherUserId = getIntent().getIntExtra("fuserId", 0);
        Log.i("DanceUserHomeActivity", "initView: " + otherUserId);
        source = getIntent().getStringExtra("source");
        // Missing preference entries give userId 0 and an empty token and telephone, which are
        // sent as they are.
        SharedPreferences sharedPreferences = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        myUserId = sharedPreferences.getInt("userId", 0);
        token = sharedPreferences.getString("token", "");
        telephone = sharedPreferences.getString("telephone", "");
        // 查询单个好友信息
        isFriend = DemoDBManager.getInstance().getContactList().containsKey(otherUserId + "");
        boolean isfriend = getIntent().getBooleanExtra("accept", false);
        if (isfriend) {
            isFriend = isfriend;
        }
        // On the own page the message row and the settings entry are hidden. A friend's page keeps
        // both. A stranger's page shows the message row but hides settings, so settings appear
        // only for friends.
        if (myUserId == otherUserId) {
            msgLayout.setVisibility(View.GONE);
            rightToolbarView.setVisibility(View.GONE);
        } else if (isFriend) {
            msgLayout.setVisibility(View.VISIBLE);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
            rightToolbarView.setVisibility(View.GONE);
        }

        // Button label by case: a friend gets 发送消息 and the own page hides the button. A stranger
        // reached from source "newf" also hides it, from "shake" or "msg2" it reads 打招呼, and
        // otherwise it reads 加为好友.
        if (isFriend) {
            msgButton.setText("发送消息");
        } else if (myUserId == otherUserId) {
            msgButton.setVisibility(View.GONE);
        } else {
            if (("newf".equalsIgnoreCase(source) && (!isFriend))) {
                msgButton.setVisibility(View.GONE);
            } else {
                if (source != null && (source.equalsIgnoreCase("shake") || source.equalsIgnoreCase("msg2"))) {
                    msgButton.setText("打招呼");
                } else {
                    msgButton.setText("加为好友");
                }
            }
        }

        // Read here so that it is set before onCreate fires loadIdentity, which sends it.
        danceId = getIntent().getIntExtra("danceId", 0);

        // 返回
        leftToolbarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Titles default to the own-page wording and are replaced when a different user is shown.
        centreToolbarView.setText("我的主页");
        friendCircleView.setText("我的朋友圈");
        if (myUserId != otherUserId) {
            centreToolbarView.setText("个人主页");
            friendCircleView.setText("个人朋友圈");
        }

        // All these views share this activity as listener; onClick dispatches on the view id.
        avatarView.setOnClickListener(this);

        rightToolbarView.setText("资料设置");
        rightToolbarView.setOnClickListener(this);

        msgButton.setOnClickListener(this);
        appointView.setOnClickListener(this);
        removeView.setOnClickListener(this);
        transferView.setOnClickListener(this);
        showLayout.setOnClickListener(this);

        // Pages opened from these sources start with the management row hidden. A later
        // loadIdentity response still runs updatePermissionView, which can show the row again when
        // the viewer's flag is 2 and the shown user's flag is 3 or 4.
        if ("show".equals(source) || "star".equals(source) || "nearby".equals(source) || "msg".equals(source) || "msg2".equals(source) || "fans".equals(source)) {
            permissionLayout.setVisibility(View.GONE);
        }
        if ("livePush".equals(source)) {
            permissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends token and following_id; the server's msg is toasted whatever the status.
     */
    private void unfollow() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("following_id", otherUserId + "");

        // A network failure leaves the button, isFollowing and the counts unchanged and shows
        // nothing.
        HWOkHttpUtil.post("https://life.dancecircle.example/quanzi/userAction/unfollow", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                LifeRingData lifeRingData = gson.fromJson(response, LifeRingData.class);
                // After a successful change the counts are fetched again from the server instead
                // of being adjusted locally; then the button text, colour and isFollowing flip
                // together.
                if (lifeRingData.getStatus() == 0) {
                    refreshFanAttentionCount();
                    attentionButton.setText("+关注");
                    attentionButton.setTextColor(getResources().getColor(R.color.subjectColor));
                    isFollowing = false;
                }
                // The empty-string prefix turns a null msg into the text "null" instead of
                // throwing.
                Toast.makeText(BaseApplinaction.context(), "" + lifeRingData.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirror of unfollow with the follow endpoint; the same token and following_id are sent.
     */
    private void follow() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("following_id", otherUserId + "");

        HWOkHttpUtil.post("https://life.dancecircle.example/quanzi/userAction/follow", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                LifeRingData lifeRingData = gson.fromJson(response, LifeRingData.class);
                // On status 0 the counts are reloaded and the button switches to 已关注 in grey, with
                // isFollowing set to true; other statuses only show the message.
                if (lifeRingData.getStatus() == 0) {
                    refreshFanAttentionCount();
                    attentionButton.setText("已关注");
                    attentionButton.setTextColor(getResources().getColor(R.color.gray_black));
                    isFollowing = true;
                }
                Toast.makeText(BaseApplinaction.context(), "" + lifeRingData.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches fan and attention numbers for the shown user by user_id alone, without a token;
     * fanCount is kept as well as displayed.
     */
    private void refreshFanAttentionCount() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", otherUserId + "");

        HWOkHttpUtil.post("https://life.dancecircle.example/quanzi/userAction/getFanAttentionNum", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                LifeRingData lifeRingData = gson.fromJson(response, LifeRingData.class);
                // Only a status of 0 updates the counters; other statuses and network errors leave
                // them as they were.
                if (lifeRingData.getStatus() == 0) {
                    fanCount = lifeRingData.getFan_num();
                    fansCountView.setText(fanCount + "");
                    attentionCountView.setText(lifeRingData.getAttention_num() + "");
                }
            }
        });
    }

    // 查询用户关注状态
    private void loadRelation() {
        // Asks whether the logged-in user (via token) already follows the shown user.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("following_id", otherUserId + "");

        HWOkHttpUtil.post("https://life.dancecircle.example/quanzi/userAction/getUserRelation", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                LifeRingData lifeRingData = gson.fromJson(response, LifeRingData.class);
                // The relation is read from the msg field, not from the status. Exactly "0" means
                // not following, and any other value means following.
                if (lifeRingData.getMsg().equals("0")) {
                    attentionButton.setText("+关注");
                    attentionButton.setTextColor(getResources().getColor(R.color.subjectColor));
                    isFollowing = false;
                } else {
                    attentionButton.setText("已关注");
                    attentionButton.setTextColor(getResources().getColor(R.color.gray_black));
                    isFollowing = true;
                }
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Loads the shown user's profile with the viewer's token and fills the header, the
        // location and the four show thumbnails.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("fuserId", otherUserId + "");
        HWOkHttpUtil.post("https://api.dancecircle.example/" + ApiPaths.DANCE_USER_INFO, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("lannetixLog", "当前用户信息：" + response);
                Gson gson = new Gson();
                DanceUserHomeData danceUserHomeData = null;
                // If the JSON cannot be parsed, the variable stays null, so neither branch below
                // runs and the page shows no message.
                try {
                    danceUserHomeData = (DanceUserHomeData) gson.fromJson(response, DanceUserHomeData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (danceUserHomeData != null) {
                        danceUserHomeData.setStatus(5839);
                        danceUserHomeData.setMsg("获取用户信息失败");
                    }
                }
                // Only status 0 with non-null data updates the page; any other status toasts the
                // server's msg.
                if (danceUserHomeData != null && danceUserHomeData.getStatus() == 0) {
                    if (danceUserHomeData.getData() != null) {

                        DanceUserHomeData.DataEntity data = danceUserHomeData.getData();
                        if (data.getUserDetail() != null) {
                            userDetail = data.getUserDetail();
                            friendFlag = data.getFriendflag();
                            // The remark name is kept for the settings intent, which falls back to
                            // nickname when it is empty.
                            if (userDetail.getRemarkName() != null) {
                                remarkName = userDetail.getRemarkName().toString();
                            }
                            // The avatar is loaded through the application's display helper, and
                            // its URL is also written to the contact table for otherUserId with
                            // kind argument 2. The nickname write below uses 1. Without a URL the
                            // default avatar image is shown.
                            if (userDetail.getPicUrl() != null) {
                                picUrl = userDetail.getPicUrl().toString();
                                BaseApplinaction.context.display(avatarView, userDetail.getPicUrl().toString());
                                //获取头像保存到数据库
                                DemoDBManager.getInstance().setContactAboutInfo(otherUserId + "", picUrl, 2);
                            } else {
                                avatarView.setImageResource(R.mipmap.def_avatar);
                            }
                            // The name is replaced only by a non-empty nickname; otherwise the
                            // layout text and the empty nickname field stay.
                            if (userDetail.getNickname() != null && !userDetail.getNickname().toString().isEmpty()) {
                                nameView.setText(userDetail.getNickname().toString());
                                nickname = userDetail.getNickname().toString();
                                //获取nickname保存到数据库
                                DemoDBManager.getInstance().setContactAboutInfo(otherUserId + "", nickname, 1);
                            }
                            if (userDetail.getSign() != null && !userDetail.getSign().toString().isEmpty()) {
                                introView.setText(userDetail.getSign().toString());
                            }
                            if (userDetail.getLname() != null) {
                                scaleView.setText(userDetail.getLname().toString());
                            }
                            // location
                            if (userDetail.getProname() != null) {
                                if (!userDetail.getProname().toString().isEmpty()) {
                                    if (userDetail.getCityname() != null) {
                                        if (!userDetail.getCityname().toString().isEmpty()) {
                                            locationView.setText(userDetail.getProname().toString() + userDetail.getCityname().toString());
                                        } else {
                                            locationView.setText(userDetail.getProname().toString());
                                        }
                                    }
                                } else {
                                    if (userDetail.getCityname() != null && !userDetail.getCityname().toString().isEmpty()) {
                                        locationView.setText(userDetail.getCityname().toString());
                                    }
                                }
                            }
                        }
                        // Thumbnails appear only when showQuanxian is 0 and the list is non-empty.
                        // Up to four entries fill the slots in order, so a list of 3 fills slots 1
                        // to 3 and a list of 6 uses only the first four. Otherwise the section
                        // becomes INVISIBLE, which keeps its space and stops it from receiving
                        // taps.
                        if (data.getShowQuanxian() == 0) {
                            if (data.getList() != null && data.getList().size() > 0) {
                                BaseApplinaction.context.display(showImage1, data.getList().get(0));
                                if (data.getList().size() > 1 && data.getList().get(1) != null) {
                                    BaseApplinaction.context.display(showImage2, data.getList().get(1));
                                }
                                if (data.getList().size() > 2 && data.getList().get(2) != null) {
                                    BaseApplinaction.context.display(showImage3, data.getList().get(2));
                                }
                                if (data.getList().size() > 3 && data.getList().get(3) != null) {
                                    BaseApplinaction.context.display(showImage4, data.getList().get(3));
                                }
                            } else {
                                showLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            showLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (danceUserHomeData != null) {
                    Toast.makeText(BaseApplinaction.context(), danceUserHomeData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载用户身份鉴权
     */
    private void loadIdentity() {
        // Asks for both users' roles in the team given by danceId, which is 0 when the page was
        // opened without a team.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("fuserId", otherUserId + "");
        map.put("danceId", danceId + "");
        Log.e("lannetixLog", "获取身份鉴权：" + "danceId:" + danceId + "----fuserId:" + otherUserId);
        HWOkHttpUtil.post("https://api.dancecircle.example/" + ApiPaths.DANCE_IDENTITY, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DanceUserHomeActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("lannetixLog", "个人主页身份鉴权:" + response);
                JudgeudQuanXianCallBack judgeudQuanXianCallBack = gson.fromJson(response, JudgeudQuanXianCallBack.class);
                // On success with data, the shown user's team id and both flags are stored and the
                // permission views are recomputed; a non-zero status shows the server message.
                if (judgeudQuanXianCallBack.getStatus() == 0) {
                    if (judgeudQuanXianCallBack.getData() != null) {
                        fuserDanceId = judgeudQuanXianCallBack.getData().getFuserDanceId();
                        JudgeudQuanXianCallBack.DataBean dataBean = judgeudQuanXianCallBack.getData();
                        userDanceFlag = dataBean.getUserDanceFlag();
                        fuserDanceFlag = dataBean.getFuserDanceFlag();
                        updatePermissionView(userDanceFlag, fuserDanceFlag);
                    }
                } else {
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 任命副队长接口
     */
    private void appointDeputy() {
        // Shares its endpoint with removeDeputy and differs only in type, 1 here and 2 there; no
        // token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("danceid", danceId + "");
        map.put("otheruid", otherUserId + "");
        map.put("type", "1");
        HWOkHttpUtil.post("https://api.dancecircle.example/" + ApiPaths.DANCE_DEPUTY, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DanceUserHomeActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // The appoint button was disabled before this call, so every outcome has to
                // re-enable it.
                appointView.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("lannetixLog", "任命副队长：" + response);
                JudgeudQuanXianCallBack judgeudQuanXianCallBack = gson.fromJson(response, JudgeudQuanXianCallBack.class);
                // On success the shown user becomes 3, so the same button now offers 取消副队长.
                if (judgeudQuanXianCallBack.getStatus() == 0) {
                    fuserDanceFlag = 3;
                    updatePermissionView(userDanceFlag, fuserDanceFlag);
                    appointView.setEnabled(true);
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (judgeudQuanXianCallBack.getStatus() == 3001) {
                    final MyAlertDialog dialog = new MyAlertDialog(DanceUserHomeActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage(judgeudQuanXianCallBack.getMsg());
                    dialog.setPositiveButton("确认", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            appointView.setEnabled(true);
                        }
                    });
                } else {
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                    appointView.setEnabled(true);
                }
            }
        });
    }

    /**
     * 取消副队长接口
     */
    private void removeDeputy() {
        // Reverses an appointment through the same endpoint with type 2.
        Map<String, String> map = new HashMap<>();
        map.put("danceid", danceId + "");
        map.put("otheruid", otherUserId + "");
        map.put("type", "2");
        HWOkHttpUtil.post("https://api.dancecircle.example/" + ApiPaths.DANCE_DEPUTY, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DanceUserHomeActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                appointView.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                JudgeudQuanXianCallBack judgeudQuanXianCallBack = gson.fromJson(response, JudgeudQuanXianCallBack.class);
                if (judgeudQuanXianCallBack.getStatus() == 0) {
                    // Setting 4 makes updatePermissionView label the button 任命副队长 again.
                    fuserDanceFlag = 4;
                    updatePermissionView(userDanceFlag, fuserDanceFlag);
                    appointView.setEnabled(true);
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    appointView.setEnabled(true);
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 踢人接口
     */
    private void kickMember() {
        // The kick request carries the token, the team and target ids and the shown user's
        // nickname.
        Map<String, String> map = new HashMap<>();
        map.put("danceid", danceId + "");
        map.put("token", token);
        map.put("otheruid", otherUserId + "");
        map.put("type", "1");
        map.put("nickname", nickname);
        HWOkHttpUtil.post("https://api.dancecircle.example/" + ApiPaths.DANCE_REMOVE_MEMBER, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DanceUserHomeActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                removeView.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                JudgeudQuanXianCallBack judgeudQuanXianCallBack = gson.fromJson(response, JudgeudQuanXianCallBack.class);
                if (judgeudQuanXianCallBack.getStatus() == 0) {
                    // The shown user becomes -1 and the shared state becomes 66. With the viewer
                    // still at 2, updatePermissionView reaches the else branch and hides the
                    // management row.
                    fuserDanceFlag = -1;
                    setState(66);
                    updatePermissionView(userDanceFlag, fuserDanceFlag);
                    removeView.setEnabled(true);
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DanceUserHomeActivity.this, judgeudQuanXianCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                    removeView.setEnabled(true);
                }
            }
        });
    }

    /**
     * 加入舞队接口
     */
    private void joinDance() {
        // Checks with only the token whether the viewer may join a team; the answer in data
        // chooses which dialog appears.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        HWOkHttpUtil.post("https://api.dancecircle.example/" + ApiPaths.DANCE_JOIN_CHECK, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("lannetixLog", "加入舞队效验" + response);
                Gson gson = new Gson();
                CheckThirdPartyCallBack checkThirdPartyCallBack = null;
                try {
                    checkThirdPartyCallBack = gson.fromJson(response, CheckThirdPartyCallBack.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (checkThirdPartyCallBack != null) {
                        checkThirdPartyCallBack.setStatus(4231);
                    }
                }
                if (checkThirdPartyCallBack != null && checkThirdPartyCallBack.getStatus() == 0) {
                    if (checkThirdPartyCallBack.getData() != null) {
                        // data is turned into text with toString, so the comparisons below depend
                        // on how that value prints.
                        verifyResult = checkThirdPartyCallBack.getData().toString();
                    }
                    // The dialog texts show the choice: "1" asks the viewer to complete personal
                    // data, "-1" asks to complete identity data, and anything else, including the
                    // initial "0", offers to join.
                    if ("1".equals(verifyResult)) {
                        final MyAlertDialog dialog = new MyAlertDialog(DanceUserHomeActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("请先完善个人信息");
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ActivityUtils.startActivity(DanceUserHomeActivity.this, PersonalDateActivity.class);
                            }
                        });
                    } else if ("-1".equals(verifyResult)) {
                        final MyAlertDialog dialog = new MyAlertDialog(DanceUserHomeActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("请先补全身份信息");
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ActivityUtils.startActivity(DanceUserHomeActivity.this, CompletionActivity.class);
                            }
                        });
                    } else {
                        final MyAlertDialog dialog = new MyAlertDialog(DanceUserHomeActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("您确定要加入他(她)所在的舞队吗？");
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(DanceUserHomeActivity.this, DanceJoinVerifyActivity.class);
                                // The join screen receives the shown user's team id, which is -1
                                // if loadIdentity has not succeeded.
                                intent.putExtra("danceId", fuserDanceId);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (checkThirdPartyCallBack != null) {
                    Toast.makeText(BaseApplinaction.context(), checkThirdPartyCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes the static field through the instance, so the value is visible to every instance and
     * to getState.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Every exit path reports 222 to the caller, including closing after the settings screen
     * returns 291.
     */
    @Override
    public void finish() {
        setResult(222);
        super.finish();
    }

    /**
     * The check is on resultCode, not requestCode, so any child screen that returns 291 also
     * closes this page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (291 == resultCode) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The settings screen gets the target id, friendship and a display name: the remark
            // name if one exists, otherwise the nickname. It is started with request code 291.
            case R.id.top_toolbar_right:// 设置资料
                Intent intent = new Intent(DanceUserHomeActivity.this, DanceDataSettingActivity.class);
                intent.putExtra("fuserId", otherUserId);
                intent.putExtra("isFriend", isFriend);
                if (remarkName.isEmpty()) {
                    intent.putExtra("remarkName", nickname);
                } else {
                    intent.putExtra("remarkName", remarkName);
                }
                startActivityForResult(intent, 291);
                break;
            case R.id.iv_dance_user_my_icon:
                // Opens the avatar in the picture viewer as a one-item list at position 0, only
                // after the profile has loaded with a non-empty URL.
                if (userDetail != null && !StringUtils.isEmpty(userDetail.getPicUrl())) {
                    Intent intent2 = new Intent(this, PictureShowActivity.class);
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(userDetail.getPicUrl());
                    intent2.putStringArrayListExtra("list", list);
                    intent2.putExtra("position", 0);
                    startActivity(intent2);
                }
                break;
            // isFollowing, set by loadRelation or a previous toggle, decides which request is
            // sent.
            case R.id.tv_bt_att:
                if (isFollowing) {
                    unfollow();
                } else {
                    follow();
                }
                break;
            // Reuses the intent variable declared in the first case, because all switch cases
            // share one scope; it is assigned a new Intent before use.
            case R.id.ly_att:
                intent = new Intent(this, LifeRingActivity.class);
                intent.putExtra("tag", "att");
                intent.putExtra("userId", otherUserId + "");
                startActivity(intent);
                break;
            case R.id.ly_fans:
                intent = new Intent(this, LifeRingActivity.class);
                intent.putExtra("tag", "fans");
                intent.putExtra("userId", otherUserId + "");
                startActivity(intent);
                break;
            // Opens the shown user's show list; isShow is passed as false.
            case R.id.ll_dance_user_show:
                Intent intent3 = new Intent(this, PersonalShowActivity.class);
                intent3.putExtra("userId", otherUserId);
                intent3.putExtra("isShow", false);
                startActivity(intent3);
                break;
            // Friendship is re-read from the contact table at tap time, so a friendship accepted
            // since the page loaded sends the viewer to chat; the label is updated to match.
            case R.id.btn_dance_user_msgsnd:// 当好友时，发送消息；陌生人申请好友
                // 比较本地数据库判断是否为好友
                Log.e("lannetixLog", "" + friendFlag);
                isFriend = DemoDBManager.getInstance().getContactList().containsKey(otherUserId + "");
                if (!isFriend) {
                    if (source != null && (source.equalsIgnoreCase("shake") || source.equalsIgnoreCase("msg2"))) {
                        msgButton.setText("打招呼");
                    } else {
                        msgButton.setText("加为好友");
                    }
                    // The add-contact screen receives the target id as text and the viewer's own
                    // nickname; the shake source is passed on as the from extra.
                    Intent addCont = new Intent(DanceUserHomeActivity.this, AddContactYZActivity.class).putExtra("fuserId", otherUserId + "");
                    PreferenceManager.getInstance().getCurrentUserRealName();
                    addCont.putExtra("nickname",  PreferenceManager.getInstance().getCurrentUserNick() + "");
                    if (source != null && source.equalsIgnoreCase("shake")) {
                        addCont.putExtra("from", "shake");
                    }
                    startActivity(addCont);
                } else {
                    msgButton.setText("发送消息");
                    startActivity(new Intent(this, ChatActivity.class).putExtra("userId", otherUserId + ""));
                }
                break;
            case R.id.btn_dance_user_joindance:
                joinDance();
                break;
            // Flags are checked locally before asking; after confirmation the button is disabled
            // until appointDeputy or removeDeputy answers, which blocks repeated submissions.
            case R.id.tv_dance_user_renming:
                if (fuserDanceFlag == 4 && userDanceFlag == 2) {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("您确定要任命" + nickname + "为副队长吗？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            appointView.setEnabled(false);
                            appointDeputy();
                        }
                    });

                } else if (fuserDanceFlag == 3 && userDanceFlag == 2) {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("您确定要取消" + nickname + "的副队长吗？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            appointView.setEnabled(false);
                            removeDeputy();
                        }
                    });
                } else {
                    Toast.makeText(this, "只有队长可以任命或取消副队长", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any viewer flag other than 2 is refused locally; after confirmation the kick button
            // is disabled until kickMember re-enables it.
            case R.id.tv_dance_user_tiren:
                if (userDanceFlag == 2) {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("您确定要踢除" + nickname + "吗？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            removeView.setEnabled(false);
                            kickMember();
                        }
                    });
                } else {
                    Toast.makeText(this, "只有队长可以踢人", Toast.LENGTH_SHORT).show();
                }
                break;
            // After confirmation a verification dialog asks for the phone code, and its confirm
            // listener passes the code to verifyTelCode.
            case R.id.tv_dance_user_zhuanrang:
                if (userDanceFlag == 2) {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("您确定要将队长转让给" + nickname + "吗？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            verifyDialog = new PointsForVerificationDialog(DanceUserHomeActivity.this, cancelListener, confirmListener, 2);
                            verifyDialog.show();
                        }
                    });

                } else {
                    Toast.makeText(this, "只有队长可以转让队长", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The views must be bound before initData, which sets their visibility and listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_user_home);
        // 关注
        attentionLayout = (LinearLayout) findViewById(R.id.ly_att);
        fansLayout = (LinearLayout) findViewById(R.id.ly_fans);

        msgLayout = (LinearLayout) findViewById(R.id.ll_msg_dance);
        permissionLayout = (LinearLayout) findViewById(R.id.ll_dance_user_permission);
        transferView = (TextView) findViewById(R.id.tv_dance_user_zhuanrang);
        removeView = (TextView) findViewById(R.id.tv_dance_user_tiren);
        appointView = (TextView) findViewById(R.id.tv_dance_user_renming);
        msgButton = (Button) findViewById(R.id.btn_dance_user_msgsnd);
        showLayout = (LinearLayout) findViewById(R.id.ll_dance_user_show);
        showImage4 = (ImageView) findViewById(R.id.iv_dance_user_show_04);
        showImage3 = (ImageView) findViewById(R.id.iv_dance_user_show_03);
        showImage2 = (ImageView) findViewById(R.id.iv_dance_user_show_02);
        showImage1 = (ImageView) findViewById(R.id.iv_dance_user_show_01);
        locationView = (TextView) findViewById(R.id.tv_dance_user_loaction);
        introView = (TextView) findViewById(R.id.tv_dance_user_my_intro);
        scaleView = (TextView) findViewById(R.id.tv_dance_user_my_scale);
        nameView = (TextView) findViewById(R.id.tv_dance_user_my_name);
        avatarView = (ImageView) findViewById(R.id.iv_dance_user_my_icon);
        rightToolbarView = (TextView) findViewById(R.id.top_toolbar_right);
        centreToolbarView = (TextView) findViewById(R.id.top_toolbar_centre);
        leftToolbarView = (TextView) findViewById(R.id.top_toolbar_left);
        friendCircleView = (TextView) findViewById(R.id.friend_Circle);
        joinButton = (Button) findViewById(R.id.btn_dance_user_joindance);
        //关注
        attentionCountView = (TextView) findViewById(R.id.tv_att);
        attentionButton = (TextView) findViewById(R.id.tv_bt_att);
        fansCountView = (TextView) findViewById(R.id.tv_fans);
        //关注 end
        joinButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        // Registers this page with the application's activity list.
        BaseApplinaction.addActivity(DanceUserHomeActivity.this);
        // initData must run before the requests because it fills otherUserId, token and danceId,
        // which they send.
        initData();
        // 加载关注状态
        loadRelation();
        // 加载关注 粉丝数量
        refreshFanAttentionCount();
        // 加载主页信息
        loadIdentity();//鉴权
        // The four requests run concurrently and their callbacks can arrive in any order; only
        // loadIdentity updates the permission views, and the others touch separate views.
        loadUserInfo();
    }

    /**
     * Ends the analytics page session opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // Friendship is refreshed from the contact table on every return to the page, for example
        // after adding a contact; the message button label is not updated here, only on the next
        // tap.
        isFriend = DemoDBManager.getInstance().getContactList().containsKey(otherUserId + "");
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
