/*
 * Shows a chat message that carries a shared item, and opens the matching screen when its bubble
 * is tapped. setUpView copies the message's share attributes into fields, fills the title, content
 * and image views, then updates the send status or the read receipt. onBubbleClick later switches
 * on the cached share type and builds an Intent from those same fields, so it relies on setUpView
 * having run for the current message. Several web cases rewrite the shared URL to carry the
 * current token and tag=1 before launching.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.CarouselH5Activity;
import com.lannetix.activity.LifeRingActivity;
import com.lannetix.activity.ShareMusicPlayActivity;
import com.lannetix.activity.WebActivity;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mutualaid.MutualAidMoneyWeb;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.StringUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.GroupQrcodeActivity;
import com.hyphenate.easeui.utils.UrlUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 用以声明分享消息cell
 */

public class EaseChatRowShare extends EaseChatRow {
    /**
     * These fields are cached from message attributes in setUpView, each defaulting to an empty
     * string when the attribute is absent, and are read back in onBubbleClick.
     */
    private String innerShareTitle;
    private String innerShareType;
    private String innerShareValue;
    private String innerSharePic;
    private String innerShareContent;
    private String innderShareQrcodeImg;
    private String share_html_type;
    private String userId;
    /**
     * setUpView never assigns this field. Click cases 4, 5, 8 and 11 fill it from PublicResource
     * only while it is empty, and case 9 always refreshes it. Case 7 passes whatever value it
     * currently holds.
     */
    private String token;
    private String innderShareUid;
    private String share_musicUrl;
    private String share_musicSinger;
    private String share_name;
    private String share_backgroundUrl;
    private String share_dmId;

    /**
     * Passes straight through to EaseChatRow, which drives the inflate, find-views and set-up
     * hooks overridden below.
     */
    public EaseChatRowShare(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * 判断是否安装目标应用
     * @param context 上下文对象
     * @param packageName 目标应用安装后的包名
     *
     * @return 是否已安装目标应用
     */
    private boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，压入packageNames中
        if(packageInfos != null){
            // When getInstalledPackages returns null, the list stays empty and the method returns
            // false, so the caller treats the package as not installed.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有指定应用的包名
        return packageNames.contains(packageName);
    }



    /**
     * Both layouts must define share_title, share_image and share_content, because onFindViewById
     * looks those ids up whatever the direction.
     */
    @Override
    protected void onInflatView() {
        // 根据消息是接收的还是发送的inflate不同的布局
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_share : R.layout.ease_row_sent_share, this);
    }

    @Override
    protected void onFindViewById() {
        // These views are assigned here and are filled later in setUpView on every bind.
        shareTitle = (TextView) findViewById(R.id.share_title);
        shareImage = (ImageView) findViewById(R.id.share_image);
        shareContent = (TextView) findViewById(R.id.share_content);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than redrawing only this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * For sent messages, the status maps to the views as follows: CREATE and INPROGRESS show the
     * spinner, FAIL shows the status icon, and SUCCESS hides both. A layout without a progress bar
     * skips the status display entirely.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            if (null != progressBar) {
                switch (message.status()) {
                    case CREATE:
                        progressBar.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        break;
                    case SUCCESS: // 发送成功
                        progressBar.setVisibility(View.GONE);
                        statusView.setVisibility(View.GONE);
                        break;
                    case FAIL: // 发送失败
                        progressBar.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS: // 发送中
                        progressBar.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        } else { // 接收消息
            // 设置已读回执
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Left empty because binding happens in the overridden setUpView instead.
     */
    @Override
    protected void onSetUpView() {

    }



    @Override
    protected void onBubbleClick() {
        Intent intent = null;
        // innerShareType is always set with an empty default in setUpView, so empty or unknown
        // types reach the default branch and nothing opens.
        switch (innerShareType) {
            case "1"://个人主页分享
                int uid = 0;
                try {
                    // A non-numeric share value leaves uid at 0, and the profile screen still
                    // opens with that id.
                    uid = Integer.parseInt(innerShareValue);
                } catch (Exception e) {

                }
                intent = new Intent(context, OtherDanceHomeActivity.class);
                intent.putExtra("data", uid);
                context.startActivity(intent);
                break;
            case "2"://视屏分享
                int videoId = 0;
                try {
                    // The video id is read directly from the share_fid attribute rather than from
                    // a cached field. A parse failure leaves it at 0, and the URL comes from
                    // share_value.
                    videoId = Integer.parseInt(message.getStringAttribute("share_fid", ""));
                } catch (Exception e) {

                }
                intent = new Intent(context, PlayVideoActivity.class).
                        putExtra("videoId", Integer.valueOf(videoId))
                        .putExtra("videoUrl", message.getStringAttribute("share_value", ""));
                context.startActivity(intent);
                break;
            case "4": //活动化详情分享
                if (TextUtils.isEmpty(token)) {
                    token = PublicResource.getInstance().getToken();
                }
                // A share_pic equal to "newa" selects WebActivity with only the URL. Otherwise
                // AdEventsActivity also gets the HTML type, plus title and subtitle when that type
                // is "2". share_html_type must be numeric whenever it is non-empty, because
                // parseInt is not guarded here.
                if("newa".equalsIgnoreCase(innerSharePic)){
                    intent = new Intent(context, WebActivity.class);
                }else {
                    intent = new Intent(context, AdEventsActivity.class);
                    if (!TextUtils.isEmpty(share_html_type)) {
                        intent.putExtra("share_html_type", Integer.parseInt(share_html_type));
                        if ("2".equalsIgnoreCase(share_html_type)) {
                            intent.putExtra("shareMainTitle", innerShareTitle);
                            intent.putExtra("shareSubTitle", innerShareContent);
                        }
                    }
                }
                String customUrl = new String(innerShareValue);
                if (customUrl.indexOf("token") == -1) {
                    customUrl = customUrl + "&token=" + token;
                } else {
                    customUrl = UrlUtils.replaceAccessTokenReg(customUrl, "token", token);
                }
                if (!(customUrl.indexOf("tag") == -1)) {
                    intent.putExtra("webUrl", UrlUtils.replaceAccessTokenReg(customUrl, "tag", "1"));
                } else {
                    intent.putExtra("webUrl", (customUrl + "&tag=1"));
                }

                context.startActivity(intent);
                break;
            case "8"://分享广告图
                if (TextUtils.isEmpty(token)) {
                    token = PublicResource.getInstance().getToken();
                }
                if("newa".equalsIgnoreCase(innerSharePic)){
                    intent = new Intent(context, WebActivity.class);
                }else {
                    intent = new Intent(context, AdEventsActivity.class);
                }
                // This follows the same token and tag rewrite as case 4. Unlike case 4, the HTML
                // type extras are added for both WebActivity and AdEventsActivity.
                customUrl = new String(innerShareValue);
                if (customUrl.indexOf("token") == -1) {
                    customUrl = customUrl + "&token=" + token;
                } else {
                    customUrl = UrlUtils.replaceAccessTokenReg(customUrl, "token", token);
                }
                if (!(customUrl.indexOf("tag") == -1)) {
                    intent.putExtra("webUrl", UrlUtils.replaceAccessTokenReg(customUrl, "tag", "1"));
                } else {
                    intent.putExtra("webUrl", (customUrl + "&tag=1"));
                }
                if (!TextUtils.isEmpty(share_html_type)) {
                    intent.putExtra("share_html_type", Integer.parseInt(share_html_type));
                    if ("2".equalsIgnoreCase(share_html_type)) {
                        intent.putExtra("shareMainTitle", innerShareTitle);
                        intent.putExtra("shareSubTitle", innerShareContent);
                    }
                }

                context.startActivity(intent);
                break;
            case "5"://二维码分享(加好友，入群等）
                if (TextUtils.isEmpty(token)) {
                    token = PublicResource.getInstance().getToken();
                }
                // The QR screen's extras come straight from message attributes, except the title
                // and pic. The pic is the share value itself.
                intent = new Intent(context, GroupQrcodeActivity.class);
                intent.putExtra("tag", message.getStringAttribute("share_qrcode_tag", ""));
                intent.putExtra("name", message.getStringAttribute("share_qrcode_value", ""));
                intent.putExtra("groupPic", message.getStringAttribute("share_qrcode_tx", ""));
                intent.putExtra("share_uid", message.getStringAttribute("share_uid", ""));
                intent.putExtra("share", true);
                intent.putExtra("title", innerShareTitle);

                intent.putExtra("pic", innerShareValue);
                context.startActivity(intent);
                break;
            case "6"://商品
                intent = new Intent(context, GoodsDetailActivity.class);
                // share_value must be a numeric goods id, since a parse failure here is not
                // caught.
                intent.putExtra("id", Integer.parseInt(innerShareValue));
                context.startActivity(intent);
                break;
            case "7"://课表
                // The schedule screen is keyed by the sharer's uid from share_uid, together with
                // the cached token.
                intent = new Intent(context, WebShowActivity.class);
                intent.putExtra("tag", "tag");
                intent.putExtra("token", token);
                intent.putExtra("username", innderShareUid);
                context.startActivity(intent);
                break;
            case "3"://学校通讯录
                // The school id is the value after "id=" in share_value, extracted by StringUtils.
                SchoolDetailOpener.openSchoolDetail(context,
                        StringUtils.getValueByName(innerShareValue, "id="));
                break;
            case "9"://巷邻帮
                token = PublicResource.getInstance().getToken();
                customUrl = new String(innerShareValue);
                if (customUrl.indexOf("?") == -1) {
                    customUrl = customUrl + "?";
                }
                if (customUrl.indexOf("token") == -1) {
                    customUrl = customUrl + "&token=" + token;
                } else {
                    customUrl = UrlUtils.replaceAccessTokenReg(customUrl, "token", token);
                }
                if (!(customUrl.indexOf("tag") == -1)) {
                    customUrl = UrlUtils.replaceAccessTokenReg(customUrl, "tag", "1");
                } else {
                    customUrl = customUrl + "&tag=1";
                }
                intent = new Intent(context, MutualAidMoneyWeb.class);
                intent.putExtra("url", customUrl);
                context.startActivity(intent);

                break;
            case "10"://分享到游戏大厅的麦秀
                // Playback needs only the shared music id and URL from the cached attributes.
                intent = new Intent(context, ShareMusicPlayActivity.class);
                intent.putExtra("musicId", share_dmId);
                intent.putExtra("musicUrl", share_musicUrl);
                context.startActivity(intent);
                break;
            case "11"://幸运大转盘活动消息分享
                if (TextUtils.isEmpty(token)) {
                    token = PublicResource.getInstance().getToken();
                }
                // This case follows the same rewrite and HTML-type steps as case 8, including the
                // unguarded parseInt.
                intent = new Intent(context, AdEventsActivity.class);

                customUrl = new String(innerShareValue);
                if (customUrl.indexOf("token") == -1) {
                    customUrl = customUrl + "&token=" + token;
                } else {
                    customUrl = UrlUtils.replaceAccessTokenReg(customUrl, "token", token);
                }
                if (!(customUrl.indexOf("tag") == -1)) {
                    intent.putExtra("webUrl", UrlUtils.replaceAccessTokenReg(customUrl, "tag", "1"));
                } else {
                    intent.putExtra("webUrl", (customUrl + "&tag=1"));
                }
                if (!TextUtils.isEmpty(share_html_type)) {
                    intent.putExtra("share_html_type", Integer.parseInt(share_html_type));
                    if ("2".equalsIgnoreCase(share_html_type)) {
                        intent.putExtra("shareMainTitle", innerShareTitle);
                        intent.putExtra("shareSubTitle", innerShareContent);
                    }
                }
                // This later put overwrites any share_html_type set above, so AdEventsActivity
                // always receives 90 for this case.
                intent.putExtra("share_html_type", 90);
                context.startActivity(intent);
                break;
            case "12"://分享幻灯页（首页轮播图）或者 会员专享分享
                // No token is added here; only tag=1 is enforced. This case uses
                // replaceAccessToken rather than the Reg variant used by the other cases.
                String newsUrl = new String(innerShareValue);
                intent = new Intent();
                intent.setClass(context, CarouselH5Activity.class);
                //在分享链接中加入tag=1
                if (!(newsUrl.indexOf("tag") == -1)) {
                    intent.putExtra("webUrl", UrlUtils.replaceAccessToken(newsUrl, "tag", "1"));
                } else {
                    intent.putExtra("webUrl", (newsUrl + "&tag=1"));
                }
                context.startActivity(intent);
                break;
            case "13"://生活圈-优惠券
                // The coupon URL is passed on unchanged, tagged as a share.
                String url = new String(innerShareValue);
                intent = new Intent(context, LifeRingActivity.class);
                intent.putExtra("tag", "share");
                intent.putExtra("webUrl", url);
                context.startActivity(intent);
                break;
            case "14":
                // When the package is not installed, share_value is opened as a VIEW URI, which
                // lets the system pick a handler. Otherwise the installed package's launch intent
                // is used.
                if(!isAvilible(context,"com.lannetix.gamelobby")){
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(innerShareValue);
                    intent.setData(content_url);
                    context.startActivity(intent);
                }else {
                    PackageManager packageManager = context.getPackageManager();
                    intent = new Intent();
                    try {
                        intent = packageManager.getLaunchIntentForPackage("com.lannetix.gamelobby");
                    }catch (Exception e){
                        Log.i(TAG, e.toString());
                    }
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        // The base class binds first, then this row caches the share attributes. When message is
        // null, the fields keep the values of whatever message this row last showed.
        super.setUpView(message, position, itemClickListener);

        if (message != null) {
            innerShareTitle = message.getStringAttribute("share_title", "");
            innerShareType = message.getStringAttribute("share_type", "");
            innerShareValue = message.getStringAttribute("share_value", "");
            innerSharePic = message.getStringAttribute("share_pic", "");
            innerShareContent = message.getStringAttribute("share_content", "");
            innderShareQrcodeImg = message.getStringAttribute("share_qrcode_tx", "");
            share_html_type = message.getStringAttribute("share_html_type", "");
            innderShareUid = message.getStringAttribute("share_uid", "");
            share_musicUrl = message.getStringAttribute("share_musicUrl", "");
            share_musicSinger = message.getStringAttribute("share_musicSinger", "");
            share_name = message.getStringAttribute("share_name", "");
            share_backgroundUrl = message.getStringAttribute("share_backgroundUrl", "");
            share_dmId = message.getStringAttribute("share_dmId", "");
        }


        // These null checks cover fields that have never been assigned, which happens when no
        // non-null message has reached this row yet.
        shareTitle.setText(innerShareTitle == null ? "" : innerShareTitle);
        shareContent.setText(innerShareContent == null ? "" : innerShareContent);
        // Both branches load share_pic into shareImage through the application's display helper,
        // passing the launcher icon for both drawable arguments.
        if ("5".equalsIgnoreCase(innerShareType)) {
            BaseApplinaction.context.display(shareImage, innerSharePic, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        } else {
            BaseApplinaction.context.display(shareImage, innerSharePic, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        }
        // This runs last, after the base class has bound the message, so the status views and the
        // read-receipt check act on the current message.
        handleTextMessage();
    }

}
