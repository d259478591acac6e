package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lannetix.lannetix.R;

/**
 * The long-press menu of a full-size picture ("bigimg"): save it, forward it, or (with "qrcode")
 * follow the QR code it shows. The choice goes back to the viewer as the result code.
 */
public class ContextMenuActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_context_menu_for_image);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_forward).setOnClickListener(this);
        View qrcode = findViewById(R.id.tv_qrcode);
        // The QR code entry appears only when the caller passes "qrcode".
        qrcode.setVisibility(getIntent().getBooleanExtra("qrcode", false) ? View.VISIBLE : View.GONE);
        qrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String msgid = getIntent().getStringExtra("msgid");
        Intent data = new Intent()
                .putExtra("path", getIntent().getStringExtra("remotePath"))
                .putExtra("msgid", TextUtils.isEmpty(msgid) ? "-2" : msgid);
        // The viewer tells the choice by result code: 39321 save, 3 forward, 38785 QR code. Any
        // other view finishes with RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.tv_save:
                setResult(39321, data);
                break;
            case R.id.tv_forward:
                setResult(3, data);
                break;
            case R.id.tv_qrcode:
                setResult(38785, data);
                break;
        }
        finish();
    }
}
