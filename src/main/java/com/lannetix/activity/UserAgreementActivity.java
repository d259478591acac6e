/*
 * Shows the user agreement by loading a fixed page into a WebView with default settings, so
 * JavaScript stays off. It registers with BaseApplinaction, and the toolbar back arrow closes it.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

/**
 * 用户使用协议
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        BaseApplinaction.addActivity(this);

        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("用户协议");
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.web_agreement)).loadUrl("https://h5.example//documents/agree.html");
    }
}
