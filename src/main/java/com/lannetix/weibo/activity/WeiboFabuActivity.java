/*
 * Menu screen that starts the compose screen with a "source" extra naming the chosen mode
 * ("sendwenzi", "bendi" or "paishe"), or starts the video capture screen. It closes itself after
 * any choice, so going back does not return to the menu.
 */
package com.lannetix.weibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 发布微博入口：选择发文字、相册图片、拍照或拍视频，交给 WeiboCompileActivity
 */
public class WeiboFabuActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_fabu);
        findViewById(R.id.weibo_fabu_text).setOnClickListener(this);
        findViewById(R.id.weibo_fabu_album).setOnClickListener(this);
        findViewById(R.id.weibo_fabu_photo).setOnClickListener(this);
        findViewById(R.id.weibo_fabu_video).setOnClickListener(this);
        findViewById(R.id.weibo_fabu_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_fabu_text:
                compile("sendwenzi");
                break;
            case R.id.weibo_fabu_album:
                compile("bendi");
                break;
            case R.id.weibo_fabu_photo:
                compile("paishe");
                break;
            case R.id.weibo_fabu_video:
                // Video goes straight to the capture screen, bypassing the compose screen and its
                // source extra.
                startActivity(new Intent(this, WeiboSightCaptureActivity.class));
                finish();
                break;
            case R.id.weibo_fabu_close:
                finish();
                break;
        }
    }

    /**
     * The string is passed unchanged as the "source" extra; finish follows startActivity so this
     * menu leaves the back stack.
     */
    private void compile(String source) {
        Intent intent = new Intent(this, WeiboCompileActivity.class);
        intent.putExtra("source", source);
        startActivity(intent);
        finish();
    }
}
