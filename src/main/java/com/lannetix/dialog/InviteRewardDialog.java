/*
 * Shows a reward popup whose texts and button action depend on an integer type. Type 1 asks for
 * WeChat authorization, 2 opens the profile screen, 3 only acknowledges, and 4 opens a web page
 * built from webUrl and the token. Both constructors store their arguments; then initDialog builds
 * the window, binds the views and calls applyRewardType to fill them in. For type 1 the button
 * starts Umeng OAuth, and a successful login fetches the WeChat profile and posts it to the
 * server. On a "0" code the dialog closes and opens a personal-data screen carrying that identity.
 */
package com.lannetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.PersonalDateActivity;
import com.lannetix.activity.SpreadPersonalDateActivity;
import com.lannetix.entity.SpreadBindWeChat;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.SpanUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Headers;

public class InviteRewardDialog extends Dialog implements View.OnClickListener {
    private TextView closeView;
    private TextView tipView;
    private TextView actionButton;
    private TextView titleView;
    private String picUrl;
    private ImageView moneyImage;
    private String tipText = "";
    // rewardType==1 表示微信授权 2表示完善资料 3表示领取红包 4表示邀请好友
    private int rewardType;
    private Context context;
    private UMShareAPI shareApi;
    private String webUrl = "";
    private LoadingDialog loadingDialog;
    /**
     * Passed on as the "sex" extra. It starts as "2" and is overwritten from the WeChat profile
     * before bindWeChat runs.
     */
    private String sex = "2";
    /**
     * These are filled from the WeChat profile inside authListener, then read by bindWeChat and
     * its success handler.
     */
    private String openId, nickName, headImgUrl;
    /**
     * Callbacks for the OAuth step that onClick starts after disabling the button and showing
     * loadingDialog. Every outcome re-enables the button and closes that loader.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
            Toast.makeText(context, "微信授权失败", Toast.LENGTH_SHORT).show();
            actionButton.setEnabled(true);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            actionButton.setEnabled(true);
            if (data != null) {
                // The cast holds because onClick starts OAuth only when context is an Activity. A
                // second request fetches the profile, and only its successful completion with data
                // leads to bindWeChat.
                shareApi.getPlatformInfo((Activity) context, media, new UMAuthListener() {

                    @Override
                    public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
                        Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                        if (data != null) {
                            openId = data.get("openid");
                            nickName = data.get("nickname");
                            headImgUrl = data.get("headimgurl");
                            // A WeChat "sex" value of "2" becomes "1", and anything else becomes
                            // "2". For example, "1" gives "2" and a missing value gives "2".
                            sex = "2".equals(data.get("sex")) ? "1" : "2";
                            bindWeChat();
                        } else {
                            Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media, int action) {
                    }
                });
            } else {
                Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            actionButton.setEnabled(true);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * tipText is assigned before initDialog because applyRewardType reads it for types 2 and 3.
     * When isdingzhi is "-1", the money image is made INVISIBLE, so it keeps its space in the
     * layout.
     */
    public InviteRewardDialog(Context context, String picUrl, int rewardType, String isdingzhi, String tipText) {
        super(context);
        this.picUrl = picUrl;
        this.rewardType = rewardType;
        this.tipText = tipText;
        initDialog(context);
        if ("-1".equalsIgnoreCase(isdingzhi)) {
            moneyImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the first varargs value is used as webUrl; with none given it stays "". tipText keeps
     * its "" default here, so types 2 and 3 show an empty tip.
     */
    public InviteRewardDialog(Context context, String picUrl, int rewardType, String... webUrl) {
        super(context);
        this.picUrl = picUrl;
        this.rewardType = rewardType;
        if(webUrl!=null&&webUrl.length!=0){
        	this.webUrl = webUrl[0];
        }
        initDialog(context);
    }

    private void initShareApi() {
        shareApi = UMShareAPI.get(context);
    }

    /**
     * Type 2 keeps the layout's own title and close view. Values other than 1 to 4 leave every
     * view as inflated, and onClick then ignores the action button.
     */
    private void applyRewardType(int rewardType) {
        this.rewardType = rewardType;
        if (rewardType == 1) {// 微信授权类型弹窗
            titleView.setText("恭喜您获得红包一个");
            closeView.setVisibility(View.GONE);
            tipView.setText("为了方便您把零钱提现到微信中\n请微信授权");
            actionButton.setText("微信授权");
        } else if (rewardType == 2) {// 完善资料类型弹窗
            SpannableString tips = new SpannableString(tipText);
            try {
                // The pattern is a regex character class, so it matches any single listed
                // character rather than the whole phrase. An exception is only printed, and the
                // tip is still set below.
                SpanUtils.dealPattern(context.getResources().getColor(R.color.subjectColor), tips, Pattern.compile("[2个工作日内,【零钱】]"), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tipView.setText(tips);
            actionButton.setText("完善资料获积分哦");
        } else if (rewardType == 3) {// 领取红包类型弹窗
            titleView.setText("恭喜您已成功领取乐享红包");
            closeView.setVisibility(View.GONE);
            SpannableString tips = new SpannableString(tipText);
            try {
                SpanUtils.dealPattern(context.getResources().getColor(R.color.subjectColor), tips, Pattern.compile("[2个工作日内,【零钱】]"), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tipView.setText(tips);
            actionButton.setText("知道了");
        } else if (rewardType == 4) {// 邀请好友类型弹窗
            titleView.setText("您已成功邀请好友");
            closeView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the tip's space in the layout.
            tipView.setVisibility(View.INVISIBLE);
            actionButton.setText("领取红包");
        }
    }

    /**
     * Order matters here. context is stored before initShareApi and bindViews use it, and
     * requestFeature has to run before setContentView or Android throws.
     */
    private void initDialog(Context context) {
        this.context = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spread_invitee);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Neither the back key nor an outside tap closes this dialog; it closes only through the
        // close view or the action button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initShareApi();
        bindViews();
    }

    private void bindViews() {
        closeView = (TextView) findViewById(R.id.close);
        tipView = (TextView) findViewById(R.id.tip);
        actionButton = (TextView) findViewById(R.id.btn_go);
        titleView = (TextView) findViewById(R.id.title);
        moneyImage = (ImageView) findViewById(R.id.money_img);
        closeView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(context);

        BaseApplinaction.context.display(moneyImage, picUrl);

        // This runs last because it writes to the views bound above and reads tipText and context.
        applyRewardType(rewardType);
    }

    /**
     * 绑定微信
     */
    private void bindWeChat() {
        // 微信授权成功log
        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Wallet_binding_WX_pay_Visits");
        // This local loader shadows the field of the same name, so it is a separate instance from
        // the one shown during OAuth.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        Map<String, String> param = new HashMap<>();
        param.put("token", PublicResource.getInstance().getToken());

        SpreadBindWeChat bindWeChat = new SpreadBindWeChat();
        bindWeChat.setNickname(nickName);
        bindWeChat.setOpenId(openId);
        bindWeChat.setWechatPic(headImgUrl);
        // Only the nickname, openId and head image URL go into the JSON body.
        HWOkHttpUtil.postJSON("https://api.app.example/userpromote/friendBindingRedWechatCash", JSON.toJSONString(bindWeChat), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                Toast.makeText(context, "绑定失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            // This is not an override; onResponse calls it with the body cast to String.
            public void handleSuccess(final String response, int id, Headers headers) {
                loadingDialog.dismiss();
                // A non-"0" code shows the server message and keeps the dialog open. A "0" code
                // closes it and passes sex, openId, nickName and the image URL as extras.
                if (!"0".equalsIgnoreCase(headers.get("code"))) {
                    // 绑定失败
                    ToastUtil.showLongToast(getContext(), DecodeUtil.getMessage(headers));
                } else {
                    // 绑定成功
                    dismiss();
                    context.startActivity(new Intent(context, SpreadPersonalDateActivity.class).putExtra("sex", sex).putExtra("openId", openId)
                            .putExtra("nickName", nickName).putExtra("picUrl", headImgUrl));
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleSuccess((String) response, id, headers);
            }

        });

    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == actionButton) {
            // Types 2 and 4 close the dialog and open another screen, and type 3 only closes it.
            // Type 1 keeps the dialog open while authorization runs.
            if (rewardType == 2) {// 完善资料类型弹窗
                context.startActivity(new Intent(context, PersonalDateActivity.class));
                dismiss();
            } else if (rewardType == 1) {// 微信授权类型弹窗
                if (context instanceof Activity) {
                    // The button stays disabled until an authListener callback re-enables it,
                    // which blocks a second OAuth start. A non-Activity context makes this click
                    // do nothing.
                    actionButton.setEnabled(false);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    shareApi.doOauthVerify((Activity) context, SHARE_MEDIA.WEIXIN, authListener);
                }
            } else if (rewardType == 3) {// 领取红包类型弹窗
                dismiss();
            } else if (rewardType == 4) {// 邀请好友类型弹窗
                dismiss();
                Intent intent = new Intent(context, AdEventsActivity.class);
                // The token is appended with no separator added. For example, a webUrl of "page?"
                // with token T gives "page?token=T".
                intent.putExtra("webUrl", webUrl + "token=" + PublicResource.getInstance().getToken());
                context.startActivity(intent);
            }
        }
    }

}
