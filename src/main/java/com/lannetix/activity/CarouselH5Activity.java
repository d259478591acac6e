/*
 * Hosts a carousel web page in a WebView, driven by the webUrl and FLAG intent extras. onCreate
 * calls initViews, which shows a loading dialog, enables JavaScript, turns off caching and blocks
 * mixed content, installs the clients and loads the URL. The WebViewClient callbacks share state
 * with the click handler: onPageFinished sets pageLoaded and hides the loading dialog and the next
 * layout, while onReceivedError swaps the WebView for the error layout. The right toolbar button
 * shares the URL with a tag parameter added, the next layout opens ShakeSensorActivity, and
 * onDestroy detaches and destroys the WebView.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.ShareInnerDialog;
import com.hyphenate.easeui.utils.UrlUtils;

/**
 * Describe:h5web容器页（轮播图）
 */
public class CarouselH5Activity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private TextView toolbarLeft, toolbarCentre, toolbarRight;
    private LinearLayout errorLayout;
    private LoadingDialog loadingDialog;
    /**
     * Set only by onPageFinished; the share button does nothing until it is true.
     */
    private boolean pageLoaded;
    /**
     * Read from the webUrl extra and may be null; each share rewrites it in place with its tag
     * parameter.
     */
    private String webUrl;
    private RelativeLayout nextLayout;//下一步跳摇一摇

    private void initViews() {
        // Must run first: showLoading also binds errorLayout, which onReceivedError later shows.
        showLoading();
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        toolbarCentre = (TextView) findViewById(R.id.top_toolbar_centre);
        toolbarRight = (TextView) findViewById(R.id.top_toolbar_right);
        webView = (WebView) findViewById(R.id.help_webView);
        nextLayout = (RelativeLayout) findViewById(R.id.next);
        Intent intent = getIntent();
        // A missing FLAG extra defaults to true, so the next layout stays visible unless the
        // caller passes false.
        boolean flag = intent.getBooleanExtra("FLAG",true);
        if(!flag){
            nextLayout.setVisibility(View.GONE);
        }
        webUrl = intent.getStringExtra("webUrl");
        // The share button is revealed only when the URL contains shareFlag=1; a null URL leaves
        // it as the layout sets it.
        if (webUrl != null && webUrl.contains("shareFlag=1")) {
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setText("分享");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Runs for every finished page, so the next layout can only be tapped while the
                // first load is still in progress.
                nextLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Blanks the page so the failed content is cleared before the WebView is hidden
                // behind errorLayout.
                view.loadUrl("about:blank");
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                nextLayout.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Reads the title back from the view rather than the callback argument and leaves
                // the toolbar text unchanged when it is null.
                if (view.getTitle() != null) {
                    toolbarCentre.setText(view.getTitle());
                }
            }
        });
        // A null or empty URL loads nothing, so the loading dialog stays up, since only the client
        // callbacks dismiss it.
        if (webUrl != null && !webUrl.equals("")) {
            webView.loadUrl(webUrl);
        }
        toolbarLeft.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
    }

    //显示加载dialog
    public void showLoading() {
        errorLayout = (LinearLayout) findViewById(R.id.view_web_error_404);
        // A new dialog is created on each call; only the latest one is dismissed by the callbacks
        // and onDestroy.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact result code opens the inner share dialog, built from the toChatUsername
        // and type extras, with type defaulting to 1.
        if (34657 == resultCode) {
            ShareInnerDialog dialog = new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1));
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_toolbar_left:
                // Back walks the WebView history first and closes the activity only when there is
                // no page to return to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else
                    finish();
                break;
            case R.id.top_toolbar_right:
                if (pageLoaded) {//页面加载完成后才可分享
                    // indexOf matches "tag" anywhere in the URL. Without a match, &tag=3 is
                    // appended, so a URL ending in ?id=5 becomes ?id=5&tag=3; with a match, the
                    // URL goes through UrlUtils.replaceAccessToken with tag and 3. The result is
                    // stored back in webUrl and reused by later shares.
                    if (webUrl.indexOf("tag") == -1) {
                        webUrl = webUrl + "&tag=3";
                    } else {
                        webUrl = UrlUtils.replaceAccessToken(webUrl, "tag", "3");
                    }
                    new UmengShare(this, UmengShare.ShareType.ShakeH5, 0, webUrl)
                            .setTitle("红舞梦•健身情•2017红舞首届广场舞网络春晚 京晋粤三地同庆")
                            .setContent("丰富的春晚节目，海量的现金红包，边看边摇，来红舞跨年，新年嗨起来。")
                            .setTargetUrl(webUrl)
                            .shareAction();
                }
                break;
            case R.id.next://下一步
                startActivity(new Intent(this,ShakeSensorActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_carousel_h5);
        BaseApplinaction.addActivity(this);
        initViews();
    }
    @Override
    protected void onDestroy() {
        // Removing the WebView from its parent comes before destroy; a WebView with no parent
        // skips this block and is not destroyed.
        if (webView != null && webView.getParent() != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Dismissing here stops the dialog from outliving the activity's window.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
