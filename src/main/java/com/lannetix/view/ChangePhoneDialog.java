/*
 * A title-less dialog showing the change-phone layout. Only the cancel view gets a listener, and
 * it comes from the caller, so any dismissal on that tap must come from that listener.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lannetix.lannetix.R;

/***
 * 更换手机号
 */
public class ChangePhoneDialog extends Dialog {

    public ChangePhoneDialog(Context context, View.OnClickListener cancelListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_phone);
        findViewById(R.id.tv_change_phone_cancel).setOnClickListener(cancelListener);
    }
}
