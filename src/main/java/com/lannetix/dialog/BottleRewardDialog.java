package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannetix.activity.MyIntegralLogActivity;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.MallDiscountActivity;

/**
 * Reward dialog whose layout and confirm target depend on isIntegral: the points log when true,
 * the discount list when false.
 */
public class BottleRewardDialog extends Dialog
        implements View.OnClickListener{

    private TextView cancelButton;
    private TextView confirmButton;
    private Context context;
    private FrameLayout background;
    private View divider;
    private boolean isIntegral;

    public BottleRewardDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    public BottleRewardDialog(Context context, boolean isIntegral) {
        super(context);
        this.isIntegral = isIntegral;
        setupWindow(context);
    }
    /**
     * Method to initialize the View.
     */
    private void initViews() {
        // Both layouts must provide the cancel and ok ids, or the listener setup below fails.
        background = (FrameLayout)findViewById(R.id.bg);
        divider = findViewById(R.id.line);
        cancelButton = (TextView) findViewById(R.id.cancel);
        confirmButton = (TextView) findViewById(R.id.ok);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Called to Setup Window.
     *
     * @param context The context pass from the parent class.
     */
    private void setupWindow(Context context) {
        this.context = context;
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Make the background of the Custom Dialog Transparent
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Set the View Layout
        if (isIntegral)
            setContentView(R.layout.dialog_j_bottle);
        else {
            setContentView(R.layout.dialog_d_coin_bottle);
        }
        // Set the dialog should not be Cancelable
        setCancelable(false);
        // Set the dialog should not be Canceled when Touched outside
        setCanceledOnTouchOutside(false);
        // Method to initialize the View
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton){
            if (isIntegral)// 积分页
                context.startActivity(new Intent(context, MyIntegralLogActivity.class));
            else
                context.startActivity(new Intent(context, MallDiscountActivity.class));

            dismiss();
        }else {
            dismiss();
        }
    }
}
