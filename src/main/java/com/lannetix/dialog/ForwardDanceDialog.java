package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * Notice with one button that only dismisses; it cannot be cancelled by back or an outside touch.
 */
public class ForwardDanceDialog extends Dialog
        implements View.OnClickListener{

    private TextView okButton;

    public ForwardDanceDialog(Context context) {
        super(context);
        setupWindow(context);
    }
    /**
     * Method to initialize the View.
     */
    private void initViews() {
        okButton = (TextView) findViewById(R.id.ok);
        okButton.setOnClickListener(this);
    }

    /**
     * Called to Setup Window.
     *
     * @param context The context pass from the parent class.
     */
    private void setupWindow(Context context) {
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Make the background of the Custom Dialog Transparent
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Set the View Layout
        setContentView(R.layout.dialog_forward_dance);
        // Set the dialog should not be Cancelable
        setCancelable(false);
        // Set the dialog should not be Canceled when Touched outside
        setCanceledOnTouchOutside(false);
        // Method to initialize the View
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v == okButton){
            dismiss();
        }
    }
}
