/*
 * Wraps the Umeng share SDK for a single share item. The constructor maps a share flag to internal
 * type codes, resolves a login token and builds a thumbnail. shareRun then shows a
 * SharePopupWindow, and its buttons call back into the IUmengShareEvent methods here. External
 * buttons hand a ShareAction to the SDK; SDK successes pass through an emitter into a 500 ms
 * throttled Observable that shows a toast and, for some platforms, posts a points request. In-app
 * buttons instead put the share fields into a Bundle stored in BaseApplinaction.innerShareExtras
 * and open the forward list, a moments screen or a dialog.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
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
import com.lannetix.view.ShareInnerDialog;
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

/**
 * 使用友盟分享二次封装的类
 */
public class UmengShareUtil implements IUmengShareEvent {

    /**
     * Set by the ObservableOnSubscribe in initShare when the throttled subscriber attaches during
     * construction; umShareListener.onResult pushes each successful platform through it.
     */
    ObservableEmitter<SHARE_MEDIA> shareEmitter;

    private Activity activity;
    /**
     * One of the Share_* constants; it picks the text, icon and internal type codes, and is sent
     * as shareFromType when points are added.
     */
    private int shareflag;
    private UmengShareBean shareBean;
    /**
     * Stays null until shareRun creates it; the share methods null-check it, but setVisibility and
     * setVisibilityGoods do not.
     */
    private SharePopupWindow popup;
    /**
     * When true the constructor needs a stored login token and sends the user to login if it is
     * empty.
     */
    private boolean needToken;
    /**
     * When true the per-flag icon from PublicResource is used for the SDK thumbnail and the in-app
     * share_pic; otherwise the launcher icon and a fixed image address are used.
     */
    private boolean configurationThumbnail;
    /**
     * Optional bundle attached as music_share to in-app shares; set through
     * setDanceMusicShareBundle.
     */
    private Bundle danceMsuiceShareBundle;

    public static final int Share_Dance = 1;
    public static final int Share_DanceProduction = 2;
    public static final int Share_DanceQRCode = 3;
    public static final int Share_Video = 4;
    public static final int Share_MomentsPicture = 5;
    public static final int Share_SchoolArticle = 6;
    public static final int Share_Music = 7;
    public static final int Share_MallGoods = 8;
    public static final int Share_MineQRCode = 9;
    public static final int Share_InviteFriend = 10;
    public static final int Share_Game = 13;
    public static final int Share_GameHall = 14;
    public static final int Share_MutualAidMoney = 15;
    public static final int Share_Shake = 16;
    public static final int Share_Banner = 17;
    public static final int Share_Live = 18;
    /**
     * Share_Other has the same value 17 as Share_Banner, so the two cannot be told apart and
     * Share_Other takes every Banner branch in the switches.
     */
    public static final int Share_Other = 17;
    public static final int Share_Microblog = 19;
    public static final int Share_SV = 20;
    /**
     * Type code written as share_type in in-app shares; it stays 0 for Share_MomentsPicture and
     * Share_Shake and is 4 for unlisted flags. Example: Share_Music (7) gives 10.
     */
    private int flag_inner;
    /**
     * Tells the two QR code flags apart: 1 for Share_DanceQRCode, 3 for Share_MineQRCode,
     * otherwise 0; read by momentsListener and sent as share_qrcode_tag.
     */
    private int flag_qcode_inner;
    //分享的结果Result
    Observable<SHARE_MEDIA> result;
    /**
     * "0" when no token is needed; stays null when a token is needed but none is stored.
     */
    private String token;
    /**
     * Thumbnail passed to the SDK by performShare for every platform except SINA.
     */
    private UMImage image;

    //分享本地化参数
    public static final int SHARE_LOCAL_TYPE_SMS = 1;
    public static final String SHARE_LOCAL_SMS = "你想看的、你想说的、你想玩的，尽在悦跳家园。";

    //分享的渠道标示
    private int shareCode;

    /**
     * Order matters: instationShareFlagAllot must set flag_inner before any share button runs, and
     * initShare subscribes the result stream so that shareEmitter exists before the SDK can report
     * a success. With needToken and no stored token, the constructor itself starts the login
     * screen.
     */
    public UmengShareUtil(Activity activity, int shareflag, UmengShareBean shareBean, boolean needToken, boolean configurationThumbnail) {
        this.activity = activity;
        this.shareflag = shareflag;
        this.shareBean = shareBean;
        this.needToken = needToken;
        this.configurationThumbnail = configurationThumbnail;
        instationShareFlagAllot();
        initShare();
    }


    private void SMSListener(){
    }

    //分享的内容文字
    private String AllotShareContext(int shareflag){

        // Text appended to the title in every share, and used as share_content by shareGameLobby.
        // Share_SV yields an empty string, and any flag not listed falls back to the Banner text.
        String shareContext="";
        switch (shareflag) {
            case Share_Banner:
                shareContext = PublicResource.getInstance().getShareBannerContex();
                break;
            case Share_Dance:
                shareContext = PublicResource.getInstance().getShareDanceContex();
                break;
            case Share_DanceProduction:
                shareContext = PublicResource.getInstance().getShareDanceProdutionContex();
                break;
            case Share_DanceQRCode:
                shareContext = PublicResource.getInstance().getShareDanceQrcodeContex();
                break;
            case Share_Video:
                shareContext = PublicResource.getInstance().getShareVideoContex();
                break;
            case Share_MomentsPicture:
                shareContext = PublicResource.getInstance().getShareMomentSpictureContex();
                break;
            case Share_SchoolArticle:
                shareContext = PublicResource.getInstance().getShareSchoolContex();
                break;
            case Share_Music:
                shareContext = PublicResource.getInstance().getShareMusicContex();
                break;
            case Share_MallGoods:
                shareContext = PublicResource.getInstance().getShareMallGoodsContex();
                break;
            case Share_MineQRCode:
                shareContext = PublicResource.getInstance().getShareMineQrcodeContex();
                break;
            case Share_InviteFriend:
                shareContext = PublicResource.getInstance().getShareInviteContex();
                break;
            case Share_Shake:
                shareContext = PublicResource.getInstance().getShareShakeContex();
                break;
            case Share_Game:
                shareContext = PublicResource.getInstance().getShareGameContex();
                break;
            case Share_Live:
                shareContext = PublicResource.getInstance().getShareLiveContex();
                break;
            case Share_GameHall:
                shareContext = PublicResource.getInstance().getShareGameHallContex();
                break;
            case Share_MutualAidMoney://互助金分享
                shareContext = PublicResource.getInstance().getShareMutualContex();
                break;
            case Share_Microblog://微博内容分享
                shareContext = PublicResource.getInstance().getShareMicroblogContex();
                break;
            case Share_SV://视频内容分享
                shareContext = "";
                break;
            default:
                shareContext = PublicResource.getInstance().getShareBannerContex();
        }
        return shareContext;
    }

    //分享的图片内容
    private String AllotShareIcon(int shareflag){
        // Icon string for the flag from PublicResource. Unlike the text lookup, Share_SV has no
        // case here and so gets the Banner icon through default.
        String shareContext;
        switch (shareflag) {
            case Share_Banner:
                shareContext = PublicResource.getInstance().getShareBannerIcon();
                break;
            case Share_Dance:
                shareContext = PublicResource.getInstance().getShareDanceIcon();
                break;
            case Share_DanceProduction:
                shareContext = PublicResource.getInstance().getShareDanceProdutionIcon();
                break;
            case Share_DanceQRCode:
                shareContext = PublicResource.getInstance().getShareDanceQrcodeIcon();
                break;
            case Share_Video:
                shareContext = PublicResource.getInstance().getShareVideoIcon();
                break;
            case Share_MomentsPicture:
                shareContext = PublicResource.getInstance().getShareMomentSpictureIcon();
                break;
            case Share_SchoolArticle:
                shareContext = PublicResource.getInstance().getShareSchoolIcon();
                break;
            case Share_Music:
                shareContext = PublicResource.getInstance().getShareMusicIcon();
                break;
            case Share_MallGoods:
                shareContext = PublicResource.getInstance().getShareMallGoodsIcon();
                break;
            case Share_MineQRCode:
                shareContext = PublicResource.getInstance().getShareMineQrcodeIcon();
                break;
            case Share_InviteFriend:
                shareContext = PublicResource.getInstance().getShareInviteIcon();
                break;
            case Share_Game:
                shareContext = PublicResource.getInstance().getShareGameIcon();
                break;
            case Share_GameHall:
                shareContext = PublicResource.getInstance().getShareGameHallIcon();
                break;
            case Share_Shake:
                shareContext = PublicResource.getInstance().getShareShakeIcon();
                break;
            case Share_Live:
                shareContext = PublicResource.getInstance().getShareLiveIcon();
                break;
            case Share_MutualAidMoney://互助金分享
                shareContext = PublicResource.getInstance().getShareMutualIcon();
                break;
            case Share_Microblog://微博内容分享
                shareContext = PublicResource.getInstance().getShareMicroblogIcon();
                break;
            default:
                shareContext = PublicResource.getInstance().getShareBannerIcon();
        }
        return shareContext;
    }

    //将分享标示转换为内部分享的类型
    private void instationShareFlagAllot() {
        // Maps the public share flag onto the type code used by in-app shares. Several flags share
        // a code: Share_DanceProduction and Share_Video both give 2, and both QR code flags give
        // 5, with flag_qcode_inner telling them apart.
        switch (shareflag) {
            case Share_Dance:
                flag_inner = 1;
                break;
            case Share_DanceProduction:
                flag_inner = 2;
                break;
            case Share_DanceQRCode:
                flag_inner = 5;
                flag_qcode_inner = 1;
                break;
            case Share_Video:
                flag_inner = 2;
                break;
            case Share_MomentsPicture:
                break;
            case Share_SchoolArticle:
                flag_inner = 3;
                break;
            case Share_Music://音乐分享
                flag_inner = 10;
                break;
            case Share_MallGoods:
                flag_inner = 6;
                break;
            case Share_MineQRCode:
                flag_inner = 5;
                flag_qcode_inner = 3;
                break;
            case Share_InviteFriend://邀请朋友分享
                flag_inner = 7;
                break;
            case Share_Shake:
                break;
            case Share_Game:
                flag_inner = 11;
                break;
            case Share_GameHall:
                flag_inner = 14;
                break;
            case Share_MutualAidMoney://互助金分享
                flag_inner = 9;
                break;
            case Share_Banner:
                flag_inner = 4;
                break;
            case Share_Live:
                flag_inner = 16;
                break;
            case Share_Microblog://微博内容分享
                flag_inner = 17;
                break;
            default:
                flag_inner = 4;
        }
    }


    //检查手机上是否安装了指定的软件
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            // Collects every installed package name; a null package list leaves it empty, so the
            // check returns false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标的包名
        return packageNames.contains(packageName);
    }

    //新浪微博只分享文字，其他平台文字加配图分享
    private void performShare(SHARE_MEDIA platform) {
        // SINA gets text, title and link but no withMedia image. An empty title is replaced by a
        // fixed default; otherwise the flag's text from AllotShareContext is appended. getTitle
        // must not return null, since isEmpty is called on it. Empty content or an empty link also
        // fall back to fixed defaults.
        if (platform==SHARE_MEDIA.SINA){
            new ShareAction(activity).setPlatform(platform).setCallback(umShareListener)
                    .withText(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent())
                    .withTitle(shareBean.getTitle().isEmpty() ? "悦跳家园" : shareBean.getTitle() + AllotShareContext(shareflag))
                    .withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.example/app.htm" : shareBean.getShareUrl())
                    .share();
            // The popup closes right after the action is handed to the SDK, whatever the result
            // turns out to be.
            if (popup!=null)
                popup.dismiss();
        }else {
            new ShareAction(activity).setPlatform(platform).setCallback(umShareListener)
                    .withMedia(image)
                    .withText(StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent())
                    .withTitle(shareBean.getTitle().isEmpty() ? "悦跳家园" : shareBean.getTitle() + AllotShareContext(shareflag))
                    .withTargetUrl(StringUtils.isEmpty(shareBean.getShareUrl()) ? "http://www.example/app.htm" : shareBean.getShareUrl())
                    .share();
            if (popup!=null)
                popup.dismiss();
        }
    }

    private void performShareLocal(int localType) {
    }


    /**
     * Only onResult feeds the throttled stream, so errors and cancels just show a toast here and
     * never add points.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shareEmitter.onNext(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, transPlatformName(platform) + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, transPlatformName(platform) + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds a toast label by replacing fragments of the enum name in sequence. WEIXIN_CIRCLE
     * first becomes the WEIXIN label plus _CIRCLE, and then _CIRCLE is replaced, which joins both
     * labels. QQ has no replacement and shows as is.
     */
    private String transPlatformName(SHARE_MEDIA platform) {
        String name = platform.name();
        return name.replace("WEIXIN", "微信").replace("QZONE", "QQ空间").replace("_CIRCLE", "朋友圈").replace("SINA", "新浪微博");
    }

    private void initShare() {
        // The emitter is captured synchronously when the subscriber below attaches, which is why
        // the subscribe call must follow straight away in this method.
        result = Observable.create(new ObservableOnSubscribe<SHARE_MEDIA>() {
            @Override
            public void subscribe(ObservableEmitter<SHARE_MEDIA> emitter) throws Exception {
                shareEmitter = emitter;
            }
        });
        // throttleFirst keeps only the first success in any 500 ms window, so a repeated SDK
        // callback yields one toast and one points request.
        result.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<SHARE_MEDIA>() {
                    @Override
                    public void accept(@NonNull SHARE_MEDIA share_media) throws Exception {
                        Toast.makeText(activity, transPlatformName(share_media) + " 分享成功啦", Toast.LENGTH_SHORT).show();
                        // shareCode 1 (WEIXIN) and 3 (QQ) already posted points when the button
                        // was pressed, so a success on those is not credited twice; shareCode
                        // holds the last button pressed.
                        if (shareCode != 1 && shareCode != 3) {
                            addShareIntegral(share_media);
                        }
                    }
                });
        //初始化确认token
        if (needToken) {
            // When a token is required but empty, token remains null and the caller is sent to
            // login instead.
            if (PublicResource.getInstance().getToken().isEmpty()) {
                //未登录时跳转到登录页
                if (activity instanceof MutualAidMoneyWeb){
                    // A MutualAidMoneyWeb caller gets the login screen started for a result with
                    // request code 9270 and stays open; any other caller is finished.
                    activity.startActivityForResult(new Intent(activity, LoginChooseActivity.class).putExtra("mutual", true), 9270);
                } else {
                    // The calling activity is finished as well as the login screen being started.
                    ActivityUtils.startActivityAndFinish(activity,LoginChooseActivity.class);
                }
            } else {
                token = PublicResource.getInstance().getToken();
            }
        } else {
            token = "0";
        }
        //标示是否是需要处理的分享图
        if (configurationThumbnail) {
            // AllotShareIcon is looked up twice, once for the empty test and once to build the
            // image.
            if (AllotShareIcon(shareflag).isEmpty()){
                image = new UMImage(activity, R.mipmap.ic_launcher);
            }else {
                try {
                    // String.replace swaps every "https" in the string, not only the scheme, so
                    // the image loads over http. If building the UMImage throws, the launcher icon
                    // is used instead.
                    image = new UMImage(activity, AllotShareIcon(shareflag).replace("https","http"));
                } catch (Exception e) {
                    image = new UMImage(activity, R.mipmap.ic_launcher);
                }
            }
        } else {
            image = new UMImage(activity, R.mipmap.ic_launcher);
        }
    }

    /**
     * The callback is stored even when popup is null, but the json reaches the popup only if
     * shareRun has already created it. The callback fires only after a WEIXIN_CIRCLE points post
     * gets a response.
     */
    public void setAddInfo(String json, SchoolCallBack callBack) {
        this.callBack = callBack;
        if (popup != null) {
            popup.setAddInfo(json);
        }
    }

    /**
     * Returns this so it can be chained with shareRun.
     */
    public UmengShareUtil setDanceMusicShareBundle(Bundle danceMsuiceShareBundle) {
        this.danceMsuiceShareBundle = danceMsuiceShareBundle;
        return this;
    }

    //分享加积分后的回调
    private SchoolCallBack callBack;

    public interface SchoolCallBack {
        void schoolCallback();
    }

    //添加积分
    private void addShareIntegral(final SHARE_MEDIA platform) {
        // Request for crediting a share: shareFromId is the bean's id as text, and shareFromType
        // is the public share flag.
        Map<String, String> map = new HashMap<>();
        map.put("shareFromId", "" + shareBean.getShareForId());
        // Each of the five platforms maps to a fixed shareToFlag code; any other platform sends no
        // shareToFlag at all.
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            map.put("shareToFlag", "33");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            map.put("shareToFlag", "34");
        } else if (platform == SHARE_MEDIA.QQ) {
            map.put("shareToFlag", "47");
        } else if (platform == SHARE_MEDIA.QZONE) {
            map.put("shareToFlag", "48");
        }else if (platform == SHARE_MEDIA.SINA) {
            map.put("shareToFlag", "49");
        }
        map.put("shareFromType", "" + shareflag);
        // Network failures are ignored. onResponse runs callBack only for WEIXIN_CIRCLE, whatever
        // the response body says.
        HWOkHttpUtil.post("https://newapi.example/shareOuts/shareOutsToSurface", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    if (callBack != null) {
                        callBack.schoolCallback();
                    }
                }
            }
        });
    }

    /**
     * 分享对外
     */
    @Override
    public void WxListener() {
        // WEIXIN posts points as soon as the button is pressed, before the SDK reports a result;
        // shareCode 1 then stops the success handler from posting again.
        performShare(SHARE_MEDIA.WEIXIN);
        shareCode = 1;
        addShareIntegral(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void WxCircleListener() {
        // Points for WEIXIN_CIRCLE come from the success handler, since shareCode 2 is not
        // excluded there.
        performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareCode = 2;
    }

    @Override
    public void QQListener() {
        // Same as WEIXIN: points are posted now, and shareCode 3 suppresses them on success.
        performShare(SHARE_MEDIA.QQ);
        shareCode = 3;
        addShareIntegral(SHARE_MEDIA.QQ);
    }

    @Override
    public void QZoneListener() {
        performShare(SHARE_MEDIA.QZONE);
        shareCode = 4;
    }

    @Override
    public void SinaListener() {
        // Checks the installed package list before sharing; without the app the method stops with
        // a toast and leaves shareCode unchanged.
        if (!isAvilible(BaseApplinaction.context,"com.sina.weibo")){
            Toast.makeText(BaseApplinaction.context, "很抱歉~您尚未安装新浪微博哦", Toast.LENGTH_SHORT).show();
            return;
        }
        performShare(SHARE_MEDIA.SINA);
        shareCode = 5;
    }

    /**
     * 内部分享
     */
    @Override
    public void innerfriendListener() {
        // The popup closes first, and the forward screen opens 800 ms later from a Timer thread.
        if (popup != null) {
            popup.dismiss();
        }
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                EMMessage message = EMMessage.createTxtSendMessage("一条分享消息", PreferenceManager.getInstance().getCurrentUsername());
                message.setAttribute("msg_type", "share");
                // The message attributes and the bundle both build the title as the bean title
                // plus the flag text, and use the same content default as external shares.
                message.setAttribute("share_title", shareBean.getTitle() + AllotShareContext(shareflag));
                if (configurationThumbnail) {
                    message.setAttribute("share_pic", AllotShareIcon(shareflag));
                } else {
                    message.setAttribute("share_pic", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                }
                message.setAttribute("share_content", StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent());
                message.setAttribute("share_type", String.valueOf(flag_inner));
                message.setAttribute("share_value", String.valueOf(shareBean.getShareExtend()));
                message.setFrom(PreferenceManager.getInstance().getCurrentUsername());
                Bundle bundle = new Bundle();
                bundle.putString("msg_type", "share");
                bundle.putString("share_title", shareBean.getTitle() + AllotShareContext(shareflag));
                if (configurationThumbnail) {
                    bundle.putString("share_pic", AllotShareIcon(shareflag));
                } else {
                    bundle.putString("share_pic", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                }

                bundle.putString("share_content", StringUtils.isEmpty(shareBean.getShareContent()) ? "广场舞APP领导者，广场舞爱好者之家。" : shareBean.getShareContent());
                bundle.putString("share_type", String.valueOf(flag_inner));
                bundle.putString("share_value", String.valueOf(shareBean.getShareExtend()));
                bundle.putString("share_uid", "" + PublicResource.getInstance().getUserId());
                bundle.putString("share_fid", shareBean.getShareForId());
                // QR fields are added only for type codes 3 and 9; the music bundle, when set, is
                // attached whatever the type.
                if (flag_inner == 3 || flag_inner == 9) {
                    bundle.putString("share_qrcode_tag", String.valueOf(flag_qcode_inner));
                    bundle.putString("share_qrcode_value", shareBean.getQcodeShareNickName());
                    bundle.putString("share_qrcode_tx", shareBean.getQcodeSharePic());
                }
                if (danceMsuiceShareBundle != null) {
                    bundle.putBundle("music_share", danceMsuiceShareBundle);
                }
                //跳转到转发列表
                BaseApplinaction.innerShareExtras = bundle;
                // The share data reaches ForwardMessageActivity through the static
                // innerShareExtras, not through this intent, which carries only forward_msg_id
                // "-1" and request code 0.
                activity.startActivityForResult(new Intent(activity, ForwardMessageActivity.class).putExtra("forward_msg_id", "-1"), 0);
            }
        }, 800);
    }

    @Override
    public void momentsListener() {
        if (popup != null) {
            popup.dismiss();
        }
        // Type code 5 means one of the two QR code flags; these open the picture-send screen with
        // the QR image path. Everything else opens the moments share screen.
        if (flag_inner == 5) {
            //二维码图片分享
            Intent intent = new Intent(activity, MomentsSendPicActivity.class);
            intent.putExtra("path", String.valueOf(shareBean.getQcodeSharePic()));
            intent.putExtra("isShare", true);
            // Only the dance QR (flag_qcode_inner 1) passes type 3; the mine QR sends no type
            // extra.
            if (flag_qcode_inner == 1) {
                //舞团的二维码,类型为3
                intent.putExtra("type", 3);
            }
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MomentsShareActivity.class);
            intent.putExtra("content", shareBean.getShareContent());
            intent.putExtra("title", shareBean.getTitle() + AllotShareContext(shareflag));
            // url carries the bean's extend value as text, not the share URL used for external
            // platforms.
            intent.putExtra("url", String.valueOf(shareBean.getShareExtend()));
            if (configurationThumbnail) {
                intent.putExtra("image", AllotShareIcon(shareflag));
            } else {
                intent.putExtra("image", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
            }
            intent.putExtra("id", String.valueOf(shareBean.getShareForId()));
            intent.putExtra("flag", String.valueOf(flag_inner));
            activity.startActivity(intent);
        }
    }

    /**
     * Numeric codes from callers map to buttons in a different order from shareCode: "1" is QQ and
     * "3" is WEIXIN. Empty, null or unknown flags do nothing.
     */
    public void shareEvent(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            switch (flag) {
                case "1":
                    QQListener();
                    break;
                case "2":
                    QZoneListener();
                    break;
                case "3":
                    WxListener();
                    break;
                case "4":
                    WxCircleListener();
                    break;
                case "5":
                    SinaListener();
                    break;
                case "6":
                    innerfriendListener();
                    break;
                case "7":
                    momentsListener();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the same in-app share data as innerfriendListener after 50 ms, with three
     * differences: share_content is the flag text rather than the bean content, no share_fid is
     * set, and music_share is attached only for type code 10. The dialog gets the caller's json.
     */
    public void shareGameLobby(final String json) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                EMMessage message = EMMessage.createTxtSendMessage("一条分享消息", PreferenceManager.getInstance().getCurrentUsername());
                message.setAttribute("msg_type", "share");
                message.setAttribute("share_title", shareBean.getTitle() + AllotShareContext(shareflag));
                if (configurationThumbnail) {
                    message.setAttribute("share_pic", AllotShareIcon(shareflag));
                } else {
                    message.setAttribute("share_pic", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                }
                message.setAttribute("share_content",AllotShareContext(shareflag));
                message.setAttribute("share_type", String.valueOf(flag_inner));
                message.setAttribute("share_value", String.valueOf(shareBean.getShareExtend()));
                message.setFrom(PreferenceManager.getInstance().getCurrentUsername());
                Bundle bundle = new Bundle();
                bundle.putString("msg_type", "share");
                bundle.putString("share_title", shareBean.getTitle() + AllotShareContext(shareflag));
                if (configurationThumbnail) {
                    bundle.putString("share_pic", AllotShareIcon(shareflag));
                } else {
                    bundle.putString("share_pic", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1461396060&di=009186a5f42c7e6602deb275edb26a1c&src=http://img.d9soft.com/2016/0330/20160330014303896.png");
                }

                bundle.putString("share_content", AllotShareContext(shareflag));
                bundle.putString("share_type", String.valueOf(flag_inner));
                bundle.putString("share_value", String.valueOf(shareBean.getShareExtend()));
                bundle.putString("share_uid", "" + PublicResource.getInstance().getUserId());
                if (flag_inner == 3 || flag_inner == 9) {
                    bundle.putString("share_qrcode_tag", String.valueOf(flag_qcode_inner));
                    bundle.putString("share_qrcode_value", shareBean.getQcodeShareNickName());
                    bundle.putString("share_qrcode_tx", shareBean.getQcodeSharePic());
                }
                if (flag_inner == 10 && danceMsuiceShareBundle != null) {
                    bundle.putBundle("music_share", danceMsuiceShareBundle);
                }
                BaseApplinaction.innerShareExtras = bundle;
                //在主线程弹出内部分享对话框
                activity.runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        new ShareInnerDialog(activity, json, 1)
                                .show();
                    }
                });
            }
        }, 50);
    }

    /**
     * Must run before setVisibility or setVisibilityGoods. The popup receives this object as its
     * event target, so its buttons call the listener methods above.
     */
    public UmengShareUtil shareRun() {
        popup = new SharePopupWindow(this, activity, PreferenceManager.getInstance().getShareItems());
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Anchored to the bottom-left of the activity's content view, with no offset.
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // The cancel text only dismisses the popup; the field keeps the popup, so later calls
        // still find it.
        TextView tvQuxiao = (TextView) popup.getContentView().findViewById(com.lannetix.lannetix.R.id.share_tv_quxiao);
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
        return this;
    }

    public void setVisibility() {

        // Forwards to the popup created by shareRun, so it depends on shareRun having been called.
        popup.setVisibility();
    }

    public void setVisibilityGoods() {
        popup.setVisibilityGoods();
    }
}
