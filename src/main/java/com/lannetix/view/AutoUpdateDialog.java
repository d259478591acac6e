/*
 * Shows an update prompt built from a Bundle: versionName goes into the title, content into the
 * body, and flag "1" makes the update forced. A forced prompt ignores back and outside touches and
 * hides the cancel button. Its confirm button opens appUrl and leaves the dialog open. An optional
 * prompt opens the link and then closes.
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 版本更新提示框
 * bundle: flag(1为强制更新) versionCode versionName content appUrl apkMd5
 */
public class AutoUpdateDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private Bundle bundle;
    private boolean isForce;

    public AutoUpdateDialog(Activity context, Bundle bundle) {
        super(context);
        this.mContext = context;
        this.bundle = bundle;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auto_update);
        // Any flag other than the string "1", including a missing flag, means the update is
        // optional.
        isForce = "1".equals(bundle.getString("flag"));
        setCancelable(!isForce);
        // Outside touches never dismiss, even for optional updates. Only back or the cancel button
        // do.
        setCanceledOnTouchOutside(false);
        TextView title = (TextView) findViewById(R.id.tv_update_title);
        TextView content = (TextView) findViewById(R.id.tv_update_content);
        TextView ok = (TextView) findViewById(R.id.tv_update_ok);
        TextView cancel = (TextView) findViewById(R.id.tv_update_cancel);
        title.setText("发现新版本 " + bundle.getString("versionName", ""));
        content.setText(bundle.getString("content", ""));
        cancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_ok:
                String appUrl = bundle.getString("appUrl");
                // An empty or missing appUrl skips the launch, but an optional dialog still
                // closes.
                if (!TextUtils.isEmpty(appUrl)) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                }
                if (!isForce) {
                    dismiss();
                }
                break;
            case R.id.tv_update_cancel:
                dismiss();
                break;
        }
    }
}
