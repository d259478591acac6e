/*
 * Shows a mall product's detail page in a WebView and links that page's JavaScript back to native
 * screens for buying, customer chat, reviews, car details, sharing and the cart. onCreate builds
 * the page address from the intent's "id" and optional "activityId" plus the stored token, then
 * initViews binds the views and initWebView configures and loads the page. Purchase-feed messages
 * arrive through EventBus on the main thread, replace messageList, and showMessagePanel displays
 * the first entry. Two CountDownTimers share that list: the panel timer hides the shown view after
 * six seconds, and the poll timer, started only from showMessagePanel, posts a new
 * EventBusMessageMall with code 926 and no list after sixteen seconds.
 */
package com.lannetix.mall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.GoodsHtml;
import com.lannetix.mall.entity.MallMessageData;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengShareForMallUtil;
import com.lannetix.view.ShareInnerDialog;
import com.hyphenate.chatuidemo.domain.ShopTrackEntity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.utils.UrlUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftButton, rightButton;

    private TextView titleView, messageText;
    private WebView webView;
    /**
     * Page address built in onCreate; CallAndroid later reuses it, with its token parameter
     * replaced by "0", as the item link sent to chat.
     */
    private String url;
    /**
     * Taken from the intent extra "id", defaulting to 0; compared with each message's product id
     * to decide whether a panel is shown, and written over ids parsed from page JSON.
     */
    private int productId;
    private MessagePollTimer pollTimer;
    private MessagePanelTimer panelTimer;
    private Animation showAnimation;
    private LinearLayout messageLayout;
    /**
     * Replaced wholesale by every non-empty EventBus batch; only element 0 is read, by
     * showMessagePanel, the panel timer and the buy-strip click.
     */
    private ArrayList<MallMessageData.DataBean> messageList;
    //底部购物信息条
    private RelativeLayout buyGoodsLayout;

    private RelativeLayout buyGoodsClickLayout;

    private ImageView messageIcon, closeBuyGoodsButton, buyGoodsImage;

    private TextView buyGoodsText;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // With no stored token the login chooser is opened and this screen is finished.
        if (TextUtils.isEmpty(PublicResource.getInstance().getToken())) {
            startActivity(new Intent(this, LoginChooseActivity.class));
            finish();
        }
        // Paired with unregister in onDestroy; this registration is what lets onEventMainThread
        // receive message batches.
        EventBus.getDefault().register(this);
        productId = getIntent().getIntExtra("id", 0);
        token = PublicResource.getInstance().getToken();
        // A non-zero "activityId" extra selects the timed-purchase page and appends that id,
        // otherwise the plain detail page is used; for example id 12 with no activityId gives the
        // detail page with id=12. The same extra also switches the endpoint in buyNow and the type
        // passed to OrderConfirmActivity.
        if (getIntent().getIntExtra("activityId", 0) != 0) {
            url = "https://h5.shop.example//newWeb/store/page/timePurchase.html?token=" + token + "&id=" + productId + "&activityId=" + getIntent().getIntExtra("activityId", 0);
        } else {
            url = "https://h5.shop.example//newWeb/store/page/p_detail.html?token=" + token + "&id=" + productId;
        }
        // Both timers tick every second, but their onTick bodies are empty; only onFinish acts,
        // after 16 and 6 seconds.
        pollTimer = new MessagePollTimer(16 * 1000, 1000);
        panelTimer = new MessagePanelTimer(6 * 1000, 1000);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.mall_message_show);
        messageList = new ArrayList<>();
        initViews();
    }

    /**
     * 显示消息面板
     */
    private void showMessagePanel() {
        // Only the first message is considered; if it belongs to another product, the avatar
        // message layout is hidden and neither timer is started.
        if (productId == messageList.get(0).getProductId()) {
            // isDisplay 1 selects the bottom purchase strip with product image and a "bought"
            // line; any other value uses the avatar layout, whose text says shipped for type 2 and
            // redeemed otherwise, and which plays the show animation.
            if (messageList.get(0).getIsDisplay() == 1) {
                buyGoodsLayout.setVisibility(View.VISIBLE);
                closeBuyGoodsButton.setOnClickListener(this);
                buyGoodsLayout.setOnClickListener(this);
                buyGoodsClickLayout.setOnClickListener(this);
                GlideDisPlay.display(buyGoodsImage, messageList.get(0).getProductImage());
                buyGoodsText.setText(messageList.get(0).getUserName() + messageList.get(0).getPlaceOrderTime() + "购买了" + messageList.get(0).getProductName());
            } else {
                messageLayout.setVisibility(View.VISIBLE);
                GlideDisPlay.display(messageIcon, messageList.get(0).getUserAvatar());
                if (messageList.get(0).getType() == 2) {
                    messageText.setText(messageList.get(0).getUserName() + "的这个商品已发货");
                } else {
                    messageText.setText(messageList.get(0).getUserName() + messageList.get(0).getPlaceOrderTime() + "兑购了这个商品");
                }
                messageLayout.startAnimation(showAnimation);
            }
            // The panel timer later hides whichever view was chosen above, using the same
            // isDisplay test, while the poll timer asks for the next batch.
            pollTimer.start();
            panelTimer.start();
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the product, price id and quantity with the token; on success the raw response JSON
     * goes to OrderConfirmActivity, otherwise the message decoded from the headers is toasted.
     * Called from JsBridge.ToBuy with the page's size as priceId.
     */
    private void buyNow(int productId, String priceId, String num) {
        Map<String, String> params = new HashMap<>();
        params.put("Token", "" + token);
        params.put("productId", "" + productId);
        params.put("priceId", "" + priceId);
        params.put("num", "" + num);
        String purl = "direct/rightAwayBuy";
        // Timed-purchase pages use the seckill endpoint and also send activityId; the order screen
        // then receives type 1.
        if (this.getIntent().getIntExtra("activityId", 0) != 0) {
            params.put("activityId", "" + this.getIntent().getIntExtra("activityId", 0));
            purl = "mallSeckill/rightAwayBuy";
        }
        String url = "https://mall.shop.example/" + purl;
        HWOkHttpUtil.post(url, params, new StringCallback() {
            @Override
            public void onResponse(String json, final int id, Headers headers) {
                String code = headers.get("code");
                // Success is read from the "code" response header rather than the body; a missing
                // header counts as failure.
                if (code != null && code.equals("0")) {
                    Log.i("TAG", "doodsg==============" + json);
                    Intent intent = new Intent(GoodsDetailActivity.this, OrderConfirmActivity.class);
                    if (GoodsDetailActivity.this.getIntent().getIntExtra("activityId", 0) != 0) {
                        intent.putExtra("type", 1);//秒杀
                    }
                    intent.putExtra("json", json);
                    startActivity(intent);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds views, hides both message views until a message arrives, and registers this activity
     * as click listener for the toolbar; the panel listeners are set only in showMessagePanel.
     */
    private void initViews() {
        buyGoodsText = (TextView) findViewById(R.id.tv_buygoods);
        closeBuyGoodsButton = (ImageView) findViewById(R.id.iv_close_buygoods);
        buyGoodsImage = (ImageView) findViewById(R.id.iv_buygoods);
        buyGoodsClickLayout = (RelativeLayout) findViewById(R.id.rl_buygoods_click);
        buyGoodsLayout = (RelativeLayout) findViewById(R.id.rl_buygoods);
        buyGoodsLayout.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageText = (TextView) findViewById(R.id.tv_message_text);
        messageIcon = (ImageView) findViewById(R.id.iv_message_icon);
        messageLayout = (LinearLayout) findViewById(R.id.ly_message);
        webView = (WebView) findViewById(R.id.web);
        leftButton = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.top_toolbar_right);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        messageLayout.setVisibility(View.GONE);
        // Must run after webView and titleView are bound above, since the clients and loadUrl use
        // them.
        initWebView();
    }

    /**
     * Set in onCreate before initViews; used in the page address and as the "Token" parameter in
     * buyNow.
     */
    private String token;

    /**
     * Enables JavaScript and web storage, exposes JsBridge, installs the view and chrome clients,
     * clears the cache and finally loads url, so everything is in place before the first page
     * runs.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        // Page scripts reach the @JavascriptInterface methods through the global name
        // "GoodsDetail", for example GoodsDetail.ToBuy(json).
        webView.addJavascriptInterface(new JsBridge(this), "GoodsDetail");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(GoodsDetailActivity.this.getApplicationContext(), "网络连接失败 ,请连接网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page is not shown.
                handler.cancel();
            }

            // http and https links return false and stay in the WebView; any other scheme returns
            // true and is handed to the system as a browsable VIEW intent with component and
            // selector cleared, and a failure to start it is ignored.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    ret = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        GoodsDetailActivity.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    ret = false;
                }
                return ret;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Shows the alert as a non-cancelable dialog; the page's script stays blocked until OK
            // calls result.confirm.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(GoodsDetailActivity.this);
                b.setTitle("提示");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }

            // OK confirms and Cancel cancels, which the page sees as true or false from confirm().
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(GoodsDetailActivity.this);
                b.setTitle("Confirm");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                b.create().show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                // Prompts are confirmed at once with no dialog, so the page never gets user input
                // from prompt().
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // These set the activity window's title and progress, not the toolbar's titleView.
                GoodsDetailActivity.this.setTitle("Loading...");
                GoodsDetailActivity.this.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty page title is shown without its first and last character, so
                // "[Shoes]" shows "Shoes"; a null or empty title falls back to the fixed
                // product-detail label.
                if (title != null && !title.equals("")) {
                    titleView.setText(title.substring(1, title.length() - 1));
                } else {
                    titleView.setText("商品详情");
                }
            }
        });
        // Clearing the cache right before loading makes each opening fetch the page again.
        webView.clearCache(true);
        webView.loadUrl(url);
    }

    /**
     * Methods here are invoked by the page's JavaScript on a WebView background thread, not the UI
     * thread; ToShare posts its work with runOnUiThread.
     */
    private class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void CallAndroid(String json) {
            // Parses the page JSON with fastjson, then overrides the product id and item link
            // before opening ChatActivity with "kf" true and the entity as "track".
            ShopTrackEntity entity = JSONObject.parseObject(json, ShopTrackEntity.class);
            entity.setProductId(productId);
            entity.setItem_url(UrlUtils.replaceAccessToken(url, "token", "0"));
            startActivity(new Intent(GoodsDetailActivity.this, ChatActivity.class)
                    .putExtra("kf", true).putExtra("track", entity));
        }

        @JavascriptInterface
        public void ToBuy(String json) {
            // Null or empty JSON is ignored; otherwise the product id from the page is replaced
            // with this screen's productId before ordering.
            if (json != null && !json.equals("")) {
                Gson gson = new Gson();
                GoodsHtml shop = gson.fromJson(json, GoodsHtml.class);
                shop.setId(productId);
                ArrayList<GoodsHtml> listShop = new ArrayList<GoodsHtml>();
                listShop.add(shop);
                buyNow(shop.getId(), shop.getSize(), shop.getNum());
            }
        }

        @JavascriptInterface
        public void ToMore(String json) {
            // This local shadows the field; non-numeric input leaves it 0 and the review list
            // still opens with type 1.
            int productId = 0;
            try {
                productId = Integer.parseInt(json);
            } catch (NumberFormatException e) {
            }
            Intent intent = new Intent(GoodsDetailActivity.this, EvaluateListActivity.class)
                    .putExtra("productId", productId).putExtra("type", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        public void ToMoreCar(String json) {
            Intent intent = new Intent(GoodsDetailActivity.this, NewCarActivity.class);
            // The page passes the car id as a decimal string, parsed with Integer.parseInt and
            // sent as extra "id".
            intent.putExtra("id", Integer.parseInt(json));
            startActivity(intent);
        }


        @JavascriptInterface
        public void ToShare(final String title, final String content, final String iconPath, final String url, boolean isdelete) {
            // isdelete true means the product is taken down and only a toast is shown; otherwise
            // the share bean is built on the UI thread, with productId used both as share id text
            // and as the extend value.
            if (!isdelete) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UmengShareBean shareBean = new UmengShareBean();
                        shareBean.setTitle(title);
                        shareBean.setIconPath(iconPath);
                        shareBean.setShareContent(content);
                        shareBean.setShareUrl(GoodsDetailActivity.this, url);
                        shareBean.setShareForId(productId + "");
                        shareBean.setShareExtend(productId);
                        new UmengShareForMallUtil(GoodsDetailActivity.this, shareBean).shareRun();
                    }
                });
            } else {
                Toast.makeText(BaseApplinaction.context(), "此商品已下架，不支持分享哦！", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void ToShopCat() {
            // Opens mall home at position 2 with CLEAR_TOP, which removes activities above an
            // existing home instance in the task, then finishes this screen.
            Intent intent = new Intent(GoodsDetailActivity.this, MallHomeActivity.class);
            intent.putExtra("position", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:
                // Asks the page's script to run shop.androidShare().
                webView.loadUrl("javascript:shop.androidShare()");
                break;
            // Tapping the strip background or its close icon hides it; the inner click area opens
            // the message's product instead.
            case R.id.rl_buygoods:
                buyGoodsLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_buygoods_click:
                // Opens a new detail screen with only "id", so timed-purchase mode is not carried
                // over, then hides the strip.
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("id", messageList.get(0).getProductId());
                startActivity(intent);
                buyGoodsLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_close_buygoods:
                buyGoodsLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 34657 is handled; the chat user name and "type" (default 1) are passed
        // to ShareInnerDialog.
        if (34657 == resultCode) {
            String toChatUsername = data.getStringExtra("toChatUsername");
            int isDialog = data.getIntExtra("type", 1);
            ShareInnerDialog dialog = new ShareInnerDialog(GoodsDetailActivity.this, toChatUsername, isDialog);
            dialog.show();
        }
    }

    /**
     * 轮询时间间隔16秒
     */
    class MessagePollTimer extends CountDownTimer {

        public MessagePollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Fires once after the full 16 seconds; onEventMainThread here ignores events without a
         * list, so only a responder elsewhere can deliver the next batch.
         */
        @Override
        public void onFinish() {
            //发送消息 轮询
            EventBus.getDefault().post(new EventBusMessageMall(926, null));
        }
    }

    /**
     * View显示时间6秒
     */
    class MessagePanelTimer extends CountDownTimer {

        public MessagePanelTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // The first entry of messageList at finishing time decides which view is hidden, so a
            // batch that arrived meanwhile decides instead of the one shown.
            if (messageList.get(0).getIsDisplay() == 1) {
                buyGoodsLayout.setVisibility(View.GONE);
            } else {
                messageLayout.setVisibility(View.GONE);
            }
            panelTimer.cancel();
        }
    }

    /**
     * Unregistering and cancelling both timers keeps events and timer callbacks from touching this
     * screen's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (panelTimer != null) {
            panelTimer.cancel();
        }
    }

    /**
     * eventbus 主线程 订阅者
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessageMall event) {
        // Only non-empty lists are taken; null or empty lists leave the previous messageList and
        // panels unchanged.
        if (event != null) {
            if (event.getList() != null && event.getList().size() > 0) {
                messageList = new ArrayList<>();
                // The fresh ArrayList above is immediately replaced by this cast, so messageList
                // holds the event's own list object.
                messageList = (ArrayList<MallMessageData.DataBean>) event.getList();
                if (messageList.size() > 0) {
                    showMessagePanel();
                }
            }
        }
    }
}
