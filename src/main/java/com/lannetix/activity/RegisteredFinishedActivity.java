/*
 * Final registration screen: it shows the default password, taken as the last six characters of
 * the "phone" extra, and reports 99 through a ResultCallback. On first visit for guide key 13 it
 * lays a tap-through guide overlay over the window. The finish button routes by intent extras, and
 * the back key is swallowed, so that button is the only way out.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.callback.ResultCallback;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.analytics.MobclickAgent;

public class RegisteredFinishedActivity extends BaseActivity implements View.OnClickListener {
    private ResultCallback finishListener;
    private String phone;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_finish);
        BaseApplinaction.addActivity(this);
        // The callback is a newly constructed RegisteredPhoneActivity; it receives 99 after the
        // password text is set.
        finishListener=new RegisteredPhoneActivity();
        phone=getIntent().getStringExtra("phone");
        // Keeps the last six characters, e.g. "13800138000" becomes "138000"; the extra must be at
        // least six characters long.
        phone=phone.substring(phone.length()-6);
        TextView tvPwd= (TextView) findViewById(R.id.tv_default_pwd);
        TextView tvFinish= (TextView) findViewById(R.id.tv_register_finish);
        tvFinish.setOnClickListener(this);
        tvPwd.setText("您的密码是手机号后6位“"+phone+"”，可以在注册完成后在系统设置中修改密码。");
        finishListener.onResult(99);
        showGuideImages(13, R.mipmap.r_teach3);
    }

    /**
     * The first-visit flag is set to false before the overlay is shown, so each key's guide
     * appears only once. Each tap shows the next resource, and after the last one the overlay is
     * removed; with one resource, the first tap makes clickCount 1, which is not less than 1, so
     * the overlay goes.
     */
    private void showGuideImages(final int key, final int... res) {
        if (res == null || res.length == 0) return;
        boolean isFirstIn = PreferenceManager.getInstance().getRegisterFirstIn(key);
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // Reset so a new overlay always starts from the first image.
        clickCount = 0;
        if (isFirstIn) {
            PreferenceManager.getInstance().setRegisterFirstIn(key, false);
            final ImageView guideView = new ImageView(this);
            guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideView.setImageResource(res[0]);
            rootView.addView(guideView);
            ViewGroup.LayoutParams params = guideView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Glide loads the same first resource that setImageResource already set.
            Glide.with(this).load(Integer.valueOf(res[0])).into(guideView);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    clickCount++;
                    if (guideView != null && clickCount < res.length) {
                        Glide.with(RegisteredFinishedActivity.this).load(Integer.valueOf(res[clickCount])).into(guideView);
                        return;
                    }
                    if (guideView != null) {
                        guideView.setVisibility(View.GONE);
                        rootView.removeView(guideView);
                    }
                }
            });
        }
    }

    /**
     * Shared with the overlay's click listener, which counts taps against res.length.
     */
    int clickCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_register_finish:
                // A "from" extra of "auth" (any case) opens AuthActivity; otherwise a true
                // "mutual" extra returns 39320 to the caller; otherwise HomeActivity opens. Each
                // branch finishes this screen.
                if ("auth".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                    startActivity(new Intent(this, AuthActivity.class));
                    finish();
                } else if (getIntent().getBooleanExtra("mutual", false)) {
                    setResult(39320);
                    finish();
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen cannot be left by going back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        // Paired with MobclickAgent.onPause to measure time on this screen.
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
