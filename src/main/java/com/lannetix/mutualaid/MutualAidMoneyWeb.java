/*
 * Hosts a JavaScript-bridged WebView screen that loads a start page and lets that page call into
 * the app for payments, sharing, dialing, opening the browser, login, customer-service chat and
 * user details. onCreate configures the WebView, installs MWebChromeClient for fullscreen video
 * and file choosing, installs BridgeWebViewClient for bridge routing, calls initMethod to register
 * the named handlers, and only then loads the first page. Handlers keep the page's
 * CallBackFunction in fields, and later results answer them: pay results through wxPayUtil and
 * EventBus, login results through onActivityResult. pageUrl follows every page start, and
 * isTrustedPage reads it to decide whether token and telephone go to the page.
 */
package com.lannetix.mutualaid;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.Message;
import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.VideoEnabledWebChromeClient;
import com.google.gson.Gson;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.h5pay.WXPayUtil;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.ShareInnerDialog;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.UrlUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 互助基金
 */
public class MutualAidMoneyWeb extends Activity {

    /**
     * Request code for pickFile; onActivityResult answers mUploadMessage when a result comes back
     * with this code.
     */
    public int RESULT_CODE = 0;

    /**
     * Request code that onActivityResult checks before answering mUploadMessageForAndroid5.
     */
    public int RESULT_CODE_5 = 13;

    /**
     * Kept so onBackPressed can let the chrome client handle Back before the WebView history does.
     */
    private MWebChromeClient xwebchromeclient;
    /**
     * Pending single-file callback from the page, set by openFileChooserImpl; onActivityResult
     * answers it and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Pending multi-file callback, set by onShowFileChooser; onActivityResult answers it with an
     * array and then clears it.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private VideoEnabledAndJsBridgeWebView webView;

    private Gson gson;

    /**
     * Default start page, loaded with the token when no "url" extra is given; its host is one of
     * the two that isTrustedPage accepts.
     */
    private static String AID_URL = "http://aid.example/#/index";

    private static String PAY_URL_AID = "http://api.aid.example/wxpay/pay/unifiedorder";
    /**
     * Payment endpoint chosen when the external URL contains "huzhu"; its host is also accepted by
     * isTrustedPage.
     */
    private static String PAY_URL_BZ = "http://203.0.113.10:80/app_api//h5savetopup";

    /**
     * Endpoint passed to wxPayUtil before each pay request; onCreate sets it once to PAY_URL_AID,
     * or to PAY_URL_BZ for "huzhu" pages.
     */
    private String payUrl;

    /**
     * Callback from the latest pay handler call; a new pay request replaces it, so only the most
     * recent page call gets the result.
     */
    private CallBackFunction WXPayCallbackForJs;
    private WXPayUtil<H5CallBackForWXEntity> wxPayUtil;
    /**
     * Callback saved by goToLoginPage; onActivityResult answers it with code "0" or "-1" depending
     * on the login result code.
     */
    private CallBackFunction LoginResultCallBack;

    /**
     * Value of the launching intent's "url" extra; when it is null or empty, onCreate loads
     * AID_URL instead.
     */
    private String externalUrl;

    /**
     * Loaded by goToSuccessPageByApp when the page reports status 0; failUrl and cancelUrl match
     * statuses -1 and -2.
     */
    private String successUrl = "";

    private String failUrl = "";

    private String cancelUrl = "";

    private String orderNumber = "";

    /**
     * Path saved by goToCustomerService when there is no token; once login succeeds,
     * onActivityResult adds the token to it and loads it under the portal prefix.
     */
    private String backUrl;

    // the page shown: set where this screen loads a page and on each page start
    private String pageUrl;


    /**
     * Visit history kept by doUpdateVisitedHistory, holding each URL once with the latest visit
     * last; goBack walks back through it.
     */
    List<String> all = new ArrayList<>();


    /**
     * Registers every bridge handler the page can call by name; onCreate calls this after the
     * clients are set and before the first loadUrl, so the handlers exist before the page starts
     * sending.
     */
    private void initMethod() {

        /// 打开在线客服
        webView.registerHandler("goToCustomerService", new BridgeHandler() {

            // Without a token, keeps the page's backUrl and opens login with request 9830;
            // onActivityResult then reloads and opens the chat. With a token, it opens the chat at
            // once. The page callback is never answered.
            @Override
            public void handler(String data, CallBackFunction function) {
                String t = PublicResource.getInstance().getToken();
                if (TextUtils.isEmpty(t)) {
                    BackUrlEn en = gson.fromJson(data, BackUrlEn.class);
                    if (en != null) {
                        backUrl = en.getBackUrl();
                    }
                    startActivityForResult(new Intent(MutualAidMoneyWeb.this, LoginChooseActivity.class).putExtra("mutual", true), 9830);
                } else {
                    startActivity(new Intent(MutualAidMoneyWeb.this, ChatActivity.class).putExtra("kf", true));
                }
            }
        });


        // 担保-在线充值，组装支付参数
        webView.registerHandler("guaranteePayByApp", new BridgeHandler() {

            // Posts money, uid and token to payUrl through wxPayUtil; the result comes back later
            // through WXPayCallbackForJs. Empty data still replaces the stored callback, but no
            // request is sent.
            @Override
            public void handler(String data, CallBackFunction function) {
                WXPayCallbackForJs = function;
                if (!TextUtils.isEmpty(data)) {
                    H5WeiXinPayEntity h5 = gson.fromJson(data, H5WeiXinPayEntity.class);
                    Map<String, String> map = new HashMap<>();
                    String t = PublicResource.getInstance().getToken();
                    map.put("money", String.valueOf(h5.getMoney()));
                    map.put("id", String.valueOf(h5.getUid()));
                    map.put("token", t);
                    wxPayUtil.setConnectionUrl(payUrl);
                    wxPayUtil.initDateWX(map, null);
                }

            }
        });

        // 互助-微信支付，组装支付参数
        webView.registerHandler("weixinPayByApp", new BridgeHandler() {

            // Like guaranteePayByApp, but it sends remark and donation instead of the uid.
            @Override
            public void handler(String data, CallBackFunction function) {
                WXPayCallbackForJs = function;
                if (!TextUtils.isEmpty(data)) {
                    H5WeiXinPayEntity h5 = gson.fromJson(data, H5WeiXinPayEntity.class);
                    Map<String, String> map = new HashMap<>();
                    String t = PublicResource.getInstance().getToken();
                    map.put("money", String.valueOf(h5.getMoney()));
                    map.put("remark", h5.getRemark());
                    map.put("donation", h5.getDonation());
                    map.put("token", t);
                    wxPayUtil.setConnectionUrl(payUrl);
                    wxPayUtil.initDateWX(map, null);
                }

            }
        });

        // 通用的直接在 应用内拉起三方分享
        webView.registerHandler("shareByApp", new BridgeHandler() {

            // Starts an UmengShare with the page's title, text, link and picture; the page
            // callback is not answered.
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    H5ShareEntity h5 = gson.fromJson(data, H5ShareEntity.class);
                    new UmengShare(MutualAidMoneyWeb.this, UmengShare.ShareType.MutualAidMoney, 0, h5.getTargetUrl(), h5.getPicUrl())
                            .setTitle(h5.getTitle()).setContent(h5.getContent()).setTargetUrl(h5.getTargetUrl()).setImage(new UMImage(MutualAidMoneyWeb.this, h5.getPicUrl())).shareAction();
                }

            }
        });

        // 直接在应用内获取用户信息
        webView.registerHandler("getUserInfoFromApp", new BridgeHandler() {

            // Answers the page synchronously with user details as JSON. For example, if the page
            // host is neither the AID_URL host nor the PAY_URL_BZ host, the token is blanked, so
            // username stays "-1" and nick, avatar and telephone are empty.
            @Override
            public void handler(String data, CallBackFunction function) {

                String t = PublicResource.getInstance().getToken();
                String telephone = PublicResource.getInstance().getTelephone();
                if (!isTrustedPage()) {
                    t = "";
                    telephone = "";
                }
                String username = "-1";
                String nick = "";
                String avatar = "";
                if (!TextUtils.isEmpty(t)) {
                    username = PreferenceManager.getInstance().getCurrentUsername();
                    nick = PreferenceManager.getInstance().getCurrentUserNick();
                    avatar = PreferenceManager.getInstance().getCurrentUserAvatar();
                }
                H5UserInfoEntity h5 = new H5UserInfoEntity(username, nick, avatar, "0", telephone, t);
                if (function != null)
                    function.onCallBack(gson.toJson(h5));

            }
        });

        // 应用内拉起打电话
        webView.registerHandler("dialTelephoneByApp", new BridgeHandler() {

            // Only opens the dialer with the number filled in, so the user still places the call;
            // code "0" is returned even when data is empty.
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    H5DialTelphoneEntity h5 = gson.fromJson(data, H5DialTelphoneEntity.class);
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_DIAL);
                    intent1.setData(Uri.parse("tel:" + h5.getTel()));
                    startActivity(intent1);
                }
                if (function != null)
                    function.onCallBack(gson.toJson(new H5CallBackCodeEntity("0")));

            }
        });

        // 前往成功页面通知是否成功
        webView.registerHandler("goToSuccessPageByApp", new BridgeHandler() {

            // Answers code "0" before reading data, then loads the page that matches the status: 0
            // loads success, -1 loads fail, -2 loads cancel; any other value loads nothing.
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null)
                    function.onCallBack(gson.toJson(new H5CallBackCodeEntity("0")));
                if (!TextUtils.isEmpty(data)) {
                    H5CallBackForNormalEntity h5 = gson.fromJson(data, H5CallBackForNormalEntity.class);
                    int i = h5.getStatue();
                    if (0 == i) {
                        webView.loadUrl(successUrl);
                    } else if (-1 == i) {
                        webView.loadUrl(failUrl);
                    } else if (-2 == i) {
                        webView.loadUrl(cancelUrl);
                    }
                }

            }
        });

        // 应用内返回上一页
        webView.registerHandler("goBackInApp", new BridgeHandler() {

            // Answers the page first, then closes the whole screen rather than stepping back in
            // history.
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null)
                    function.onCallBack(gson.toJson(new H5CallBackCodeEntity("0")));
                finish();
            }
        });


        // 浏览器打开链接
        webView.registerHandler("loadPageBybrowser", new BridgeHandler() {

            // Opens the target in an outside app through ACTION_VIEW, using the fixed app page
            // when targetUrl is missing or empty; when data is empty, nothing opens, yet code "0"
            // is still returned.
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null)
                    function.onCallBack(gson.toJson(new H5CallBackCodeEntity("0")));
                if (!TextUtils.isEmpty(data)) {
                    H5LoadPageEntity h5 = gson.fromJson(data, H5LoadPageEntity.class);
                    String url = "http://www.aid.example/app.htm";
                    if (h5 != null && !TextUtils.isEmpty(h5.getTargetUrl())) {
                        url = h5.getTargetUrl();
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                }

            }
        });


        // 未登录，前往登录页
        webView.registerHandler("goToLoginPage", new BridgeHandler() {

            // Keeps the page callback and opens login with request 9270; the answer depends on the
            // result code seen in onActivityResult, not on the request code.
            @Override
            public void handler(String data, CallBackFunction function) {
                LoginResultCallBack = function;
                startActivityForResult(new Intent(MutualAidMoneyWeb.this, LoginChooseActivity.class).putExtra("mutual", true), 9270);
            }
        });


    }


    private boolean isTrustedPage() {
        if (TextUtils.isEmpty(pageUrl)) return false;
        String host = Uri.parse(pageUrl).getHost();
        return host != null && (host.equals(Uri.parse(AID_URL).getHost()) || host.equals(Uri.parse(PAY_URL_BZ).getHost()));
    }

    // Android5.0
    private void pickFileAndroid5() {
        Intent cameraIntent = new Intent("android.intent.action.GET_CONTENT");
        cameraIntent.addCategory(Intent.CATEGORY_OPENABLE);
        cameraIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, cameraIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
    }

    /**
     * Steps back using the `all` list instead of the WebView back stack. For example, with [A, B,
     * C] it loads B and drops C, leaving [A, B]; with one entry or none, the screen finishes.
     */
    public void goBack() {
        if (webView != null) {
            if (all != null) {
                if (all.size() == 1) {
                    finish();
                }
            }

            if (all != null && all.size() >= 2) {
                webView.loadUrl(all.get(all.size() - 2));
                all.remove(all.size() - 1);
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    /**
     * Branches by request code 9830 first, then by result code 34657, and only after that by login
     * and file-chooser codes, so a 9830 result never reaches the chooser checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 9830) {
            String t = PublicResource.getInstance().getToken();
            if (!TextUtils.isEmpty(t)) {
                if (!TextUtils.isEmpty(backUrl)) {
                    // For example, a backUrl of "page?id=5" becomes "page?id=5&token=abc". If
                    // "token" is already present, UrlUtils replaces its value instead.
                    if (backUrl.indexOf("token") != -1) {
                        backUrl = UrlUtils.replaceAccessToken(backUrl, "token", t);
                    } else {
                        backUrl += "&token=" + t;
                    }
                    webView.loadUrl("http://203.0.113.10:80/portal/" + backUrl);
                } else {
                    // No saved path, so the current page is reloaded, presumably to pick up the
                    // new login.
                    webView.reload();
                }
                // The chat opens only after a successful login, that is, when a token now exists.
                startActivity(new Intent(MutualAidMoneyWeb.this, ChatActivity.class).putExtra("kf", true));
            }
        } else if (34657 == resultCode) {
            // Reads extras straight from data, so this branch assumes the returning activity
            // supplied an Intent.
            ShareInnerDialog sid = new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1));
            sid.show();
        } else {
            // On the success code, the page's saved callback gets "0", and then the page's own
            // goToLoginPage handler is called with empty data; its reply is ignored.
            if (39320 == resultCode) {
                if (LoginResultCallBack != null) {
                    LoginResultCallBack.onCallBack("{\"code\":\"0\"}");
                    webView.callHandler("goToLoginPage", "", new CallBackFunction() {

                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
            }
            if (39318 == resultCode) {
                if (LoginResultCallBack != null)
                    LoginResultCallBack.onCallBack("{\"code\":\"-1\"}");
            }


            // Answering with null on cancel or on a missing Intent still settles the page's
            // pending chooser, and clearing the field lets the next chooser request be stored.
            if (requestCode == RESULT_CODE) {
                if (null == mUploadMessage)
                    return;
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            if (requestCode == RESULT_CODE_5) {
                if (null == mUploadMessageForAndroid5)
                    return;
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

                // The array callback gets an empty array instead of null when nothing was picked.
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }

                mUploadMessageForAndroid5 = null;
            }
        }
    }

    /**
     * Gives the chrome client the first chance, and returns if it reports that it handled the
     * press. Otherwise it steps back in WebView history, and leaves the screen only when there is
     * no history.
     */
    @Override
    public void onBackPressed() {
        if (xwebchromeclient != null) {
            if (xwebchromeclient.onBackPressed()) {
                return;
            }
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * The order matters: Gson and wxPayUtil must exist before handlers run, and the clients and
     * handlers must be set before the first loadUrl.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_aid);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        externalUrl = getIntent().getStringExtra("url");
        payUrl = PAY_URL_AID;
        gson = new Gson();
        // 支付结果回调给H5
        wxPayUtil = new WXPayUtil<H5CallBackForWXEntity>(this) {
            @Override
            public void payCallback(H5CallBackForWXEntity e) {
                if (WXPayCallbackForJs != null)
                    WXPayCallbackForJs.onCallBack(gson.toJson(e));
            }
        };

        // Registers so onEventMainThread receives payment results; onDestroy unregisters.
        BaseApplinaction.addActivity(this);
        EventBus.getDefault().register(this);


        webView = (VideoEnabledAndJsBridgeWebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network, ignoring any cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


        // The video layouts and loading view let the chrome client swap a fullscreen video in for
        // the normal page area.
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // Handles bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());

        xwebchromeclient = new MWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView);


        // Entering fullscreen sets the fullscreen and keep-screen-on flags, hides the system bars
        // and action bar, and locks landscape; leaving clears those flags and locks portrait.
        xwebchromeclient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // 全屏时隐藏状态栏与标题栏并切到横屏
                if (fullscreen) {
                    android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                    // setSystemUiVisibility replaces the whole flag set, so on Lollipop and later
                    // this call overrides the low-profile flag set just above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }

                    // 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ActionBar actionBar = getActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                } else {
                    android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);

                    // 竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    }
                }
            }
        });
        webView.setWebChromeClient(xwebchromeclient);

        webView.setWebViewClient(new BridgeWebViewClient(webView));
        initMethod();

        String t = PublicResource.getInstance().getToken();
        if (TextUtils.isEmpty(externalUrl)) {
            String url = AID_URL + "?token=" + t;
            pageUrl = url;
            webView.loadUrl(url);
        } else {
            externalUrl = externalUrl;

            if (externalUrl.indexOf("huzhu") != -1) {
                payUrl = PAY_URL_BZ;
            }
            // pageUrl must be set before isTrustedPage runs; for other hosts, the "token"
            // parameter is rewritten to "0" by UrlUtils.replaceAccessTokenReg before the load.
            pageUrl = externalUrl;
            if (!isTrustedPage()) {
                externalUrl = UrlUtils.replaceAccessTokenReg(externalUrl, "token", "0");
            }
            webView.loadUrl(externalUrl);
        }
    }

    /**
     * Stops and clears the WebView, detaches it from its parent, then destroys it; destroy and
     * nulling happen only when it still has a parent.
     */
    @Override
    protected void onDestroy() {
        // 清除缓存
        if (webView != null) {
            webView.stopLoading();
            webView.clearFormData();
            webView.clearCache(true);
            webView.loadUrl("");
        }

        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Payment results posted on the EventBus arrive here on the main thread and go through
     * wxPayUtil.payCallback to the saved page callback.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(H5CallBackForWXEntity e) {
        wxPayUtil.payCallback(e);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Offers any app that returns openable images; the pick returns to onActivityResult under
     * RESULT_CODE.
     */
    public void pickFile() {
        Intent chooserIntent;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        chooserIntent = Intent.createChooser(i, "File Chooser");

        startActivityForResult(chooserIntent, RESULT_CODE);
    }


    /**
     * Adds file-chooser handling on top of the video-aware chrome client, storing the page's
     * callback in the activity's fields so onActivityResult can answer it.
     */
    public class MWebChromeClient extends VideoEnabledWebChromeClient {


        @SuppressWarnings("all")
        public MWebChromeClient() {
            super();
        }

        @SuppressWarnings("all")
        public MWebChromeClient(View view, ViewGroup viewGroup) {
            super(view, viewGroup);
        }

        @SuppressWarnings("all")
        public MWebChromeClient(View view, ViewGroup viewGroup, View view2) {
            super(view, viewGroup, view2);
        }

        @SuppressWarnings("all")
        public MWebChromeClient(View view, ViewGroup viewGroup, View view2, VideoEnabledAndJsBridgeWebView videoEnabledAndJsBridgeWebView) {
            super(view, viewGroup, view2, videoEnabledAndJsBridgeWebView);
        }

        private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            pickFile();
        }

        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadMessageForAndroid5 = uploadMsg;
            pickFileAndroid5();
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(uploadMsg);
            return true;
        }

        /**
         * Single-argument form kept alongside the three-argument one; both store the callback and
         * call pickFile.
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        // For Android 4.1
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            openFileChooserImpl(uploadMsg);
        }

    }


    public class BridgeWebViewClient extends WebViewClient {
        private BridgeWebView webView1;

        public BridgeWebViewClient(BridgeWebView webView) {
            webView1 = webView;
        }

        /**
         * Moves a revisited URL to the end, so each URL appears once; for example, [A, B] after
         * revisiting A becomes [B, A].
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (!all.contains(url)) {
                all.add(url);
            } else {
                all.remove(url);
                all.add(url);
            }
        }

        /**
         * Injects the bridge script after every page load, since a new page has none. Messages
         * queued before that are then sent once, and the queue is set to null so they are not sent
         * again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if ("WebViewJavascriptBridge.js" != null) {
                BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");   //注入js函数
            }
            if (webView != null) {
                if (webView.getStartupMessage() != null) {
                    for (Message m : webView.getStartupMessage()) {
                        webView1.dispatchMessage(m);
                    }
                    webView1.setStartupMessage(null);
                }
            }
        }


        /**
         * Updates pageUrl at each navigation start, so isTrustedPage judges the page now loading
         * rather than the first one.
         */
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap favicon) {
            super.onPageStarted(webView, s, favicon);
            pageUrl = s;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        /**
         * Any certificate error stops that load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            MotionEvent eventDown = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1.0f, 0.0f, 0);
            view.dispatchTouchEvent(eventDown);
            if (url.startsWith("yy://return/")) { // 如果是返回数据
                webView1.handlerReturnData(url);
                return true;
            } else if (url.startsWith("yy://")) {
                webView1.flushMessageQueue();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Gson target for goToCustomerService data; only the backUrl property is read.
     */
    public class BackUrlEn {

        private String backUrl;


        public String getBackUrl() {
            return backUrl;
        }


        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }


    }

    /**
     * Reports share outcomes to the page with the same statuses goToSuccessPageByApp uses: cancel
     * sets -2, error sets -1, success sets 0. One entity is reused, and each event overwrites its
     * status before sending.
     */
    public class H5UMShareListener implements UMShareListener {


        CallBackFunction callBackFunction;
        H5CallBackForNormalEntity entity;


        public H5UMShareListener(CallBackFunction callBackFunction) {
            this.callBackFunction = callBackFunction;
            entity = new H5CallBackForNormalEntity();

        }

        @Override
        public void onCancel(SHARE_MEDIA arg0) {
            entity.setStatue(-2);
            if (callBackFunction != null) {
                callBackFunction.onCallBack(gson.toJson(entity));
            }
        }

        @Override
        public void onError(SHARE_MEDIA arg0, Throwable arg1) {
            entity.setStatue(-1);
            if (callBackFunction != null) {
                callBackFunction.onCallBack(gson.toJson(entity));
            }
        }

        @Override
        public void onResult(SHARE_MEDIA arg0) {
            entity.setStatue(0);
            if (callBackFunction != null) {
                callBackFunction.onCallBack(gson.toJson(entity));
            }
        }
    }


}
