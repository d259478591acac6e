/*
 * Shows a fixed help page in a WebView under a toolbar whose left item closes the screen, and
 * reports pause and resume to MobclickAgent.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;

public class StateActivity extends BaseActivity implements View.OnClickListener{
    private WebView helpWebView;
    //引用头标题
    private TextView leftTitle,centreTitle;
    @Override
    public void onClick(View v) {
        // Only the toolbar's left item is handled; tapping it finishes the activity.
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
        helpWebView= (WebView) findViewById(R.id.help_webView);
        leftTitle= (TextView) findViewById(R.id.top_toolbar_left);
        centreTitle= (TextView) findViewById(R.id.top_toolbar_centre);
        // Hands this activity to BaseApplinaction.addActivity, as SearchActivity does.
        BaseApplinaction.addActivity(this);
        centreTitle.setText("积分说明");
        leftTitle.setOnClickListener(this);
        // LOAD_NO_CACHE makes the WebView fetch the page from the network each time instead of
        // using a cached copy.
        helpWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        helpWebView.loadUrl("http://m.videoapp.example//sign/jfgz.html");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
