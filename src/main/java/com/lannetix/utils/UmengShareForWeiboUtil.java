/*
 * Shows a share popup for a microblog post and sends shareBean to the chosen platform. shareRun
 * filters the stored share items and shows a SharePopupWindow whose taps call the IUmengShareEvent
 * methods here. performShare sends shareBean through an Umeng ShareAction with different text and
 * title rules per platform. Successes from umShareListener pass through an RxJava Observable set
 * up in initShare, limited to one per 500 ms, then are toasted and possibly reported with
 * shareFromType 19. The chat-forward and moments callbacks do nothing in this variant.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.entity.ShareItem;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.SharePopupWindow;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;

public class UmengShareForWeiboUtil implements IUmengShareEvent {
    private SharePopupWindow popup;
    private UmengShareBean shareBean;
    private Activity activity;
    private UMImage image;
    private String token;
    /**
     * Last platform tapped (1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 QZONE, 5 SINA). Codes 1 and 3 are
     * reported at tap time, not on success.
     */
    private int shareCode;
    Observable result;
    ObservableEmitter oe;

    /**
     * Matches the shareFromType "19" sent by addShareIntegral.
     */
    public static final int Share_Microblog = 19;

    public UmengShareForWeiboUtil(Activity activity, UmengShareBean shareBean) {
        this.activity = activity;
        this.shareBean = shareBean;
        initShare();
    }

    /**
     * Maps the platform to shareToFlag: WEIXIN_CIRCLE 33, WEIXIN 34, QQ 47, QZONE 48, SINA 49, and
     * none for other platforms. The post's reply and errors are ignored.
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
        params.put("shareFromType", "19");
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
        // The emitter is captured when the subscribe call below runs, so oe exists before any
        // share can be started.
        result = Observable.create(new ObservableOnSubscribe<SHARE_MEDIA>() {
            @Override
            public void subscribe(ObservableEmitter<SHARE_MEDIA> emitter) {
                UmengShareForWeiboUtil.this.oe = emitter;
            }
        });
        // Only the first success in each 500 ms window is toasted and possibly reported; later
        // ones in that window are dropped.
        result
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<SHARE_MEDIA>() {
                    @Override
                    public void accept(@NonNull SHARE_MEDIA share_media) {
                        Toast.makeText(activity, transPlatformName(share_media)+" 分享成功啦", Toast.LENGTH_SHORT).show();
                        // Codes 1 and 3 skip the report here, since their listeners already posted
                        // it.
                        if (shareCode == 1||shareCode == 3){

                        }else {
                            addShareIntegral(share_media);
                        }
                    }
                });
        token = "0";
        // Every "https" in the icon path is turned into "http"; with no path, the launcher icon is
        // used.
        if (null != shareBean.getIconPath()) {
            image = new UMImage(activity, shareBean.getIconPath().replace("https","http"));
        } else {
            image = new UMImage(activity, R.mipmap.ic_launcher);
        }
    }

    /**
     * Error and cancel only toast; they never reach the stream, so they are never reported.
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
     * Collects all installed package names and checks whether packageName is among them; a null
     * list gives false.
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

    private void performShare(SHARE_MEDIA media) {
        // Unlike the mall variant, the title here comes from shareContent, falling back to the
        // default text when empty. SINA gets text, title and URL but no image.
        if (media == SHARE_MEDIA.SINA) {
            new ShareAction(activity).setPlatform(media)
                    .setCallback(umShareListener)
                    .withText(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent())
                    .withTitle(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent())
                    .withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.dance-app.example/app.htm" : shareBean.getShareUrl())
                    .share();
            popup.dismiss();
        } else {
            // QZONE and WEIXIN_CIRCLE use shareContent for both text and title, with the image
            // attached.
            if (media == SHARE_MEDIA.QZONE || media == SHARE_MEDIA.WEIXIN_CIRCLE){
                new ShareAction(activity).setPlatform(media)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withText(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent())
                        .withTitle(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent())
                        .withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.dance-app.example/app.htm" : shareBean.getShareUrl())
                        .share();
            }else if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.QQ){
                // WEIXIN and QQ swap the fields: the text is the title, or the default name when
                // empty, and the title is shareContent. Any other platform shares nothing, but the
                // popup is still dismissed.
                new ShareAction(activity).setPlatform(media)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withText(shareBean.getTitle().isEmpty() ? "星光天地" : shareBean.getTitle())
                        .withTitle(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent())
                        .withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.dance-app.example/app.htm" : shareBean.getShareUrl())
                        .share();
            }
            popup.dismiss();
        }
    }

    /**
     * "WEIXIN_CIRCLE" turns into "微信_CIRCLE" and then "微信朋友圈"; "SINA" turns into "新浪微博"; "QQ"
     * stays as is.
     */
    private String transPlatformName(SHARE_MEDIA media){
        String name = media.name();
        name = name.replace("WEIXIN","微信")
                .replace("QZONE","QQ空间")
                .replace("_CIRCLE","朋友圈")
                .replace("SINA","新浪微博");
        return name;
    }

    @Override
    public void WxListener() {
        performShare(SHARE_MEDIA.WEIXIN);
        shareCode = 1;

        // Reported at tap time, because the success consumer skips code 1.
        addShareIntegral(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void WxCircleListener() {
        performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        // Code 2 is reported by the success consumer.
        shareCode = 2;
    }

    @Override
    public void QQListener() {
        performShare(SHARE_MEDIA.QQ);
        shareCode = 3;

        // Reported at tap time, because the success consumer skips code 3.
        addShareIntegral(SHARE_MEDIA.QQ);
    }

    @Override
    public void QZoneListener() {
        performShare(SHARE_MEDIA.QZONE);
        // Code 4 is reported by the success consumer.
        shareCode = 4;
    }

    @Override
    public void SinaListener() {
        // Without the package, only a toast shows: nothing is shared, the popup stays open and
        // shareCode is unchanged.
        boolean bl = isAvilible(BaseApplinaction.context, "com.sina.weibo");
        if (!bl){
            Toast.makeText(BaseApplinaction.context,"很抱歉~您尚未安装新浪微博哦",Toast.LENGTH_SHORT).show();
        }else {
            performShare(SHARE_MEDIA.SINA);
            shareCode = 5;
        }
    }

    /**
     * Does nothing in this variant.
     */
    @Override
    public void innerfriendListener() {

    }

    /**
     * Does nothing in this variant.
     */
    @Override
    public void momentsListener() {

    }

    public UmengShareForWeiboUtil shareRun() {
        List<ShareItem> shareItems = PreferenceManager.getInstance().getShareItems();
        // Deleting through the iterator lets the loop remove items while iterating without a
        // ConcurrentModificationException.
        for (Iterator<ShareItem> shareItemIterator = shareItems.iterator(); shareItemIterator.hasNext(); ) {
            ShareItem shareItem = shareItemIterator.next();
            // Items of type 6 or 7 are removed, so the popup is built without them.
            if (shareItem.getType() == 6 || shareItem.getType() == 7){
                shareItemIterator.remove();
            }
        }

        // The popup is built from the filtered list, with this object receiving its taps.
        popup = new SharePopupWindow(this, activity, shareItems);
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        TextView quxiao = (TextView) popup.getContentView().findViewById(com.lannetix.lannetix.R.id.share_tv_quxiao);
        popup.setVisibility();
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Returns this so a caller can chain.
        return this;
    }
}
