/*
 * Hosts the wallet and red-package web pages in a JavaScript-bridge WebView and carries out, in
 * native code, what those pages ask for: WeChat binding, WeChat recharge, token lookup,
 * payment-password submission and page navigation. onCreate runs initViews and then initWebView,
 * which reads the intent extras desUrl, title, optionType and redPackageId, registers the bridge
 * handlers and loads the page. The page's "redirect" call either pushes a new instance of this
 * activity for a result or pops this one, setting a result code that the parent handles in
 * onActivityResult. Closing is routed through the overridden finish, which on password and gesture
 * pages builds a confirmation dialog instead of closing at once. WeChat payment results arrive
 * through EventBus and are handed to the anonymous WXPayUtilForRedPackage, which closes the
 * activity on status 0.
 */
package com.lannetix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.lannetix.config.ApiUrls;
import com.lannetix.dialog.BindWeChatDialog;
import com.lannetix.dialog.UnbindWeChatDialog;
import com.lannetix.entity.BindWeChatEntity;
import com.lannetix.entivity.BindingWeChatInfo;
import com.lannetix.entivity.H5PayWithWeChatEntity;
import com.lannetix.entivity.H5ResultPassword;
import com.lannetix.entivity.H5ResultUserInfoJsonEntity;
import com.lannetix.entivity.RedPackageSendResult;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mutualaid.H5CallBackForWXEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NavigationBarUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.WXPayUtilForRedPackage;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Several handlers read webView.getUrl(), so behaviour depends on which page path (for example
 * /pay/verify or /pay/change-pass) is loaded at the moment a call arrives.
 */
public class RedPackageH5Activity extends BaseActivity {

    private EaseTitleBar titleBar;
    /**
     * Assigned in initViews and again in initWebView, and both calls resolve the same layout id;
     * the dismiss listeners set up in initViews only read it later, when they fire.
     */
    private WVJBWebView webView;
    /**
     * Shared by every handler to parse bridge payloads and server responses and to serialise
     * replies.
     */
    private Gson gson;

    //正在打开页面的状态
    private PageState pageState;

    //微信支付初始化
    private WXPayUtilForRedPackage wxPayUtil;

    /**
     * 功能类型，未传标题时决定默认标题
     * 1:设置支付密码
     * 2:验证身份
     * 3:支付管理
     * 4:手势密码验证
     * 5:收到的红包
     * 6:零钱
     * 7:红包记录
     * 8:帮助中心
     */
    private int optionType = 1;
    private MyAlertDialog alertDialog;
    private BindWeChatDialog bindWeChatDialog;
    /**
     * Set only by a successful binding-info response; the unbinding handler refuses to open its
     * dialog until this and its data are non-null.
     */
    private BindingWeChatInfo bindingInfo;
    private UnbindWeChatDialog unbindWeChatDialog;
    /**
     * Re-read from PublicResource before each request, so the value sent is always the current
     * session token rather than the one cached here.
     */
    private String token;

    private String desUrl;//新页面地址
    private String pageTitle;//页面标题
    /**
     * Written by shouldOverrideUrlLoading and recomputed from webView.getUrl() at the start of
     * finish; the confirmation buttons read it later, after the dialog is answered.
     */
    private String currentUrl;//当前页面地址

    /**
     * Stays -1 when the intent carries no id; only a value above 0 sends a verified password to
     * submitPassword instead of back to the caller.
     */
    private int redPackageId = -1;

    private LoadingDialog pageLoadingDialog;
    /**
     * Made non-cancelable so the user cannot dismiss it by touch or Back while a password
     * submission is in flight.
     */
    private LoadingDialog submitLoadingDialog;

    //正在进行的提交请求，非空时不重复提交
    private RequestCall pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_h);
        // Registered with EventBus before initWebView runs, and unregistered in onDestroy.
        BaseApplinaction.addActivity(this);
        EventBus.getDefault().register(this);

        // initViews must run first because it finds titleBar, which initWebView uses to set the
        // default title.
        initViews();
        initWebView();
    }

    /**
     * 正在加载的页面状态
     */
    public class PageState {
        private boolean enabled;
        private String title;
        private String url;

        public PageState(boolean enabled, String title, String url) {
            this.enabled = enabled;
            this.title = title;
            this.url = url;
        }
    }

    private void initWebView() {
        // Recharge goes through this instance; its payCallback is also the target of
        // onEventMainThread, so an event whose status is not 0, or any other model type, leaves
        // the activity open.
        wxPayUtil = new WXPayUtilForRedPackage(this) {

            @Override
            public <T> void payCallback(T model) {
                if (model instanceof H5CallBackForWXEntity) {
                    H5CallBackForWXEntity msg = (H5CallBackForWXEntity) model;
                    if (msg != null && msg.getStatus() == 0) {
                        RedPackageH5Activity.this.finish();
                    }
                }
            }
        };

        //微信支付请求网络地址
        wxPayUtil.setConnectionUrl(ApiUrls.rechargePreUrl);

        redPackageId = getIntent().getIntExtra("redPackageId", -1);
        optionType = getIntent().getIntExtra("optionType", 1);
        // The three parts of PageState are stored here but are not read anywhere else in this
        // class.
        pageState = new PageState(false, "", "");

        gson = new Gson();
        webView = (WVJBWebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every page and resource load come from the network, so balances and
        // records are never shown from a stale cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21; with NEVER_ALLOW, a page served over HTTPS
        // cannot load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        pageLoadingDialog = new LoadingDialog(this);
        submitLoadingDialog = new LoadingDialog(this);
        submitLoadingDialog.setCancelable(false);
        submitLoadingDialog.setCanceledOnTouchOutside(false);

        // The client must be set before registerJsHandlers and loadUrl so that the bridge is
        // attached when the first page starts.
        webView.setWebViewClient(new RedPackageWebViewClient(webView));

        registerJsHandlers();

        token = PublicResource.getInstance().getToken();

        desUrl = getIntent().getStringExtra("desUrl");
        pageTitle = getIntent().getStringExtra("title");

        // With no desUrl, nothing is loaded and the page stays blank, but the title is still set
        // below.
        if (!TextUtils.isEmpty(desUrl)) {
            webView.loadUrl(desUrl);
        }

        if (!TextUtils.isEmpty(pageTitle)) {
            titleBar.setTitle(pageTitle);
        } else {
            // This title is provisional, because onPageFinished replaces it with the document
            // title once the page loads. For example, optionType 5 with no title extra shows
            // "收到的红包" until then, and a pushed page (optionType 0) shows an empty title.
            switch (optionType) {
                case 1:
                    titleBar.setTitle("设置支付密码");
                    break;
                case 2:
                    titleBar.setTitle("验证身份");
                    break;
                case 3:
                    titleBar.setTitle("支付管理");
                    break;
                case 4:
                    titleBar.setTitle("手势密码验证");
                    break;
                case 5:
                    titleBar.setTitle("收到的红包");
                    break;
                case 6:
                    titleBar.setTitle("零钱");
                    break;
                case 7:
                    titleBar.setTitle("红包记录");
                    break;
                case 8:
                    titleBar.setTitle("帮助中心");
                    break;
                default:
                    titleBar.setTitle("");
                    break;
            }
        }

        //禁用长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the WebView's own text-selection and
                // context menu never appear.
                return true;
            }
        });

    }

    //请求微信绑定信息
    private void requestBindingWeChatInfo(final WVJBWebView.WVJBResponseCallback callback) {

        final LoadingDialog loadingDialog = new LoadingDialog(this);

        // The spinner is suppressed on /pay/manage pages and shown on all others; the same URL
        // test gates dismiss in both callbacks.
        if(webView != null && webView.getUrl().indexOf("/pay/manage") == -1){
            loadingDialog.show();
        }

        Map<String, String> parameter = new HashMap<String, String>();
        token = PublicResource.getInstance().getToken();
        parameter.put("token", token);
        // The token is the only parameter; the response body goes back to the page and the headers
        // decide whether to parse it.
        HWOkHttpUtil.post("http://192.168.1.222:80/lannetix_api/" + ApiUrls.findWechatNoPath, parameter,
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        if(loadingDialog != null && webView != null && webView.getUrl().indexOf("/pay/manage") == -1){
                            loadingDialog.dismiss();
                        }
                        // Rewrites the server JSON into the shape the page expects before handing
                        // it over, e.g. {"status":0,"data":null} becomes
                        // {"success":true,"data":{}}. Both are plain textual replacements, so only
                        // those exact spellings with no spaces are changed.
                        String replaceData = response.replaceAll("\"data\":null", "\"data\":{}");
                        replaceData = replaceData.replaceAll("\"status\":0", "\"success\":true");
                        // The page receives the rewritten body before the header code is checked,
                        // so it gets a reply even when the native side then shows an error toast.
                        callback.callback(replaceData);
                        if ("0".equalsIgnoreCase(headers.get("code"))) {
                            if (!TextUtils.isEmpty(response)) {
                                // The original, unrewritten response is parsed, so bindingInfo
                                // keeps the server's status field; a parsed object with data and a
                                // nonzero status only produces a toast with its message.
                                bindingInfo = gson.fromJson(response, BindingWeChatInfo.class);
                                if (bindingInfo != null && bindingInfo.getData() != null
                                        && bindingInfo.getStatus() != 0) {
                                    Toast.makeText(RedPackageH5Activity.this, bindingInfo.getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A header code other than "0" means failure, and the message is taken
                            // from the headers by DecodeUtil rather than from the body.
                            ToastUtil.showShortToast(RedPackageH5Activity.this,
                                    DecodeUtil.getMessage(headers));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(loadingDialog != null && webView != null && webView.getUrl().indexOf("/pay/manage") == -1){
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(RedPackageH5Activity.this, "网络不可用，请检查网络设置",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //设置密码&提交验证后重置密码
    private void submitPassword(String password) {
        // An empty password is rejected locally; a non-empty one while pendingRequest is set is
        // silently ignored, which blocks a double submit.
        if(TextUtils.isEmpty(password)){
            Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
        }else if(pendingRequest == null){
            // Also recreates the dialog if it is null, because this method can be reached through
            // the bridge without relying on initWebView's instance.
            if(submitLoadingDialog == null){
                submitLoadingDialog = new LoadingDialog(this);
            }
            submitLoadingDialog.show();
            String currentToken = PublicResource.getInstance().getToken();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", currentToken);
            // redPackageId is sent as text, e.g. 1234 becomes "1234"; only ids above 0 reach this
            // method from the redirect handler.
            params.put("redPackageId", String.valueOf(redPackageId));
            params.put("tradePwd", password);
            pendingRequest = HWOkHttpUtil.redPackagePost(ApiUrls.redPackagePayUrl,
                    params,
                    new StringCallback() {
                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            pendingRequest = null;
                            submitLoadingDialog.dismiss();
                            if ("0".equalsIgnoreCase(headers.get("code"))) {
                                if (!TextUtils.isEmpty(response)) {
                                    final RedPackageSendResult redPackageSendResult = gson.fromJson(response, RedPackageSendResult.class);
                                    // Success needs both header code "0" and a body code of 0;
                                    // only then is result 39186 set and the activity closed,
                                    // otherwise the body's message is toasted and the page stays.
                                    if (redPackageSendResult.getCode() == 0) {
                                        RedPackageH5Activity.this.setResult(39186);
                                        RedPackageH5Activity.this.finish();
                                    }else{
                                        Toast.makeText(RedPackageH5Activity.this, redPackageSendResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else{
                                ToastUtil.showShortToast(RedPackageH5Activity.this,
                                        DecodeUtil.getMessage(headers));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            submitLoadingDialog.dismiss();
                            pendingRequest = null;
                            Toast.makeText(RedPackageH5Activity.this, "网络不可用，请检查网络设置",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void registerJsHandlers() {
        // Shows whatever the page sent in a long toast and replies with a fixed string.
        webView.registerHandler("testJavaCallback", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback
                    jsCallback) {
                Toast.makeText(RedPackageH5Activity.this, "testJavaCallback called:" + data, Toast.LENGTH_LONG).show();
                jsCallback.callback("Response from testJavaCallback!");
            }
        });

        //获取绑定微信号信息
        webView.registerHandler("getBindingWeChatInfo", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, final WVJBWebView.WVJBResponseCallback callback) {
                // View.post queues the request on the UI thread, which the LoadingDialog shown
                // inside requestBindingWeChatInfo needs; the TimerTask is used only as the
                // Runnable.
                webView.post(new TimerTask() {
                    @Override
                    public void run() {
                        requestBindingWeChatInfo(callback);
                    }
                });
            }
        });

        //本地绑定微信
        webView.registerHandler("bindingWeChat", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Normally already created in initViews; the null check only recreates it if it is
                // missing. Its dismiss listener then notifies the page through backFromNative.
                if (bindWeChatDialog == null) {
                    bindWeChatDialog = new BindWeChatDialog(RedPackageH5Activity.this);
                }
                bindWeChatDialog.show();
            }
        });

        webView.registerHandler("unbindingWeChat", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, final WVJBWebView.WVJBResponseCallback callback) {
                //本地解除绑定微信需要进行确认
                final MyAlertDialog confirmDialog = new MyAlertDialog(RedPackageH5Activity.this);
                confirmDialog.setTitle("温馨提示");
                confirmDialog.setMessage("是否确认解除绑定微信支付？");
                confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                // Confirming depends on bindingInfo from an earlier getBindingWeChatInfo call;
                // without it the user only sees a query-failed toast.
                confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        if (bindingInfo != null && bindingInfo.getData() != null) {
                            if (unbindWeChatDialog == null) {
                                unbindWeChatDialog = new UnbindWeChatDialog(RedPackageH5Activity.this);
                            }
                            unbindWeChatDialog.setBindWeChatEntity((BindWeChatEntity) null);
                            unbindWeChatDialog.show();
                        } else {
                            Toast.makeText(RedPackageH5Activity.this, "绑定信息查询失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        //微信充值
        webView.registerHandler("payWithWeChat", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (data != null && !TextUtils.isEmpty(data.toString())) {
                    H5PayWithWeChatEntity weChatEntity = gson.fromJson(data.toString(), H5PayWithWeChatEntity.class);
                    // Amounts are in yuan; anything under 0.01 is refused before any request is
                    // built.
                    if (weChatEntity.getAmount() < 0.01) {
                        Toast.makeText(RedPackageH5Activity.this, "充值金额不能低于0.01元", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        Map<String, String> params = new HashMap<String, String>();
                        token = PublicResource.getInstance().getToken();
                        params.put("token", token);
                        // Converts yuan to integer cents. Rounding guards against binary
                        // floating-point error: 0.29 * 100 evaluates to 28.999999999999996, so a
                        // plain int cast would send 28, while Math.round sends 29.
                        int money = (int) Math.round(weChatEntity.getAmount() * 100);
                        params.put("money", money + "");
                        // Sends "-1" so the payment is a plain recharge and not tied to a red
                        // package, independent of this activity's redPackageId.
                        params.put("redPackageId", "-1");
                        wxPayUtil.initDateWX(params);
                    }
                }
            }
        });


        webView.registerHandler("getUserToken", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback callback) {
                // Always answers success with the current token, even when PublicResource holds
                // none.
                token = PublicResource.getInstance().getToken();
                H5ResultUserInfoJsonEntity result = new H5ResultUserInfoJsonEntity();
                result.setSuccess(true);
                result.setData(new H5ResultUserInfoJsonEntity.UserInfo(token));
                result.setMsg("成功返回token");
                callback.callback(gson.toJson(result));
            }
        });

        webView.registerHandler("paymentPasswordVerify", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback callback) {
            }
        });

        //push打开新页面，pop按当前页面返回结果
        webView.registerHandler("redirect", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (data != null && !TextUtils.isEmpty(data.toString())) {
                    H5ResultPassword h5Result = gson.fromJson(data.toString(), H5ResultPassword.class);
                    // Payloads without a type are ignored, and the page then gets no callback.
                    if (h5Result != null && !TextUtils.isEmpty(h5Result.getType())) {
                        H5ResultPassword response = new H5ResultPassword();
                        H5ResultPassword.SuccessJsonDataBean h5Data = new H5ResultPassword.SuccessJsonDataBean();
                        // The reply sent at the end is always success regardless of which branch
                        // ran; it is skipped only by the early return in the gesture case.
                        h5Data.setSuccess(true);
                        //返回结果都按照成功处理
                        response.setSuccessJsonData(h5Data);

                        if (h5Result.getType().equalsIgnoreCase("push")) {
                            String title = "";
                            if(h5Result.getSuccessJsonData() != null){
                                title = h5Result.getSuccessJsonData().getTitle();
                            }

                            // Opens another instance of this activity on the requested URL with
                            // optionType 0, so the provisional title is the given one or empty.
                            // Its result comes back through onActivityResult, whose handling
                            // depends on this page's current URL.
                            startActivityForResult(new Intent(RedPackageH5Activity.this, RedPackageH5Activity.class)
                                    .putExtra("desUrl", h5Result.getUrl())
                                    .putExtra("title", title == null ? "" : title)
                                    .putExtra("optionType", 0), 39237);
                        } else if (h5Result.getType().equalsIgnoreCase("pop")) {
                            //手势密码验证
                            if (optionType == 4) {
                                // On the gesture-password screen (optionType 4), a success opens
                                // MyPurseActivity; the screen closes either way, and the return
                                // means the page gets no reply.
                                if (h5Result.getSuccessJsonData() != null && h5Result.getSuccessJsonData().isSuccess()) {
                                    //校验成功 进入我的钱包页面
                                    startActivity(new Intent(RedPackageH5Activity.this, MyPurseActivity.class));
                                }
                                RedPackageH5Activity.this.finish();
                                return;
                            }

                            // 26214 is the default pop result, which makes the parent call
                            // backFromNative; the branches below may replace it with 39238 or
                            // 39185.
                            RedPackageH5Activity.this.setResult(26214);
                            if(webView != null
                                    && (webView.getUrl().indexOf("/pay/update-pass") != -1
                                    || webView.getUrl().indexOf("/pay/change-pass") != -1)){
                                //重置支付密码&修改支付密码页面
                                RedPackageH5Activity.this.setResult(39238);
                                // super.finish bypasses this class's finish override, so no
                                // abandon-confirmation is built when leaving the reset or
                                // change-password page this way.
                                RedPackageH5Activity.super.finish();
                            }else if(webView != null && webView.getUrl().indexOf("/pay/verify") != -1){
                                //验证支付密码页面
                                if (redPackageId > 0) {
                                    //红包支付
                                    submitPassword(h5Result.getSuccessJsonData().getPassword());
                                }else{
                                    //非红包支付
                                    Intent mIntent = new Intent();
                                    // Result 39185 makes the parent forward this success flag and
                                    // password to its page through getVerifyCallback.
                                    mIntent.putExtra("success", h5Result.getSuccessJsonData().isSuccess());
                                    mIntent.putExtra("password", h5Result.getSuccessJsonData().getPassword());
                                    RedPackageH5Activity.this.setResult(39185, mIntent);
                                    RedPackageH5Activity.this.finish();
                                }
                            }else {
                                //其他页面直接关闭
                                RedPackageH5Activity.this.finish();
                            }
                        }

                        // Runs after any navigation started above; the finish calls only request
                        // closing, so the reply is still sent from this instance.
                        callback.callback(gson.toJson(response));

                    }
                }
            }
        });
    }

    private void initViews() {
        // The dialogs are created up front so that their dismiss listeners exist before any bridge
        // call can show them.
        bindWeChatDialog = new BindWeChatDialog(RedPackageH5Activity.this);
        unbindWeChatDialog = new UnbindWeChatDialog(RedPackageH5Activity.this);
        bindWeChatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Notifies the page after the user leaves the bind dialog; the unbind dialog does
                // the same below.
                webView.callHandler("backFromNative");
            }
        });
        unbindWeChatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                webView.callHandler("backFromNative");
            }
        });

        webView = (WVJBWebView) findViewById(R.id.webView);

        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPackageH5Activity.this.finish();
            }
        });
        titleBar.setRightText("");

        // The static WebView debugging switch exists only from API 19 and is turned on only when
        // the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WVJBWebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        adjustForNavigationBar();
    }

    /**
     * 存在导航栏时为WebView留出底部边距
     */
    private void adjustForNavigationBar() {
        // The margin equals the navigation-bar height and is applied in onCreate, before the first
        // layout pass, so the existing params object is changed in place.
        if (NavigationBarUtil.navigationBarExist(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.
                    id.webView).getLayoutParams();
            params.setMargins(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(this));
        }
    }


    @Override
    public void finish() {
        // The current page decides whether closing needs a confirmation; the gesture, set-pass and
        // change-pass paths qualify, and every other URL, including an empty one, closes at once.
        currentUrl = webView.getUrl();
        if (!TextUtils.isEmpty(currentUrl) && (currentUrl.indexOf("/pay/gesture") != -1
                || currentUrl.indexOf("/pay/set-pass") != -1 || currentUrl.indexOf("/pay/change-pass")
                != -1)) {
            String msgTemp = "";
            if (currentUrl.indexOf("/pay/gesture") != -1) {
                msgTemp = "是否放弃开启手势密码？";
            } else if (currentUrl.indexOf("/pay/set-pass") != -1) {
                msgTemp = "是否放弃设置支付密码？";
            } else if (currentUrl.indexOf("/pay/change-pass") != -1) {
                msgTemp = "是否放弃修改支付密码？";
            }else if (currentUrl.indexOf("/pay/update-pass") != -1){
                msgTemp = "是否放弃设置支付密码？";
            }
            alertDialog = new MyAlertDialog(this);
            alertDialog.setTitle("温馨提示");
            alertDialog.setMessage(msgTemp);
            alertDialog.setPositiveButton("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Confirming on the gesture page only resets the title to "支付管理" and leaves
                    // the activity open; on set-pass and change-pass pages it closes through
                    // super.finish, bypassing this override.
                    if (currentUrl.indexOf("/pay/update-pass") != -1) {
                        titleBar.setTitle("支付管理");
                    } else if (currentUrl.indexOf("/pay/gesture") != -1) {
                        titleBar.setTitle("支付管理");
                    } else {
                        RedPackageH5Activity.super.finish();
                    }
                }
            });

            alertDialog.setNegativeButton("否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only while the activity is still a valid context, so tapping 否
                    // after teardown does nothing.
                    if (BaseApplinaction.isValidContext(RedPackageH5Activity.this)) {
                        alertDialog.dismiss();
                    }
                }
            });
        } else {
            RedPackageH5Activity.super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that popped from a reset or change page returns 39238; if this instance is
        // showing /pay/change-pass, it closes as well without any confirmation, unwinding both
        // pages.
        if (resultCode == 39238//重置支付密码
                && webView != null && webView.getUrl().indexOf("/pay/change-pass") != -1) {//修改支付密码页面
            RedPackageH5Activity.super.finish();
        }else {
            // Every other result is also forwarded to the bind dialog's shareApi when one exists,
            // whatever the request code.
            if (bindWeChatDialog != null && bindWeChatDialog.shareApi != null) {
                bindWeChatDialog.shareApi.onActivityResult(requestCode, resultCode, data);
            }

            if (resultCode == 39185) {
                // Built by string concatenation. With no data intent the page receives
                // {"success":false,"password":""}; otherwise, for example,
                // {"success":true,"password":"123456"}.
                String result = "{\"success\":false,\"password\":\"\"}";
                if (data != null) {
                    result = "{\"success\":" + data.getBooleanExtra("success", false) +
                            ",\"password\":\"" + data.getStringExtra("password") + "\"}";
                }

                webView.callHandler("getVerifyCallback", result);
            }

            if (resultCode == 26214) {
                webView.callHandler("backFromNative");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default Back handling calls finish, so Back goes through the confirmation logic in
        // the override above.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(H5CallBackForWXEntity iRealNameCallBack) {
        // Received on the main thread; payCallback closes this activity when the payment model has
        // status 0.
        wxPayUtil.payCallback(iRealNameCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after a child page or the WeChat
        // payment screen closes, so the page can refresh its own state.
        webView.callHandler("backFromNative");
    }

    public class RedPackageWebViewClient extends WVJBWebViewClient {

        public RedPackageWebViewClient(
                WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than proceeding, so that page never
            // displays.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the target URL before deciding; finish later recomputes its value from
            // webView.getUrl().
            currentUrl = url;
            boolean result = false;
            if(!TextUtils.isEmpty(url) && url.startsWith("tel:")){
                //自定义处理拨打电话方式
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dashes are removed before dialing, e.g. "tel:400-123-4567" becomes
                // "tel:4001234567". ACTION_DIAL only opens the dialer with the number filled in
                // and does not place the call.
                intent.setData(Uri.parse(url.replaceAll("-","")));
                startActivity(intent);
                result = true;
            }else{
                // Every other URL goes to WVJBWebViewClient, which handles the bridge's own URLs.
                result = super.shouldOverrideUrlLoading(view, url);
            }

            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if(pageLoadingDialog != null){
                pageLoadingDialog.dismiss();
            }

            // The document title overrides both the intent title and the optionType default once
            // each page finishes.
            titleBar.setTitle(view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if(pageLoadingDialog != null){
                // pageLoadingDialog is cancelable, unlike submitLoadingDialog, so the user can
                // dismiss it while a page loads.
                pageLoadingDialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            // Dismisses the loading spinner on load errors too, because onPageFinished may not be
            // the only callback for a failed load.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(pageLoadingDialog != null){
                pageLoadingDialog.dismiss();
            }
        }
    }
}
