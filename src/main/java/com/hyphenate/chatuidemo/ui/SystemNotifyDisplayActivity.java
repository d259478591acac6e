/*
 * Shows one system notice in full. The text and time come from intent extras, and a "linkUrl"
 * extra, when non-empty, makes the detail link visible. One click handler serves both views: the
 * detail link opens AdEventsActivity on that URL, and the toolbar's left button closes the screen.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 系统通知全文："msgContent" 与 "time"；有 "linkUrl" 时可点“查看详情”打开网页
 */
public class SystemNotifyDisplayActivity extends BaseActivity implements View.OnClickListener {

    private String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify_display);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("msgContent"));
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("time"));
        linkUrl = getIntent().getStringExtra("linkUrl");
        TextView detail = (TextView) findViewById(R.id.tv_detail);
        // The detail link is hidden when linkUrl is null or empty, so its click can only come with
        // a URL present.
        detail.setVisibility(TextUtils.isEmpty(linkUrl) ? View.GONE : View.VISIBLE);
        detail.setOnClickListener(this);
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the detail link finishes the activity. Only the toolbar's left
        // button is registered besides it.
        if (v.getId() == R.id.tv_detail) {
            startActivity(new Intent(this, AdEventsActivity.class).putExtra("webUrl", linkUrl));
        } else {
            finish();
        }
    }
}
