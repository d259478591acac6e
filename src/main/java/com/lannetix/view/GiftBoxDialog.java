/*
 * A title-less dialog showing the gift-box layout. Tapping its close view dismisses it.
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lannetix.lannetix.R;

/***
 * 礼盒
 */
public class GiftBoxDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the close view is wired to this listener, so onClick dismisses for any view it
     * receives.
     */
    public GiftBoxDialog(Activity context, Bundle bundle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gift_box);
        findViewById(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
