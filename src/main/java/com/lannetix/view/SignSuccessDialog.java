/*
 * A titleless dialog showing the sign-in success layout. Its close button is the only view given a
 * listener, and it dismisses the dialog.
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;

import android.view.View;
import android.view.Window;

import com.lannetix.lannetix.R;

/***
 * 签到成功
 */
public class SignSuccessDialog extends Dialog implements View.OnClickListener {

    public SignSuccessDialog(Activity context) {
        super(context);
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_success);
        findViewById(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
