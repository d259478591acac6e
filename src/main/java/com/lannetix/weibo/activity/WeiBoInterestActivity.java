/*
 * Screen with a back button that closes it and a go button that opens the authentication-selection
 * screen. The go button then closes this screen, so going back from the next one skips it.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 兴趣认证：粉丝数达标后由申请页进入
 */
public class WeiBoInterestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_interest);
        findViewById(R.id.weibo_interest_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.weibo_interest_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity's newIntent builds the intent from this context.
                startActivity(WeiBoSelectAuthenticationActivity.newIntent(WeiBoInterestActivity.this));
                finish();
            }
        });
    }
}
