/*
 * Shows the page named by the webUrl extra in a WebView with JavaScript and DOM storage enabled;
 * an empty or missing URL leaves it blank. The toolbar back arrow and the system back key both go
 * through onBackPressed. That method steps back through the page history first and leaves the
 * activity only when there is none.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;

/**
 * 生活圈：显示传入的网页（extra "webUrl"），返回键先回退网页
 */
public class LifeRingActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_ring);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        webView = (WebView) findViewById(R.id.life_ring_webview);
        backView.setOnClickListener(this);
        titleView.setText("生活圈");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView, which is what builds
        // the history that canGoBack walks.
        webView.setWebViewClient(new WebViewClient());
        String webUrl = getIntent().getStringExtra("webUrl");
        if (!StringUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_toolbar_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, two back presses return to the first page and a
        // third closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
