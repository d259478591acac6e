package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * Forward confirmation showing a message; the caller runs the forward through the confirm
 * listener.
 */
public class ForwardSendDialog extends Dialog
        implements View.OnClickListener{
    /**
     * Field containing the Pressed Canceled View.
     */
    private TextView cancelButton;

    /**
     * Field containing the Pressed Confirmed View.
     */
    private TextView okButton;
    private TextView contentView;
    private TextView tipView;
    private String message;
    private View.OnClickListener confirmListener;


    public ForwardSendDialog(Context context, String message) {
        super(context);
        this.message = message;
        setupWindow(context);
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
        setContentView(R.layout.dialog_forward_send);
        // Set the dialog should not be Cancelable
        setCancelable(false);
        // Set the dialog should not be Canceled when Touched outside
        setCanceledOnTouchOutside(false);
        // Method to initialize the View
        initViews();
    }

    /**
     * Method to initialize the View.
     */
    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.cancel);
        okButton = (TextView) findViewById(R.id.ok);
        contentView = (TextView) findViewById(R.id.content);
        tipView = (TextView) findViewById(R.id.tip);

        contentView.setText(message);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton){
            // With no listener, confirm neither acts nor dismisses, and the dialog cannot be
            // cancelled any other way.
            if (confirmListener != null){
                confirmListener.onClick(v);
                dismiss();
            }
        }else if (v == cancelButton){
            dismiss();
        }
    }

    /**
     * Gravity is set after hiding, so it only takes effect if the tip is shown again later.
     */
    public void hideTip(){
        tipView.setVisibility(View.GONE);
        tipView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Replaces the text given in the constructor; call after construction, since the views exist
     * from then on.
     */
    public void setContent(String content){
        this.contentView.setText(content);
    }
}
