/*
 * Shows a share popup for a mall item and carries each choice through to a share. shareRun shows a
 * SharePopupWindow that calls back into the IUmengShareEvent methods here. Those methods send
 * shareBean through an Umeng ShareAction, to the chat forward screen, or to the moments screen.
 * umShareListener pushes successful results into an RxJava Observable built in initShare; it lets
 * one through per 500 ms, which is toasted and, for some platforms, reported by addShareIntegral.
 * The constructor runs initShare before any share can start, and shareRun must run before any
 * listener so that popup exists.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.moments.MomentsShareActivity;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.SharePopupWindow;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;

public class UmengShareForMallUtil implements IUmengShareEvent {
    private SharePopupWindow popup;
    private UmengShareBean shareBean;
    private Activity activity;
    private UMImage image;
    private boolean needToken;
    private String token;
    private int shareflag;
    /**
     * Last platform tapped: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 QZONE, 5 SINA, and 0 until a
     * listener sets it. The success consumer reads it to skip the report for 1 and 3, because
     * WxListener and QQListener post that report themselves.
     */
    private int shareCode;
    private boolean configurationThumbnail;
    /**
     * Stream of successful share platforms. oe is its emitter, captured in initShare and fed by
     * umShareListener.onResult.
     */
    Observable result;
    ObservableEmitter oe;

    /**
     * Matches the shareFromType "8" sent by addShareIntegral and the share_type put on inner chat
     * shares.
     */
    public static final int Share_MallGoods = 8;

    /**
     * Sent as the flag extra to the moments screen.
     */
    private int flag_inner = 6;

    public UmengShareForMallUtil(Activity activity, UmengShareBean shareBean) {
        this.activity = activity;
        this.shareBean = shareBean;
        initShare();
    }

    /**
     * Posts a share report where the platform becomes shareToFlag: WEIXIN_CIRCLE 33, WEIXIN 34, QQ
     * 47, QZONE 48, SINA 49. Any other platform is posted with no shareToFlag. Both callbacks are
     * empty, so the reply and any error are dropped.
     */
    private void addShareIntegral(SHARE_MEDIA media) {
        Map<String, String> params = new HashMap<>();
        params.put("shareFromId", "" + shareBean.getShareForId());
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            params.put("shareToFlag", "33");
        }else if (media == SHARE_MEDIA.WEIXIN){
            params.put("shareToFlag", "34");
        }else if (media == SHARE_MEDIA.QQ){
            params.put("shareToFlag", "47");
        }else if (media == SHARE_MEDIA.QZONE){
            params.put("shareToFlag", "48");
        }else if (media == SHARE_MEDIA.SINA){
            params.put("shareToFlag", "49");
        }
        params.put("shareFromType", "8");
        HWOkHttpUtil.post("https://newapi.dance-app.example/shareOuts/shareOutsToSurface",params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {

            }
        });
    }

    private void initShare(){
        // Observable.create runs this callback when the subscribe call below is made, so oe is
        // assigned before the constructor returns.
        result = Observable.create(new ObservableOnSubscribe<SHARE_MEDIA>() {
            @Override
            public void subscribe(ObservableEmitter<SHARE_MEDIA> emitter) {
                UmengShareForMallUtil.this.oe = emitter;
            }
        });
        // throttleFirst passes one success and drops any others within the next 500 ms. For
        // example, results at 0 ms and 300 ms give one toast and one report, and a third result at
        // 600 ms gives another.
        result
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<SHARE_MEDIA>() {
                    @Override
                    public void accept(@NonNull SHARE_MEDIA share_media) {
                        Toast.makeText(activity, transPlatformName(share_media)+" 分享成功啦", Toast.LENGTH_SHORT).show();
                        // Codes 1 and 3 only toast here; every other code also posts the report on
                        // success.
                        if (shareCode == 1||shareCode == 3){

                        }else {
                            addShareIntegral(share_media);
                        }
                    }
                });
        token = "0";
        if (null != shareBean.getIconPath()) {
            Log.e("shareLog","图片地址是："+shareBean.getIconPath());
            image = new UMImage(activity, shareBean.getIconPath().replace("https","http"));
        } else {
            image = new UMImage(activity, R.mipmap.ic_launcher);
        }
    }

    /**
     * Only onResult feeds the throttled stream. Error and cancel just toast the localized platform
     * name and never report.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            oe.onNext(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(activity, transPlatformName(share_media)+" 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(activity, transPlatformName(share_media)+" 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Lists every installed package and searches their names for packageName. A null package list
     * yields false.
     */
    private boolean isAvilible(Context context,String packageName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Sina gets text, title and URL with no image; every other platform also gets the image. Empty
     * content, title or URL fall back to fixed defaults. A null title also falls back to the
     * default title.
     */
    private void performShare(SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.SINA) {
            new ShareAction(activity).setPlatform(media)
                    .setCallback(umShareListener)
                    .withText(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent()).withTitle(StringUtils.isEmpty(shareBean.getTitle()) ? "星光天地" : shareBean.getTitle())
                    .withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.dance-app.example/app.htm" : shareBean.getShareUrl())
                    .share();
            // Dismissing right after dispatch needs popup, so shareRun must have been called
            // first.
            popup.dismiss();
        } else {
            new ShareAction(activity).setPlatform(media)
                    .setCallback(umShareListener)
                    .withMedia(image)
                    .withText(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent()).withTitle(StringUtils.isEmpty(shareBean.getTitle()) ? "星光天地" : shareBean.getTitle())
                    .withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.dance-app.example/app.htm" : shareBean.getShareUrl())
                    .share();
            popup.dismiss();
        }
    }

    /**
     * Replacements run in order: "WEIXIN_CIRCLE" becomes "微信_CIRCLE", then "微信朋友圈". "QZONE"
     * becomes "QQ空间", and "QQ" has no match so it stays as is.
     */
    private String transPlatformName(SHARE_MEDIA media){
        String name = media.name();
        name = name.replace("WEIXIN","微信")
                .replace("QZONE","QQ空间")
                .replace("_CIRCLE","朋友圈")
                .replace("SINA","新浪微博");
        return name;
    }

    /**
     * Does nothing until shareRun has created the popup.
     */
    public void setVisibilityGoods(){
        if (popup != null){
            popup.setVisibilityGoods();
        }
    }

    @Override
    public void WxListener() {
        performShare(SHARE_MEDIA.WEIXIN);
        shareCode = 1;

        // Posts the report at tap time, because the success consumer skips code 1.
        addShareIntegral(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void WxCircleListener() {
        performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        // Code 2 leaves the report to the success consumer.
        shareCode = 2;
    }

    @Override
    public void QQListener() {
        performShare(SHARE_MEDIA.QQ);
        shareCode = 3;

        // Posts at tap time, because the success consumer skips code 3.
        addShareIntegral(SHARE_MEDIA.QQ);
    }

    @Override
    public void QZoneListener() {
        performShare(SHARE_MEDIA.QZONE);
        shareCode = 4;
    }

    @Override
    public void SinaListener() {
        // If the package is missing, only a toast shows: nothing is shared, the popup stays open
        // and shareCode keeps its old value.
        boolean bl = isAvilible(BaseApplinaction.context, "com.sina.weibo");
        if (!bl){
            Toast.makeText(BaseApplinaction.context,"很抱歉~您尚未安装新浪微博哦",Toast.LENGTH_SHORT).show();
        }else {
            performShare(SHARE_MEDIA.SINA);
            shareCode = 5;
        }
    }

    @Override
    public void innerfriendListener() {
        // Closes the popup first; the share is then built after 800 ms on the Timer's own thread.
        popup.dismiss();//分享弹框
        Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Puts the share on a chat text message as attributes. A null icon path falls back
                // to the fixed picture URL, and empty content falls back to the default text.
                EMMessage message = EMMessage.createTxtSendMessage("一条分享消息", PreferenceManager.getInstance().getCurrentUsername());
                message.setAttribute("msg_type", "share");
                message.setAttribute("share_title", shareBean.getTitle());
                if ( shareBean.getIconPath() != null){
                    message.setAttribute("share_pic",shareBean.getIconPath());
                }else {
                    message.setAttribute("share_pic","https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                }
                message.setAttribute("share_content",StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent());
                message.setAttribute("share_type",String.valueOf(8));
                message.setAttribute("share_value", String.valueOf(shareBean.getShareExtend()));
                message.setFrom(PreferenceManager.getInstance().getCurrentUsername());
                // The Bundle repeats the message's keys and adds share_uid and share_fid. It is
                // stored in the static BaseApplinaction.innerShareExtras before the forward screen
                // starts, and each inner share replaces it.
                Bundle bundle = new Bundle();
                bundle.putString("msg_type", "share");
                bundle.putString("share_title", shareBean.getTitle());
                if (shareBean.getIconPath() != null){
                    bundle.putString("share_pic",shareBean.getIconPath());
                }else {
                    bundle.putString("share_pic","https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                }
                bundle.putString("share_content",StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent());
                bundle.putString("share_type",String.valueOf(8));
                bundle.putString("share_value", String.valueOf(shareBean.getShareExtend()));
                bundle.putString("share_uid", PublicResource.getInstance().getUserId()+"");
                bundle.putString("share_fid", shareBean.getShareForId());
                BaseApplinaction.innerShareExtras = bundle;

                // Starts the forward screen for a result with request code 0, passing "-1" as
                // forward_msg_id.
                activity.startActivityForResult(new Intent(activity, ForwardMessageActivity.class)
                        .putExtra("forward_msg_id", "-1"), 0);
            }
        },800);
    }

    @Override
    public void momentsListener() {
        // The url extra comes from shareExtend, not shareUrl, and flag carries flag_inner (6). A
        // null icon path falls back to the fixed picture URL.
        popup.dismiss();//分享弹框
            Intent momentIntent = new Intent(activity, MomentsShareActivity.class);
            momentIntent.putExtra("content", shareBean.getShareContent());//内容
            momentIntent.putExtra("title", shareBean.getTitle());//标题
            momentIntent.putExtra("url", String.valueOf(shareBean.getShareExtend()));//分享路径
            if (shareBean.getIconPath() != null){
                momentIntent.putExtra("image",shareBean.getIconPath());
            }else {
                momentIntent.putExtra("image","https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
            }
            momentIntent.putExtra("id",String.valueOf(shareBean.getShareForId()));//原信息id
            momentIntent.putExtra("flag",String.valueOf(flag_inner));
            activity.startActivity(momentIntent);
    }

    public UmengShareForMallUtil shareRun() {
        // Uses the stored share items with this object as the event target. Shows the popup at the
        // bottom-left of the activity's content view and wires the cancel text to dismiss it.
        // Returns this so a caller can chain.
        popup = new SharePopupWindow(this, activity, PreferenceManager.getInstance().getShareItems());
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        TextView quxiao = (TextView) popup.getContentView().findViewById(com.lannetix.lannetix.R.id.share_tv_quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return this;
    }
}
