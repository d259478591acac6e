/*
 * Screen with a fixed toolbar title whose left control finishes the activity. It passes itself to
 * BaseApplinaction.addActivity right after the layout is set, and holds no other logic.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

/**
 * 授权登录（from=auth）完成后的页面
 */
public class AuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        BaseApplinaction.addActivity(this);

        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("授权");
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
