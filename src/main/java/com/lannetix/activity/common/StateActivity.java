/*
 * Shows a fixed web page inside a WebView, under a toolbar whose left item closes the screen.
 * onCreate wires up the layout and title, installs the WebViewClient and the WebView settings, and
 * only then calls loadUrl, so those settings already apply to the first page load.
 */
package com.lannetix.activity.common;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

public class StateActivity extends BaseActivity implements View.OnClickListener{

    private WebView webView;
    private TextView backView,titleView;


    @Override
    public void onClick(View v) {
        // Only the toolbar's left view registers this listener, so the switch has just one case.
        switch (v.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        webView=(WebView)findViewById(R.id.help_webView);
        backView=(TextView)findViewById(R.id.top_toolbar_left);
        titleView = (TextView)findViewById(R.id.top_toolbar_centre);
        titleView.setText("积分说明");
        backView.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on a certificate error stops the page load instead of letting it
                // proceed.
                handler.cancel();
            }
        });
        WebSettings webSettings=webView.getSettings();
        // LOAD_NO_CACHE makes every visit fetch the page from the network rather than from the
        // WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl("https://h5.squaredance.example/newWeb/doc/integralRule/index.html");
    }
}
