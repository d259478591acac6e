/*
 * Builds the signed-in user's profile screen. It inflates the layout, wires a set of entry rows to
 * one click dispatcher, and fills the header from the shared PublicResource singleton each time
 * the fragment resumes. Each click opens a destination activity, often passing the cached token or
 * user id. The wallet row first runs a network check of the gesture-password switch before the
 * purse opens. A broadcast receiver, registered in onCreateView and unregistered in onDestroy,
 * also refreshes the cached token, so the token field holds whatever PublicResource held at the
 * last resume or broadcast.
 */
package com.lannetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.MyCollectActivity;
import com.lannetix.activity.MyDownLoadNewActivity;
import com.lannetix.activity.MyEventActivity;
import com.lannetix.activity.MyIntegralActivity;
import com.lannetix.activity.MyLevelActivity;
import com.lannetix.activity.MySettingActivity;
import com.lannetix.activity.MyVideoActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.PersonalDateActivity;
import com.lannetix.activity.RedGestureLoginActivity;
import com.lannetix.activity.RedPurseActivity;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.mine.MyQrcodeActivity;
import com.lannetix.activity.moments.MomentsPersonalActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.RedPackageStatusEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.MallDiscountActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.sv.activity.SvDraftActivity;
import com.lannetix.sv.activity.SvMineActivity;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.activity.WeiBoNewFollowActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class MineFragment extends Fragment implements View.OnClickListener {

    private LinearLayout collectLayout;
    private LinearLayout downloadLayout;
    private LinearLayout danceLayout;
    private LinearLayout showLayout;
    private RelativeLayout attentionLayout;
    private RelativeLayout homeLayout;
    private LinearLayout friendsLayout;
    private LinearLayout eventLayout;
    private LinearLayout videoLayout;
    private RelativeLayout integralLayout;
    private RelativeLayout levelLayout;
    private LinearLayout purseLayout;
    private LinearLayout draftLayout, ringlifeLayout;
    private TextView introView;
    private TextView levelView;
    private TextView nicknameView;
    private TextView qrcodeView;
    private TextView settingView;
    private TextView integralCountView;
    private TextView attentionCountView;
    private TextView shootCountView;
    private CircleImageView avatarView;
    private LinearLayout couponsLayout;

    private View rootView;

    /**
     * Taken from PublicResource in initViews and again in onResume; used by the home and show
     * entries, while the attention and video entries read the id afresh.
     */
    private int userId;

    /**
     * Cached on each resume and on each update broadcast and passed to the settings and invite
     * screens, so those screens get the token as of the last refresh.
     */
    private String sessionToken;//访问凭证
    private TokenReceiver tokenReceiver;
    private LoadingDialog loadingDialog;
    private String createToken;
    private int createUserId;
    private int unusedCounter = 0;
    private int unusedIndex = -1;
    private int unusedFlag = 0;
    /**
     * Overwritten in refreshUserInfo only when PublicResource has a non-null telephone, so the
     * settings screen receives "1" until one is known.
     */
    private String telephone = "1";
    private String unusedText = "-1";
    private int unusedOffset = 0;

    /**
     * Must run after rootView is inflated, since every lookup goes through it. It binds seventeen
     * entry views to this fragment's onClick, gives the avatar its own listener, and snapshots the
     * token and user id.
     */
    private void initViews() {
        levelLayout =  rootView.findViewById(R.id.rl_level);
        ringlifeLayout =  rootView.findViewById(R.id.ll_my_ringlife);
        draftLayout =  rootView.findViewById(R.id.ll_my_draft);
        purseLayout =  rootView.findViewById(R.id.ll_my_purse);
        couponsLayout =  rootView.findViewById(R.id.ll_my_coupons);
        friendsLayout =  rootView.findViewById(R.id.ll_my_friends);
        attentionLayout =  rootView.findViewById(R.id.ll_my_attention);
        eventLayout =  rootView.findViewById(R.id.ll_my_event);
        downloadLayout =  rootView.findViewById(R.id.ll_my_download);
        collectLayout =  rootView.findViewById(R.id.ll_my_collect);
        danceLayout =  rootView.findViewById(R.id.ll_my_dance);
        showLayout =  rootView.findViewById(R.id.ll_my_show);
        integralLayout =  rootView.findViewById(R.id.ll_my_integral);
        introView =  rootView.findViewById(R.id.tv_mine_my_intro);
        levelView =  rootView.findViewById(R.id.tv_mine_my_scale);
        nicknameView =  rootView.findViewById(R.id.tv_mine_my_name);
        qrcodeView =  rootView.findViewById(R.id.ll_my_qrcode);
        avatarView =  rootView.findViewById(R.id.ly_my_details);
        settingView =  rootView.findViewById(R.id.ll_my_setting);
        videoLayout =  rootView.findViewById(R.id.ll_my_video);
        homeLayout =  rootView.findViewById(R.id.ll_my_home);
        integralCountView =  rootView.findViewById(R.id.tv_num_jf);
        attentionCountView =  rootView.findViewById(R.id.tv_num_gz);
        shootCountView =  rootView.findViewById(R.id.tv_num_xc);
        ringlifeLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        danceLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        qrcodeView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        showLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        draftLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
        purseLayout.setOnClickListener(this);
        loadingDialog = new LoadingDialog(getActivity());
        sessionToken = PublicResource.getInstance().getToken();
        userId = PublicResource.getInstance().getUserId();
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Update_Data_Visits");
                ActivityUtils.startActivity(getActivity(), PersonalDateActivity.class);
            }
        });

        // Without the red packet feature the purse entry is hidden and the ringlife entry moves to the second row
        if (!PreferenceManager.getInstance().getRedSwitch()) {
            purseLayout.setVisibility(View.GONE);
            LinearLayout four_layout = (LinearLayout) rootView.findViewById(R.id.v_line_four);
            // The view must be detached from its old parent first, because adding a view that
            // still has a parent throws IllegalStateException.
            four_layout.removeView(ringlifeLayout);
            LinearLayout two_layout = (LinearLayout) rootView.findViewById(R.id.v_line_two);
            // The moved view keeps its own LayoutParams object. Weight 1 with width 0 makes it
            // share the second row's width in proportion to the other children's weights, and the
            // 1px left margin leaves a hairline gap against its neighbour.
            LinearLayout.LayoutParams ringlifeparams = (LinearLayout.LayoutParams) ringlifeLayout.getLayoutParams();
            ringlifeparams.weight = 1;
            ringlifeparams.width = 0;
            ringlifeparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ringlifeparams.gravity = Gravity.CENTER;
            ringlifeparams.leftMargin=1;
            ringlifeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ringlifeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            two_layout.addView(ringlifeLayout);

        }

    }

    /**
     * Asks the server about the gesture password switch for this token and routes the user. On a
     * "0" header code and a parsed body with data, a nonzero body code shows the server message,
     * an enabled switch opens gesture login with request code 0 and the jumpPurseAct and checkType
     * extras, and a disabled switch opens the purse directly. A different header code shows the
     * message DecodeUtil extracts from the headers; an empty body or missing data only closes the
     * dialog.
     */
    private void checkRedPackage(String token) {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        String url;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        url = ApiUrls.patternPasswordSwitchStatusAltUrl;
        HWOkHttpUtil.redPackageGet(url, params, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                // Dismissed before the activity check so the dialog is closed even when the
                // fragment has been detached meanwhile.
                dialog.dismiss();
                // A user who left the screen before the answer came has no activity to open or toast in.
                if (getActivity() == null) return;
                String code = headers.get("code");
                // A missing code header yields null, which fails this comparison and falls to the
                // error-message branch.
                if ("0".equalsIgnoreCase(code)) {
                    if (!TextUtils.isEmpty(response)) {
                        RedPackageStatusEntity redPackage = JSON.parseObject(response, RedPackageStatusEntity.class);
                        if (redPackage != null && redPackage.getData() != null) {
                            if (redPackage.getCode() != 0) {
                                Toast.makeText(getContext(), redPackage.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (redPackage.getData().isSwitch_status()) {
                                startActivityForResult(new Intent(getActivity(), RedGestureLoginActivity.class).putExtra("jumpPurseAct", true).putExtra("checkType", 1), 0);
                            } else {
                                startActivity(new Intent(getContext(), RedPurseActivity.class));
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), DecodeUtil.getMessage(headers));
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Copies profile fields from PublicResource into the header views. A null sign leaves the
     * previous text in place, while a null level name clears the level label. A null avatar URL
     * falls back to the default image, and a non-null one is also saved to PreferenceManager as
     * the current avatar. The score becomes text through string concatenation.
     */
    public void refreshUserInfo() {
        if (PublicResource.getInstance().getSign() != null) {
            introView.setText(PublicResource.getInstance().getSign());
        }
        nicknameView.setText(PublicResource.getInstance().getNickName());
        if (PublicResource.getInstance().getUserIconUrl() != null) {
            GlideDisPlay.display(avatarView,PublicResource.getInstance().getUserIconUrl());
            PreferenceManager.getInstance().setCurrentUserAvatar(PublicResource.getInstance().getUserIconUrl());

        } else {
            avatarView.setImageResource(R.mipmap.def_avatar);
        }
        if (PublicResource.getInstance().getTelephone() != null) {
            telephone = PublicResource.getInstance().getTelephone();
        }
        integralCountView.setText(PublicResource.getInstance().getCurrScore() + "");
        if (PublicResource.getInstance().getLevelName() != null) {
            levelView.setText(PublicResource.getInstance().getLevelName());
        } else {
            levelView.setText("");
        }
    }

    /**
     * Dispatches on the clicked view id; the avatar has its own listener in initViews, and
     * unlisted ids fall to the default no-op. Most branches first record a named analytics event
     * through UmengCustomStatUtils, then start the destination.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_ringlife:
                Intent intent = new Intent(getActivity(), SvMineActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.ll_my_setting://查看设置
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Setting_Visits");
                Intent intent1 = new Intent(getActivity(), MySettingActivity.class);
                intent1.putExtra("telephone", telephone);
                intent1.putExtra("token", sessionToken);
                startActivity(intent1);
                break;
            case R.id.ll_my_draft:
                startActivity(new Intent(getContext(), SvDraftActivity.class));
                break;
            case R.id.rl_level://等级界面
                startActivity(new Intent(getActivity(), MyLevelActivity.class));
                break;
            case R.id.ll_my_qrcode://查看二维码
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Qrcode_Visits");
                ActivityUtils.startActivity(getActivity(), MyQrcodeActivity.class);
                break;
            case R.id.ll_my_home://查看主页
                Intent intent2 = new Intent(getActivity(), NewUserHomeActivity.class);
                intent2.putExtra("fuserId", userId);
                intent2.putExtra("source", "home");
                startActivity(intent2);
                break;
            case R.id.ll_my_attention://查看关注
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Attention_Visits");
                // Reads the user id live from PublicResource rather than the cached userId field.
                startActivity(WeiBoNewFollowActivity.newIntent(getActivity(), PublicResource.getInstance().getUserId(), "gz"));
                break;
            case R.id.ll_my_integral://积分
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Integral_Visits");
                Intent intent4 = new Intent(getActivity(), MyIntegralActivity.class);
                // Passes the same score the header shows, read again from PublicResource.
                intent4.putExtra("num", PublicResource.getInstance().getCurrScore());
                startActivity(intent4);
                break;
            case R.id.ll_my_dance://我的舞团
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Dance_Visits");
                // Three outcomes by dance id and verify status. For example, id 5 with verify 2
                // opens that dance home; any id of 0 or below shows the join-or-create toast
                // whatever the status; id 5 with verify 1 shows the pending-review toast; and id 5
                // with any other verify value does nothing.
                if (PublicResource.getInstance().getDanceVerify() == 2 && PublicResource.getInstance().getDanceId() > 0) {
                    Intent intent5 = new Intent(getActivity(), OtherDanceHomeActivity.class);
                    intent5.putExtra("data", PublicResource.getInstance().getDanceId());
                    startActivity(intent5);
                } else if (PublicResource.getInstance().getDanceId() <= 0) {
                    Toast.makeText(BaseApplinaction.context(), "请加入或者创建舞队！", Toast.LENGTH_SHORT).show();
                } else if (PublicResource.getInstance().getDanceVerify() == 1 && PublicResource.getInstance().getDanceId() > 0) {
                    Toast.makeText(BaseApplinaction.context(), "正在审核，等待队长同意", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_my_show://我的秀场
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Show_Visits");
                Intent intent3 = new Intent(getActivity(), MomentsPersonalActivity.class);
                intent3.putExtra("userId", userId);
                startActivity(intent3);
                break;
            case R.id.ll_my_friends://邀请好友
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Invite_Friends_Visits");
                Intent intent8 = new Intent(getActivity(), WebShowActivity.class);
                intent8.putExtra("tag", "tag");
                intent8.putExtra("token", sessionToken);
                startActivity(intent8);
                break;
            case R.id.ll_my_collect://收藏
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_collect_Visits");
                ActivityUtils.startActivity(getActivity(), MyCollectActivity.class);
                break;
            case R.id.ll_my_download://下载
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Download_Visits");
                Intent intent11 = new Intent(getActivity(), MyDownLoadNewActivity.class);
                startActivity(intent11);
                break;
            case R.id.ll_my_purse:
                // Checked because the purse row is hidden when the red packet switch is off; only
                // a visible row triggers the server check.
                if (purseLayout.getVisibility() == View.VISIBLE) {
                    UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_wallet_Visits");
                    checkRedPackage(PublicResource.getInstance().getToken());
                }
                break;
            case R.id.ll_my_video://我的小视频
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Mine_Video_Visits");
                Intent intent5 = new Intent(getActivity(), MyVideoActivity.class);
                // Like the home entry this passes fuserId, but read live from PublicResource and
                // with source "mine" instead of "home".
                intent5.putExtra("fuserId", PublicResource.getInstance().getUserId());
                intent5.putExtra("source", "mine");
                startActivity(intent5);
                break;
            case R.id.ll_my_coupons://我的优惠券
                ActivityUtils.startActivity(getActivity(), MallDiscountActivity.class);
                break;
            case R.id.ll_my_event://我的活动
                ActivityUtils.startActivity(getActivity(), MyEventActivity.class);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes from the XML are not
        // applied against a container.
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        createToken = PublicResource.getInstance().getToken();
        createUserId = PublicResource.getInstance().getUserId();
        // Must follow the inflate, as initViews looks every view up in rootView.
        initViews();

        tokenReceiver = new TokenReceiver();
        // On the "com.lannetix.update_dance" broadcast only the cached token is refreshed.
        // Registration goes through the activity, so it is undone in onDestroy against the same
        // activity.
        IntentFilter filter = new IntentFilter("com.lannetix.update_dance");
        getActivity().registerReceiver(tokenReceiver, filter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the fragment is no longer attached, since getActivity() would be null then.
        if (tokenReceiver != null && getActivity() != null)
            getActivity().unregisterReceiver(tokenReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the token and id before refreshUserInfo keeps the click handlers in step with
        // any change made in PublicResource while the fragment was paused.
        sessionToken = PublicResource.getInstance().getToken();
        userId = PublicResource.getInstance().getUserId();
        refreshUserInfo();


    }

    /**
     * Updates only the cached token; the user id and header views wait for the next onResume.
     */
    private class TokenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sessionToken = PublicResource.getInstance().getToken();
        }
    }


}
