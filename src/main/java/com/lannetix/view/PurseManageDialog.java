/*
 * A bottom-anchored, full-width dialog with three text items. Tapping any item closes it; the
 * record and payment items then open their activities through the context given to the
 * constructor, while cancel only closes it.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannetix.activity.RedPaymentManagerActivity;
import com.lannetix.activity.RedRecordActivity;
import com.lannetix.lannetix.R;

/**
 * 钱包管理：交易记录、支付管理
 */
public class PurseManageDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so activities can still be started after the dialog has been dismissed.
     */
    private Context context;
    private TextView recordView;
    private TextView paymentView;
    private TextView cancelView;

    public PurseManageDialog(Context context) {
        super(context);
        this.context = context;
        // The no-title feature is requested before setContentView, because window features must be
        // set before any content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_purse_manage);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        recordView = (TextView) findViewById(R.id.purse_record);
        paymentView = (TextView) findViewById(R.id.payment_manage);
        cancelView = (TextView) findViewById(R.id.cancel);
        recordView.setOnClickListener(this);
        paymentView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first for every item, so cancel needs no branch of its own.
        dismiss();
        if (v == recordView) {
            context.startActivity(new Intent(context, RedRecordActivity.class));
        } else if (v == paymentView) {
            context.startActivity(new Intent(context, RedPaymentManagerActivity.class));
        }
    }
}
