/*
 * Shows the success screen after an application, with the user's icon loaded through GlideDisPlay
 * from the shared PublicResource instance. All three exits start the main tab activity and then
 * finish this one: the bottom button, the toolbar back icon and the hardware back key. So leaving
 * this screen always goes to the main tab screen, never through plain back navigation.
 */
package com.lannetix.weibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.Bind;
import com.lannetix.utils.GlideDisPlay;

public class WeiBoApplySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.weibo_apply_success_img)
    private ImageView successImage;

    @Bind(R.id.weibo_apply_success_back)
    private Button backButton;

    @Bind(R.id.weibo_success_toolbar_left)
    private ImageView toolbarBack;

    private void initViews() {

        backButton.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);

        GlideDisPlay.display(successImage, PublicResource.getInstance().getUserIconUrl());
    }

    @Override
    public void onClick(View view) {

        // Both click cases do the same thing: open the main tab screen, then finish, so this
        // screen is not left behind it.
        switch (view.getId()) {

            case R.id.weibo_success_toolbar_left:
                startActivity(new Intent(WeiBoApplySuccessActivity.this, WeiBoMainTabActivity.class));
                finish();
                break;
            case R.id.weibo_apply_success_back:
                startActivity(new Intent(WeiBoApplySuccessActivity.this, WeiBoMainTabActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_apply_success);

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is taken over here; every other key goes to the default handling in
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(WeiBoApplySuccessActivity.this, WeiBoMainTabActivity.class));
            finish();
            // super.onKeyDown is skipped for back, so the default back behaviour is replaced by
            // the jump to the main tab screen.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
