/*
 * Screen that shows the HTML passed in the intent extra "html" inside a web view, with a back
 * control that just finishes the activity.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 广告页自定义H5：显示广告带来的html内容(html)
 */
public class AdPageCustomH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adpage_custom_h5);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.wv_custom_h5);
        String html = getIntent().getStringExtra("html");
        // Loaded with a null base URL, so relative links in the HTML have nothing to resolve
        // against. A missing extra becomes an empty string, so an empty page loads instead.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }
}
