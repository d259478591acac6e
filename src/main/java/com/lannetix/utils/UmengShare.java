/*
 * Builds one share of a ShareType and sends it to the channel the user picks from a
 * SharePopupWindow. Callers pass the type, an id and positional values, set title, content, link
 * and image with the chained setters, then call shareAction to open the sheet. The sheet is handed
 * this object, whose IUmengShareEvent methods handle each channel. Outside platforms go through
 * the Umeng ShareAction. Friends, the game lobby chat and the moments all start from the Bundle
 * that innerShareBundle builds, so a change to that bundle reaches every in-app channel.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.lannetix.activity.moments.MomentsShareActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.view.ShareInnerDialog;
import com.lannetix.view.SharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Share of the older screens: a share sheet for one thing of a ShareType (its id, and its values:
 * a link or id first, then a picture, a name, ...), to WeChat, QQ, Weibo through Umeng, to friends
 * in the app as a share message, or to the moments.
 */
public class UmengShare implements IUmengShareEvent {

    /**
     * innerType maps these kinds to share_type codes, and the three QR code kinds also change how
     * values is read.
     */
    public enum ShareType {
        DanceTeam, Video, Lyceum, DanceQRCode, PersonalQRCode, GroupQRCode, Exchange, MutualAidMoney,
        GameLobby, Gnis, H5Game, ShakeH5, DanceMusic, Other
    }

    private final Activity activity;
    private final ShareType shareType;
    private final int id;
    /**
     * Read only through value(index): for most types position 0 is the link or id and position 1
     * the picture.
     */
    private final String[] values;
    private String title = "";
    private String content = "";
    private String targetUrl = "";
    private UMImage image;
    private Bundle danceMusicShareBundle;
    private SharePopupWindow popup;

    public UmengShare(Activity activity, ShareType shareType, int id, String... values) {
        this.activity = activity;
        this.shareType = shareType;
        this.id = id;
        this.values = values;
    }

    public UmengShare setTitle(String title) {
        this.title = title;
        return this;
    }

    public UmengShare setContent(String content) {
        this.content = content;
        return this;
    }

    public UmengShare setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public UmengShare setImage(UMImage image) {
        this.image = image;
        return this;
    }

    public UmengShare setDanceMusicShareBundle(Bundle bundle) {
        this.danceMusicShareBundle = bundle;
        return this;
    }

    private String value(int index) {
        // Positions that are absent read as "", so a share built with fewer values still fills
        // every field with at least an empty string.
        return values != null && values.length > index ? values[index] : "";
    }

    private boolean isQRCode() {
        return shareType == ShareType.DanceQRCode || shareType == ShareType.PersonalQRCode || shareType == ShareType.GroupQRCode;
    }

    /** The share type that the chat's share row reads (EaseChatRowShare). */
    private String innerType() {
        // Example: DanceTeam gives "1", every QR code kind gives "5", the three game kinds give
        // "10", and DanceMusic, ShakeH5 and Other fall through to "4".
        switch (shareType) {
            case DanceTeam:
                return "1";
            case Video:
                return "2";
            case Lyceum:
                return "3";
            case DanceQRCode:
            case PersonalQRCode:
            case GroupQRCode:
                return "5";
            case Exchange:
                return "6";
            case MutualAidMoney:
                return "9";
            case GameLobby:
            case Gnis:
            case H5Game:
                return "10";
            default:
                return "4";
        }
    }

    /** The share message's content, as the forward screen reads it from innerShareExtras. */
    private Bundle innerShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("msg_type", "share");
        bundle.putString("share_title", title);
        bundle.putString("share_content", content);
        bundle.putString("share_type", innerType());
        if (isQRCode()) {
            // values: qrcode picture, name, avatar, id
            bundle.putString("share_pic", value(2));
            bundle.putString("share_value", value(3));
            // DanceQRCode gives "1", GroupQRCode gives "2", and PersonalQRCode gives "0".
            bundle.putString("share_qrcode_tag", shareType == ShareType.DanceQRCode ? "1" : shareType == ShareType.GroupQRCode ? "2" : "0");
            bundle.putString("share_qrcode_value", value(1));
            bundle.putString("share_qrcode_tx", value(0));
        } else {
            // An image set with setImage wins over value(1), and a set targetUrl wins over
            // value(0); share uses the same order.
            bundle.putString("share_pic", image != null ? image.toUrl() : value(1));
            bundle.putString("share_value", TextUtils.isEmpty(targetUrl) ? value(0) : targetUrl);
        }
        bundle.putString("share_uid", "" + PublicResource.getInstance().getUserId());
        bundle.putString("share_fid", String.valueOf(id));
        if (danceMusicShareBundle != null) {
            bundle.putBundle("music_share", danceMusicShareBundle);
        }
        return bundle;
    }

    /** Opens the share sheet. */
    public UmengShare shareAction() {
        // The sheet's items come from the share items stored in PreferenceManager, and the popup
        // is kept so the channel handlers can dismiss it.
        popup = new SharePopupWindow(this, activity, PreferenceManager.getInstance().getShareItems());
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        TextView cancel = (TextView) popup.getContentView().findViewById(com.lannetix.lannetix.R.id.share_tv_quxiao);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return this;
    }

    /** Shares to the game lobby's chosen chat: the share message is offered there at once. */
    public void shareGameLobby(String toChatUsername) {
        // The bundle reaches the dialog through the static BaseApplinaction.innerShareExtras,
        // which is set before the dialog opens and is overwritten by the next share.
        BaseApplinaction.innerShareExtras = innerShareBundle();
        new ShareInnerDialog(activity, toChatUsername, 1).show();
    }

    private void share(SHARE_MEDIA platform) {
        // popup is null if shareAction was never called.
        if (popup != null) {
            popup.dismiss();
        }
        ShareAction action = new ShareAction(activity).setPlatform(platform).withTitle(title).withText(content)
                .withTargetUrl(TextUtils.isEmpty(targetUrl) ? value(0) : targetUrl);
        // With no image set, a UMImage is built from value(1), but only if that value is not
        // empty; otherwise no picture is attached.
        if (image != null) {
            action.withMedia(image);
        } else if (!TextUtils.isEmpty(value(1))) {
            action.withMedia(new UMImage(activity, value(1)));
        }
        // Each outcome only shows a toast for success, failure or cancel.
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }

    /**
     * Each outside platform handler passes its SHARE_MEDIA to share, which closes the sheet before
     * sharing.
     */
    @Override
    public void WxListener() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void WxCircleListener() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void QQListener() {
        share(SHARE_MEDIA.QQ);
    }

    @Override
    public void QZoneListener() {
        share(SHARE_MEDIA.QZONE);
    }

    @Override
    public void SinaListener() {
        share(SHARE_MEDIA.SINA);
    }

    @Override
    public void innerfriendListener() {
        if (popup != null) {
            popup.dismiss();
        }
        // The same static hand-off as shareGameLobby; the forward screen is started for a result
        // with request code 0 and message id "-1".
        BaseApplinaction.innerShareExtras = innerShareBundle();
        activity.startActivityForResult(new Intent(activity, ForwardMessageActivity.class).putExtra("forward_msg_id", "-1"), 0);
    }

    @Override
    public void momentsListener() {
        if (popup != null) {
            popup.dismiss();
        }
        // The bundle is built only to reuse its choice of link and picture, which the moments
        // screen gets as url and image, with innerType as flag.
        Bundle bundle = innerShareBundle();
        activity.startActivity(new Intent(activity, MomentsShareActivity.class)
                .putExtra("content", content)
                .putExtra("title", title)
                .putExtra("url", bundle.getString("share_value"))
                .putExtra("image", bundle.getString("share_pic"))
                .putExtra("id", String.valueOf(id))
                .putExtra("flag", innerType()));
    }
}
