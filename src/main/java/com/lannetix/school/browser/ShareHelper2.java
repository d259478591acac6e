/*
 * Shares a content bean to external social platforms, to the in-app moments screens, or as an
 * in-app chat message. The constructor stores the bean and flags, then picks the token and share
 * image at once. Each shareToX method calls share(platform), records a channel number and fires
 * the caller's callback. The listener set up in the instance initializer shows a toast for each
 * outcome and reports successful shares to the server through reportShare. Every path reads the
 * same shareBean, so it must be set before any share call.
 */
package com.lannetix.school.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.activity.moments.MomentsSendPicActivity;
import com.lannetix.activity.moments.MomentsShareActivity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.mutualaid.MutualAidMoneyWeb;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.callback.ActionCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.lannetix.lannetix.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;

public class ShareHelper2 {

    private Activity activity;
    /**
     * Share kind sent along to the moments screen and in chat extras; 5 opens the picture-post
     * screen instead, and 3 or 9 adds the QR-code extras.
     */
    private int shareType = 3;

    private UMShareListener shareListener;


    private UMImage shareImage;
    private String token;
    private ActionCallback shareCallback;
    private boolean useSchoolIcon;
    private boolean loginRequired;
    /**
     * Channel number stored by the shareToX methods (Weixin 1, circle 2, QQ 3, Qzone 4, Sina 5).
     * The listener reads it to skip reporting for 1 and 3, which report directly.
     */
    private int shareChannel;
    private int shareFromType;
    private int qrcodeTag;
    /**
     * Read once when the object is created, so share() keeps the school context of that moment;
     * startShareActivity reads the current value instead.
     */
    private String shareSchoolContext = PublicResource.getInstance().getShareSchoolContex();

    private UmengShareBean shareBean;

    /**
     * The type argument is ignored; the current shared value is returned.
     */
    private String getShareSchoolContext(int type) {
        return PublicResource.getInstance().getShareSchoolContex();
    }

    private String getShareSchoolIcon2(int type) {
        return PublicResource.getInstance().getShareSchoolIcon();
    }

    /**
     * Swaps platform enum tokens for display labels in a fixed order; e.g. WEIXIN_CIRCLE first
     * becomes the Weixin label plus "_CIRCLE", then "_CIRCLE" is replaced. Names with no match,
     * such as QQ, pass through unchanged.
     */
    private String platformName(SHARE_MEDIA platform) {
        String replace = platform.name().replace("WEIXIN", "微信").replace("QZONE", "QQ空间");
        replace = replace.replace("_CIRCLE", "朋友圈");
        replace = replace.replace("SINA", "新浪微博");
        return replace;
    }

    {
        // Instance initializer runs before the constructor body. The callbacks read the activity
        // field only when they fire, after the constructor has set it.
        shareListener = new UMShareListener() {

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, platformName(platform) + " 分享取消了", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, platformName(platform) + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, platformName(platform) + " 分享成功啦", Toast.LENGTH_SHORT).show();
                // Channels 1 and 3 already reported in shareToWeixin and shareToQq, so skipping
                // them here avoids a second report.
                if (shareChannel != 1 && shareChannel != 3) {
                    reportShare(platform);
                }
            }
        };
    }

    /**
     * Posts the bean's id, a numeric target flag for the platform and shareFromType as form
     * fields. A platform outside the five checked gets no shareToFlag. The response and any error
     * are both ignored.
     */
    private void reportShare(final SHARE_MEDIA platform) {
        Map<String, String> params = new HashMap<>();
        params.put("shareFromId", shareBean.getShareForId() + "");
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) params.put("shareToFlag", "33");
        else if (platform == SHARE_MEDIA.WEIXIN) params.put("shareToFlag", "34");
        else if (platform == SHARE_MEDIA.QQ) params.put("shareToFlag", "47");
        else if (platform == SHARE_MEDIA.QZONE) params.put("shareToFlag", "48");
        else if (platform == SHARE_MEDIA.SINA) params.put("shareToFlag", "49");

        params.put("shareFromType", shareFromType + "");
        HWOkHttpUtil.post("https://newapi.sharing.example/shareOuts/shareOutsToSurface", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * shareFromType is fixed at 6 here. initShareImage runs before the constructor returns, so the
     * login redirect may start during construction.
     */
    public ShareHelper2(Activity activity, UmengShareBean bean,boolean loginRequired, boolean useSchoolIcon, ActionCallback shareCallback) {
        this.activity = activity;
        shareBean = bean;
        shareFromType = 6;
        this.loginRequired = loginRequired;
        this.useSchoolIcon = useSchoolIcon;
        this.shareCallback = shareCallback;
        initShareImage();
    }

    /**
     * When login is required and no token exists, login is opened and token stays unset. From
     * MutualAidMoneyWeb it opens for a result with code 9270; from other screens it starts login
     * and finishes the current activity. Without the login flag token is "0". The image is chosen
     * in every case.
     */
    public void initShareImage() {
        if (loginRequired) {
            if (PublicResource.getInstance().getToken().isEmpty()) {
                if (activity instanceof MutualAidMoneyWeb)
                    activity.startActivityForResult(new Intent(activity, LoginChooseActivity.class).putExtra("mutual", true), 9270);
                else ActivityUtils.startActivityAndFinish(activity, LoginChooseActivity.class);
            } else {
                token = PublicResource.getInstance().getToken();
            }
        } else token = "0";
        if (useSchoolIcon) {
            Log.e("分享 ",shareSchoolContext.isEmpty()+"");
            // An empty school icon gives the launcher icon; otherwise the school icon is
            // used as the image URL with "https" rewritten to "http".
            if (StringUtils.isEmpty(PublicResource.getInstance().getShareSchoolIcon())){
                shareImage = new UMImage(activity, R.mipmap.ic_launcher);
            }else {
                try {
                    shareImage = new UMImage(activity, PublicResource.getInstance().getShareSchoolIcon().replace("https","http"));
                } catch (Exception e){
                    // Any exception while building the image from the URL falls back to the
                    // launcher icon.
                    shareImage = new UMImage(activity, R.mipmap.ic_launcher);
                }
            }
        } else shareImage = new UMImage(activity, R.mipmap.ic_launcher);
    }

    /**
     * Passes the bean's URL to ShareHelper.share and builds the platform share inside onUrlReady,
     * after first storing the returned URL back in the bean. Sina gets no image. Empty content,
     * title or URL are replaced by fixed defaults. The title is tested with isEmpty directly, so
     * the bean's title must not be null.
     */
    public void share(final SHARE_MEDIA platform) {
        ShareHelper.share(activity, shareBean.getShareUrl(), null, new ShareHelper.ShareCallback() {
            @Override
            public void onUrlReady(String url) {
                shareBean.setShareUrl(url);
                ShareAction action = new ShareAction(activity).setPlatform(platform);
                if (platform != SHARE_MEDIA.SINA)
                action.withMedia(shareImage);
                action.withText(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent());
                // A non-empty title gets the school context captured at construction appended.
                action.withTitle(shareBean.getTitle().isEmpty() ? "乐享广场" : shareBean.getTitle() + shareSchoolContext);
                action.withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.sharing.example/app.htm" : shareBean.getShareUrl());
                action.setCallback(shareListener);
                action.share();
            }
        });
    }

    /**
     * Each shareToX method follows the same order: start the share, store the channel used by the
     * listener, then notify the caller.
     */
    public void shareToSina() {
        share(SHARE_MEDIA.SINA);
        shareChannel = 5;
        shareCallback.onAction();
    }

    public void shareToQzone() {
        share(SHARE_MEDIA.QZONE);
        shareChannel = 4;
        shareCallback.onAction();
    }

    public void shareToQq() {
        share(SHARE_MEDIA.QQ);
        shareChannel = 3;
        // QQ is reported here as soon as the share starts, whatever its outcome; channel 3 stops
        // the listener from reporting it again.
        reportShare(SHARE_MEDIA.QQ);
        shareCallback.onAction();
    }

    public void shareToWeixinCircle() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareChannel = 2;
        shareCallback.onAction();
    }

    public void shareToWeixin() {
        share(SHARE_MEDIA.WEIXIN);
        shareChannel = 1;
        // Same as QQ: Weixin is reported up front and channel 1 suppresses the listener's report.
        reportShare(SHARE_MEDIA.WEIXIN);
        shareCallback.onAction();
    }

    /**
     * With shareType 5 only the QR picture path is passed to the picture-post screen. Any other
     * type opens the moments share screen with content, title plus current school context, extend
     * value, image, id and type.
     */
    public void startShareActivity() {
        if (shareType == 5) {
            Intent intent = new Intent(activity, MomentsSendPicActivity.class);
            intent.putExtra("path", String.valueOf(shareBean.getQcodeSharePic()));
            intent.putExtra("isShare", true);
            activity.startActivity(intent);
            return;
        }
        Intent intent = new Intent(activity, MomentsShareActivity.class);
        intent.putExtra("content", shareBean.getShareContent());
        intent.putExtra("title", shareBean.getTitle() + PublicResource.getInstance().getShareSchoolContex());
        intent.putExtra("url", String.valueOf(shareBean.getShareExtend()));
        if (useSchoolIcon)intent.putExtra("image", PublicResource.getInstance().getShareSchoolIcon());
        else intent.putExtra("image", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
        intent.putExtra("id", String.valueOf(shareBean.getShareForId()));
        intent.putExtra("flag", String.valueOf(shareType));
        activity.startActivity(intent);
    }

    public void sendShareMessage() {
        // Runs the work once after an 800 ms delay on the Timer's own background thread, not on
        // the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Builds a text message tagged "share" whose attributes carry title, picture,
                // content, type and value. Empty content uses the same default text as share().
                EMMessage message = EMMessage.createTxtSendMessage("一条分享消息", PreferenceManager.getInstance().getCurrentUsername());
                message.setAttribute("msg_type","share");
                message.setAttribute("share_title",shareBean.getTitle() + getShareSchoolContext(shareFromType));
                if (useSchoolIcon)message.setAttribute("share_pic",getShareSchoolIcon2(shareFromType));
                else message.setAttribute("share_pic","https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                message.setAttribute("share_content",StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent());
                message.setAttribute("share_type", shareType + "");
                message.setAttribute("share_value", shareBean.getShareExtend() + "");
                message.setFrom(PreferenceManager.getInstance().getCurrentUsername());

                // Fills a Bundle with the same share fields plus the current user id and the
                // bean's id.
                Bundle msgExtras = new Bundle();
                msgExtras.putString("msg_type","share");
                msgExtras.putString("share_title",shareBean.getTitle() + getShareSchoolContext(shareFromType));
                if (useSchoolIcon)
                msgExtras.putString("share_pic",getShareSchoolIcon2(shareFromType));
                else msgExtras.putString("share_pic","https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                msgExtras.putString("share_content",StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent());
                msgExtras.putString("share_type",shareType+"");
                msgExtras.putString("share_value", shareBean.getShareExtend() + "");
                msgExtras.putString("share_uid", PublicResource.getInstance().getUserId() + "");
                msgExtras.putString("share_fid", shareBean.getShareForId());
                // QR nickname, picture and tag are added only for share types 3 and 9.
                if (shareType == 3 || shareType == 9) {
                    msgExtras.putString("share_qrcode_tag", String.valueOf(qrcodeTag));
                    msgExtras.putString("share_qrcode_value", shareBean.getQcodeShareNickName());
                    msgExtras.putString("share_qrcode_tx", shareBean.getQcodeSharePic());
                }
                // Hands the extras over through a static application field, then opens the forward
                // screen with message id "-1".
                BaseApplinaction.innerShareExtras = msgExtras;

                activity.startActivityForResult(new Intent(activity, ForwardMessageActivity.class).putExtra("forward_msg_id", "-1"), 0);
            }
        }, 800L);
    }

}
