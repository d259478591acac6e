/*
 * Loads the address from the "data" extra in a JavaScript-enabled bridge web view; back first
 * steps through the page history and only then leaves the screen.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.VideoEnabledAndJsBridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 展示网页：data 为页面地址；tag、token、username 为打开它的界面带来的参数
 */
public class WebShowActivity extends BaseActivity implements View.OnClickListener {
    private VideoEnabledAndJsBridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_v);
        TextView leftButton = (TextView) findViewById(R.id.top_toolbar_left);
        leftButton.setText("返回");
        leftButton.setOnClickListener(this);
        webView = (VideoEnabledAndJsBridgeWebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        String url = getIntent().getStringExtra("data");
        // A missing or empty address leaves the web view blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_toolbar_left) {
            // The toolbar button goes through onBackPressed, so it also steps back through the
            // page history first.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one navigation; the activity closes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
