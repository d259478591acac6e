/*
 * Routes app navigation requests to screens, arriving either from advertisement clicks or from
 * named JavaScript bridge calls made by a web page. AdvertisingClick maps a numeric type to a
 * target screen, and most branches first pass through redirectTo, which uses a first-run flag in
 * shared preferences to open login or home and finish the caller. HfiveClick registers one handler
 * on the web view for each name returned by getList, and each handler dispatches on its captured
 * name to start an activity, reply through the callback, or forward the call to the shared
 * HfiveInterface listener. The class is a lazily created singleton, so that listener field is
 * shared by every web view wired through it.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.google.gson.Gson;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.AdPageCustomH5Activity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.MyIntegralActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.blessing.BlessingInvitationActivity;
import com.lannetix.activity.blessing.MyBlessingActivity;
import com.lannetix.activity.blessing.MyBoxActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.TeachActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.activity.moments.MomentsActivity;
import com.lannetix.activity.music.MusicHomePageActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.entity.GoUserHomeEntity;
import com.lannetix.entity.GotoAcademyDetailEntity;
import com.lannetix.entity.H5BasicOperation;
import com.lannetix.entity.ShareEventEntity;
import com.lannetix.entity.SysProperties;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.entivity.GameLobbyJumpEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallDiscountActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mutualaid.H5CallBackCodeEntity;
import com.lannetix.school.activity.SchoolGuidanceActivity;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.sv.activity.SvLeadActivity;
import com.lannetix.sv.activity.SvRecordActivity;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.lannetix.weibo.activity.WeiboMoreTopicActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.record.IntentRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-page state besides hfiveinterface, so every caller shares the same listener.
 */
public class ContentDistributionForLive {
    /**
     * Listener for bridge calls the class does not handle itself: name is the action to perform,
     * msg is the raw JSON string sent by the page, and jsBridge is the callback used to answer the
     * page (it may be null).
     */
    public interface HfiveInterface {
        void OnallType(String name, String msg, CallBackFunction jsBridge);
    }

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * object to another thread.
     */
    private static volatile ContentDistributionForLive instance = null;

    /**
     * The outer null check skips locking once the instance exists; the inner check inside the lock
     * stops two threads that both saw null from each creating their own instance.
     */
    public static ContentDistributionForLive getInstance() {
        if (instance == null) {
            synchronized (ContentDistributionForLive.class) {
                if (instance == null) {
                    instance = new ContentDistributionForLive();
                }
            }
        }
        return instance;
    }
    /**
     * Builds the set of bridge handler names that HfiveClick registers. Each name needs a matching
     * case in the switch there; a name listed here without a case is still registered but does
     * nothing when called. A case with no name here is never reached. A fresh list is built on
     * every call.
     */
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add("lazyPlan");  //懒骨头计划
        list.add("blessingInvitation");//恭贺新禧
        list.add("myBlessing");//我的祝福
        list.add("myBox");//我的福盒
        list.add("JumpCoupon");//我的优惠券
        list.add("JumpIntegration");//我的积分
        list.add("toListVideo");//跳转到视频列表
        list.add("getBaseParams");
        list.add("goUserHome");
        list.add("downloadFile");
        list.add("basicOperationByActionName");
        list.add("openUrl");
        list.add("getUserInfo");
        list.add("goBrowser");
        list.add("shareMainSubTitle");
        list.add("goBackInApp");
        list.add("shareEvent");
        list.add("sendPay");
        list.add("JumpGameLobby");
        list.add("gotoGoodsDetail");
        list.add("gotoWeiboIndex");
        list.add("gotoFriendCircle");
        list.add("gotoMicrobloge");
        list.add("gotoTopic");
        list.add("gotoAcademy");
        list.add("gotoHomeVideo");
        list.add("gotoMusic");
        list.add("gotoShake");
        list.add("gotoDrift");
        list.add("gotoGame");
        list.add("gotoMall");
        list.add("gotoAcademyDetail");
        list.add("goBack");
        list.add("bindingWechat");
        list.add("jingweidu");
        list.add("JumpRecordLittleVideo");
        return list;
    }
    /**
     * Read each time a handler runs, not when it is registered, so a later call to
     * setHfiveInterface changes where forwarded calls go for web views already wired. While it is
     * null, forwarded actions are dropped and the page gets no reply.
     */
    private HfiveInterface hfiveinterface;
    /**
     * A token counts as logged in only when it is non-empty and not "0", ignoring case. For
     * example, "0" or "" opens LoginChooseActivity and "abc" opens HomeActivity. Either way the
     * calling activity is finished.
     */
    private void goHome(Activity activity) {
        String token = PublicResource.getInstance().getToken();
        // The token itself is masked as *** so it never reaches the log; an empty token logs an
        // empty string.
        Log.e("appLog", "当前登录用户token：：" + (TextUtils.isEmpty(token) ? "" : "***"));
        Intent intent;
        if (!TextUtils.isEmpty(token) && !token.equalsIgnoreCase("0")) {
            intent = new Intent(activity, HomeActivity.class);
        } else {
            intent = new Intent(activity, LoginChooseActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
    /**
     * Returns false only on the first run, after marking the flag and opening login. Otherwise it
     * delegates to goHome and returns true. True does not mean the user is logged in, because
     * goHome itself may open login. Both paths finish the calling activity.
     */
    private boolean redirectTo(Activity activity) {
        // A missing key counts as first run, since the default is true.
        boolean isFirstIn = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true);
        if (isFirstIn) {
            setGuided(activity);
            Intent intent = new Intent(activity, LoginChooseActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return false;
        } else {
            goHome(activity);
            return true;
        }
    }

    /**
     * commit writes synchronously, so a redirectTo call made right after this already sees
     * isFirstIn as false.
     */
    private void setGuided(Activity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    /**
     * 功能:点击广告跳转
     * 参数: NavigationType (1：震动，2：漂流，3：H5，4：视频，5：商品，6：学校，7：购物中心，8：微博)，ContentId（跳转指定Id），url（指定跳转H5的地址），mActivity
     */
    public void AdvertisingClick(int NavigationType, String ContentId, String url, Activity mActivity) {
        // Stays null on every branch, so the check at the end of the method never starts anything.
        Intent intent = null;
        switch (NavigationType) {
            case 1:
                // The target is started after redirectTo has already opened home or login, so the
                // target sits on top of it. With an empty token, redirectTo is skipped and only
                // login opens.
                if (PublicResource.getInstance().getToken().isEmpty()) {
                    ActivityUtils.startActivity(mActivity, LoginChooseActivity.class);
                } else {
                    redirectTo(mActivity);
                    ActivityUtils.startActivity(mActivity, ShakeSensorActivity.class);
                }
                mActivity.finish();
                break;
            case 2:
                if (PublicResource.getInstance().getToken().isEmpty()) {
                    ActivityUtils.startActivity(mActivity, LoginChooseActivity.class);
                } else {
                    redirectTo(mActivity);
                    ActivityUtils.startActivity(mActivity, DriftBottleActivity.class);
                }
                mActivity.finish();
                break;
            case 3:
                // With an empty url, the custom H5 intent is only passed to IntentRecorder.record
                // and not started here, so after redirectTo only home or login appears.
                if (url.isEmpty()) {
                    redirectTo(mActivity);
                    IntentRecorder.record(new Intent(mActivity, AdPageCustomH5Activity.class).putExtra("html", url));
                } else {
                    redirectTo(mActivity);
                    // Tagged with source "adpage" so the web activity can tell it was opened from
                    // an ad.
                    mActivity.startActivity(new Intent(mActivity, AdEventsActivity.class)
                            .putExtra("webUrl", url).putExtra("source", "adpage"));
                }
                mActivity.finish();
                break;
            case 4:
                redirectTo(mActivity);
                Intent intent1 = new Intent(mActivity, PlayVideoActivity.class);
                intent1.putExtra("videoUrl", url);
                // ContentId must be a decimal integer; for example "15" gives videoId 15, while an
                // empty or non-numeric value throws NumberFormatException before the player opens.
                intent1.putExtra("videoId", Integer.parseInt(ContentId));
                mActivity.startActivity(intent1);
                break;
            case 5:
                // On the first run redirectTo has already opened login and finished, and the
                // method returns without opening the goods. On later runs the token is checked
                // again: ContentId "42" with token "abc" opens GoodsDetailActivity with id 42, and
                // token "0" opens login instead.
                if (redirectTo(mActivity)) {
                    String token = PublicResource.getInstance().getToken();
                    if (!TextUtils.isEmpty(token) && !token.equalsIgnoreCase("0")) {
                        Intent intent5 = new Intent(BaseApplinaction.context, GoodsDetailActivity.class);
                        // Integer.valueOf has the same parse rule as parseInt: a non-numeric
                        // ContentId throws here.
                        intent5.putExtra("id", Integer.valueOf(ContentId));
                        mActivity.startActivity(intent5);
                    } else {
                        ActivityUtils.startActivity(mActivity, LoginChooseActivity.class);
                    }
                } else {
                    return;
                }
                break;
            case 6:
                redirectTo(mActivity);
                // ContentId is already a String, so String.valueOf just passes it on, or turns
                // null into the text "null".
                SchoolDetailOpener.openSchoolDetail(mActivity, String.valueOf(ContentId));
                break;
            case 7:
                // Same gating as case 5: no mall screen on the first run, and login instead of the
                // mall when the token is empty or "0".
                if (redirectTo(mActivity)) {
                    String token = PublicResource.getInstance().getToken();
                    if (!TextUtils.isEmpty(token) && !token.equalsIgnoreCase("0")) {
                        ActivityUtils.startActivity(mActivity, MallHomeActivity.class);
                    } else {
                        ActivityUtils.startActivity(mActivity, LoginChooseActivity.class);
                    }
                } else {
                    return;
                }
                break;
            case 8:
                //跳转微博
                redirectTo(mActivity);
                ActivityUtils.startActivity(mActivity, WeiBoMainTabActivity.class);
                break;
        }

        if (intent != null) {
            mActivity.startActivity(intent);
        }
    }

    public void HfiveClick(VideoEnabledAndJsBridgeWebView webView, Context mContext) {
        // Registers one handler per name. Each anonymous handler captures its own loop value s, so
        // one switch serves every name and only the case matching the registered name runs.
        for (String s : getList()) {
            webView.registerHandler(s, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction jsBridge) {
                    // Several cases cast mContext to Activity (gotoWeiboIndex, shareEvent,
                    // JumpRecordLittleVideo), so those calls throw ClassCastException unless an
                    // Activity was passed in.
                    switch (s) {
                        case "gotoWeiboIndex":
                            ((Activity) mContext).finish();
                            break;
                        case "gotoFriendCircle":
                            mContext.startActivity(new Intent(mContext, MomentsActivity.class));
                            break;
                        case "gotoMicrobloge":
                            mContext.startActivity(new Intent(mContext, WeiBoMainTabActivity.class));
                            break;
                        case "gotoTopic"://跳转微话题列表页
                            mContext.startActivity(new Intent(mContext, WeiboMoreTopicActivity.class));
                            break;
                        case "gotoAcademy"://跳转学校列表
                            SchoolGuidanceActivity.start(mContext);
                            break;
                        case "gotoHomeVideo"://跳转视频列表页面
                            mContext.startActivity(new Intent(mContext, HomeActivity.class)
                                    .putExtra("position", 3));
                            break;
                        case "gotoMusic":
                            mContext.startActivity(new Intent(mContext, MusicHomePageActivity.class));
                            break;
                        case "gotoShake"://跳转到摇一摇
                            mContext.startActivity(new Intent(mContext, ShakeSensorActivity.class));
                            break;
                        case "gotoDrift"://跳转到漂流瓶
                            mContext.startActivity(new Intent(mContext, DriftBottleActivity.class));
                            break;
                        case "gotoGame"://跳转到H5游戏
                            // When StringUtils.isEmpty reports the token as empty, "0" is appended
                            // instead, so the game page always receives a token parameter.
                            mContext.startActivity(new Intent(mContext, AdEventsActivity.class)
                                    .putExtra("webUrl", "https://h5.app.example/h5game/index.html?tag=1&shareFlag=1&token="
                                            + (StringUtils.isEmpty(PublicResource.getInstance().getToken()) ?
                                            "0" :
                                            PublicResource.getInstance().getToken())));
                            break;
                        case "gotoMall"://跳转到商城
                            mContext.startActivity(new Intent(mContext, MallHomeActivity.class));
                            break;
                        case "gotoAcademyDetail"://跳转到舞校详情
                        {
                            // data is parsed with fastjson. The detail page opens only when that
                            // yields an entity. Its id is converted to a string for the opener.
                            GotoAcademyDetailEntity detailEntity = JSON.parseObject(data, GotoAcademyDetailEntity.class);
                            if(detailEntity != null) {
                                SchoolDetailOpener.openSchoolDetail(mContext, String.valueOf(detailEntity.getId()));
                            }
                            // return here has the same effect as break, because nothing follows
                            // the switch.
                            return ;
                        }
                        case "lazyPlan":
                            // The current token is appended as it is, with no substitution when it
                            // is empty.
                            mContext.startActivity(new Intent(mContext, AdEventsActivity.class)
                                    .putExtra("webUrl", "https://h5.app.example/newWeb/lazy_bone/indexNew.html?shareFlag=1&tag=1&token="
                                            + PublicResource.getInstance().getToken()));
                            break;
                        case "blessingInvitation":
                            mContext.startActivity(new Intent(mContext, BlessingInvitationActivity.class));
                            break;
                        case "myBlessing":
                            mContext.startActivity(new Intent(mContext, MyBlessingActivity.class));
                            break;
                        case "myBox":
                            mContext.startActivity(new Intent(mContext, MyBoxActivity.class));
                            break;
                        case "JumpCoupon":
                            Intent number = new Intent(mContext, MallDiscountActivity.class);
                            // Both the coupon and points screens receive the current score under
                            // the extra "num".
                            number.putExtra("num", PublicResource.getInstance().getCurrScore());
                            mContext.startActivity(number);
                            break;
                        case "JumpIntegration":
                            Intent number1 = new Intent(mContext, MyIntegralActivity.class);
                            number1.putExtra("num", PublicResource.getInstance().getCurrScore());
                            mContext.startActivity(number1);
                            break;
                        case "toListVideo":
                            mContext.startActivity(new Intent(mContext, TeachActivity.class));
                            break;
                        case "getBaseParams":
                            if (jsBridge != null) { //获取请求参数
                                // Writes the latest token into the app-wide mobileInfoMap before
                                // serializing it, so the page always gets the current token. The
                                // map stays changed for other readers too. No reply is sent when
                                // jsBridge is null.
                                BaseApplinaction.mobileInfoMap.put("token", PublicResource.getInstance().getToken());
                                jsBridge.onCallBack(JSON.toJSONString(BaseApplinaction.mobileInfoMap));
                            }
                            break;
                        case "goUserHome":
                            // Expects JSON with a userId field. The profile opens only when userId
                            // is non-empty; a non-numeric userId makes parseInt throw.
                            GoUserHomeEntity homeEntity = new Gson().fromJson(data, GoUserHomeEntity.class);
                            if (homeEntity != null && !TextUtils.isEmpty(homeEntity.getUserId())) {
                                Intent intent = new Intent(mContext, NewUserHomeActivity.class);
                                intent.putExtra("source", "msg");
                                intent.putExtra("fuserId", Integer.parseInt(homeEntity.getUserId()));
                                mContext.startActivity(intent);
                            }
                            break;
                        case "downloadFile":
                            GameLobbyJumpEntity entity2 = new Gson().fromJson(data, GameLobbyJumpEntity.class);
                            if (entity2 != null && !TextUtils.isEmpty(entity2.getLink())) {
                                // Only the link field of the parsed JSON is used. The listener
                                // opens the file once the download finishes.
                                DownloadManagerUtil.download(mContext, entity2.getLink(), new DownloadManagerUtil.AutoOpenDownloadCompleteListener());
                            }
                            break;
                        case "basicOperationByActionName":
                            H5BasicOperation operation = new Gson().fromJson(data, H5BasicOperation.class);
                            if (operation != null && !TextUtils.isEmpty(operation.getAction()) && hfiveinterface != null) {
                                // Forwards the action value taken from the JSON, not the handler
                                // name, together with the raw data and the callback. For example,
                                // action "pay" reaches the listener as name "pay".
                                hfiveinterface.OnallType(operation.getAction(), data, jsBridge);
                            }
                            break;
                        case "openUrl":
                            GameLobbyJumpEntity entity3 = new Gson().fromJson(data, GameLobbyJumpEntity.class);
                            if (entity3 != null && !TextUtils.isEmpty(entity3.getLink())) {
                                // Opens the link inside the app's web activity. goBrowser below
                                // hands the same kind of link to an external viewer instead.
                                Intent intent = new Intent(mContext, AdEventsActivity.class).putExtra("webUrl", entity3.getLink());
                                mContext.startActivity(intent);
                            }
                            break;
                        case "getUserInfo":
                            StringBuilder sb = new StringBuilder();
                            // Builds the JSON by hand. userId and danceId are written as bare
                            // numbers and every other field inside quotes. A null getter therefore
                            // gives "null" as a string for quoted fields and a JSON null for the
                            // two numeric ones.
                            sb.append("{\"token\":\"" + PublicResource.getInstance().getToken() + "\",").
                                    append("\"userId\":" + PublicResource.getInstance().getUserId() + ",").
                                    append("\"telephone\":\"" + PublicResource.getInstance().getTelephone() + "\",").
                                    append("\"nickName\":\"" + PublicResource.getInstance().getNickName() + "\",").
                                    append("\"sign\":\"" + PublicResource.getInstance().getSign() + "\",").
                                    append("\"locationPro\":\"" + PublicResource.getInstance().getLocationPro() + "\",").
                                    append("\"locationCity\":\"" + PublicResource.getInstance().getLocationCity() + "\",").
                                    append("\"locationDis\":\"" + PublicResource.getInstance().getLocationDis() + "\",").
                                    append("\"latitude\":\"" + PublicResource.getInstance().getLatitude() + "\",").
                                    append("\"longitude\":\"" + PublicResource.getInstance().getLongitude() + "\",").
                                    append("\"danceId\":" + PublicResource.getInstance().getDanceId() + "}");
                            if (jsBridge != null) {
                                jsBridge.onCallBack(sb.toString());
                            }
                            break;
                        case "goBrowser":
                            GameLobbyJumpEntity entity5 = new Gson().fromJson(data, GameLobbyJumpEntity.class);
                            if (entity5 != null && !TextUtils.isEmpty(entity5.getLink())) {
                                Uri uri = Uri.parse(entity5.getLink());
                                // ACTION_VIEW lets the system choose which app opens the link.
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                            break;
                        case "shareMainSubTitle":
                            // Empty data is not forwarded. The listener gets the fixed name
                            // "shareMainSubTitle" and the raw data.
                            if (!TextUtils.isEmpty(data)) {
                                if (hfiveinterface != null) {
                                    hfiveinterface.OnallType("shareMainSubTitle", data, jsBridge);
                                }
                            }
                            break;
                        case "goBackInApp":
                            if (jsBridge != null) {
                                // The reply is sent before the page is finished, so the script
                                // gets its answer while the web view is still alive.
                                jsBridge.onCallBack(new Gson().toJson(new H5CallBackCodeEntity("0")));
                            }
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).finish();
                            }
                            break;
                        case "shareEvent":
                            if (!TextUtils.isEmpty(data)) {
                                // Only parsed when data is non-empty. The share url is built by
                                // appending "tag=3" directly, so the page's url must already end
                                // with "?" or "&". For example, an url ending in "?id=5&" becomes
                                // "?id=5&tag=3".
                                ShareEventEntity eventEntity = JSON.parseObject(data, ShareEventEntity.class);
                                UmengShareBean _shareBean = new UmengShareBean();
                                _shareBean.setTitle(eventEntity.getTitle());
                                _shareBean.setShareContent(eventEntity.getSubTitle());
                                _shareBean.setShareUrl(mContext, eventEntity.getUrl() + "tag=3");
                                _shareBean.setShareForId("0");
                                _shareBean.setShareExtend(eventEntity.getUrl() + "tag=3");
                                UmengShareUtil us = new UmengShareUtil((Activity) mContext, 17, _shareBean, false, true);
                                // The share target is chosen by the type field sent by the page.
                                us.shareEvent(eventEntity.getType());
                            }
                            break;
                        case "sendPay":
                            if (!TextUtils.isEmpty(data)) {
                                if (hfiveinterface != null) {
                                    hfiveinterface.OnallType("sendPay", data, jsBridge);
                                }
                            }
                            break;
                        case "JumpGameLobby": {
                            // When the game lobby app is installed, it is launched directly with
                            // the current token. Otherwise the page's link, if any, opens in an
                            // external viewer.
                            boolean isAppInstalled = ApkUtils.checkAppInstalled(mContext, "com.lannetix.gamelobby");
                            if (isAppInstalled) {
                                Intent intent = new Intent();
                                intent = mContext.getPackageManager().getLaunchIntentForPackage("com.lannetix.gamelobby");
                                // NEW_TASK starts the other app in its own task, and
                                // RESET_TASK_IF_NEEDED brings an existing lobby task back to its
                                // starting state.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                intent.putExtra("token", PublicResource.getInstance().getToken());
                                mContext.startActivity(intent);
                            } else {
                                GameLobbyJumpEntity entity = new Gson().fromJson(data, GameLobbyJumpEntity.class);
                                if (entity != null && !TextUtils.isEmpty(entity.getLink())) {
                                    Uri uri = Uri.parse(entity.getLink());
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }

                            }
                        }
                        break;
                        case "gotoGoodsDetail":
                            try {
                                // Here data is a bare id string, not JSON. For example, "42" opens
                                // goods 42, while "abc" raises NumberFormatException, which is
                                // caught and ignores the call.
                                if (!TextUtils.isEmpty(data)) {
                                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                    intent.putExtra("id", Integer.parseInt(data));
                                    mContext.startActivity(intent);
                                }
                            } catch (NumberFormatException e) {
                                // 商品id不是数字时不跳转
                            }
                            break;
                        case "JumpRecordLittleVideo": {
                            SysProperties.SvConfigBean mSvConfig = null;
                            // The short-video config comes from the stored system properties JSON.
                            // When nothing is stored, mSvConfig stays null and recording opens
                            // directly.
                            String properties = PreferenceManager.getInstance().getSystemProperties();
                            if (!TextUtils.isEmpty(properties)) {
                                SysProperties sysProperties = JSON.parseObject(properties, SysProperties.class);
                                mSvConfig = sysProperties.getSvConfig();
                            }
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("svlead", Context.MODE_PRIVATE);
                            // A missing key counts as not yet shown, since the default is true.
                            // This code only reads the flag and never writes it.
                            boolean islead = sharedPreferences.getBoolean("islead", true);
                            // The intro screen is shown only when the flag is set and a non-empty
                            // boot video exists. In every other case the recorder opens.
                            if (islead && mSvConfig != null && mSvConfig.getBootVideo() != null && !mSvConfig.getBootVideo().equals("")) {
                                Intent mIntent = new Intent(mContext, SvLeadActivity.class);
                                mIntent.putExtra("video", mSvConfig.getBootVideo());
                                mIntent.putExtra("img", mSvConfig.getBootImg());
                                mContext.startActivity(mIntent);
                            } else {
                                ActivityUtils.startActivity((Activity) mContext, SvRecordActivity.class);
                            }
                        }
                        break;
                        case "goBack":
                            if (hfiveinterface != null) {
                                // goBack and bindingWechat are always passed to the listener, even
                                // with empty data, unlike shareMainSubTitle and sendPay.
                                hfiveinterface.OnallType("goBack", data, jsBridge);
                            }
                            break;
                        case "bindingWechat":
                            if (hfiveinterface != null) {
                                hfiveinterface.OnallType("bindingWechat", data, jsBridge);
                            }
                            break;
                        case "jingweidu": //获取经纬度
                            // Replies with latitude and longitude as bare JSON numbers. For
                            // example, 30.5 and 114.3 give {"latitude" : 30.5,"longitude" :
                            // 114.3}.
                            jsBridge.onCallBack("{\"latitude\" : " + PublicResource.getInstance().getLatitude() + ",\"longitude\" : " + PublicResource.getInstance().getLongitude() + "}");
                            break;
                    }

                }
            });
        }
    }


    /**
     * Replaces the single listener used by every web view registered through this singleton.
     * Passing null turns forwarding off.
     */
    public void setHfiveInterface(HfiveInterface hfiveinterface) {
        this.hfiveinterface = hfiveinterface;
    }

}
