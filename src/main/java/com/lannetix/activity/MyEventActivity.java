/*
 * Shows the user's activity page in a WebView and passes the session token to the page as a query
 * parameter. onCreate sets up the toolbar, configures the WebView and loads the page. The
 * toolbar's left button steps back through the WebView history before it closes the screen.
 * onDestroy detaches and destroys the WebView so that it goes away with the activity.
 */
package com.lannetix.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

public class MyEventActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarLeft;
    private TextView titleView;
    private WebView webView;
    /**
     * The token is read once, when the activity instance is built, so a token that changes later
     * does not reach this screen's page load.
     */
    String token = PublicResource.getInstance().getToken();

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                // Back steps through the pages visited inside the WebView first, and the activity
                // finishes only when there is no earlier page to return to.
                if (webView.canGoBack()) {
                    webView.goBack();//goback()表示返回webView的上一页面
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        webView = (WebView) findViewById(R.id.help_webView);
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        titleView.setText("我的活动");
        toolbarLeft.setOnClickListener(this);
        toolbarLeft.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With no cache, every load goes to the network, so the page always shows current server
        // data.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from Lollipop onward, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of going ahead, so the page
                // stays unloaded when such an error occurs.
                handler.cancel();
            }
        });
        // Every override here only calls the default behaviour, so alerts, confirms, prompts and
        // titles are handled as a plain WebChromeClient would handle them.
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

            }


        });
        // The token is added after token= exactly as it is, so a null token becomes the literal
        // text null in the query.
        webView.loadUrl("http://203.0.113.10:80/portal/new_activity/my_act.html?token=" + token);
    }


    @Override
    protected void onDestroy() {
        //destroy()先要将WebView从父视图中移除
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
