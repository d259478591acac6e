package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.hyphenate.chat.EMConversation;

/**
 * Asks before deleting a bottle conversation; the caller does the delete in the listener set
 * through setConfirmListener.
 */
public class DeleteBottleDialog extends Dialog
        implements View.OnClickListener{
    /**
     * Field containing the Pressed Canceled View.
     */
    private TextView cancelButton;

    /**
     * Field containing the Pressed Confirmed View.
     */
    private TextView confirmButton;
    private EMConversation conversation;
    private View.OnClickListener confirmListener;


    public DeleteBottleDialog(Context context, EMConversation conversation) {
        super(context);
        this.conversation = conversation;
        setupWindow(context);
    }
    /**
     * Method to initialize the View.
     */
    private void initViews() {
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
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Make the background of the Custom Dialog Transparent
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Set the View Layout
        setContentView(R.layout.dialog_delete_bottle);
        // Set the dialog should not be Cancelable
        setCancelable(false);
        // Set the dialog should not be Canceled when Touched outside
        setCanceledOnTouchOutside(false);
        // Method to initialize the View
        initViews();
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Override
    public void onClick(View v) {
        if (v == confirmButton){
            // With no listener set, confirm does nothing and the dialog stays open, since it
            // cannot be cancelled.
            if (confirmListener != null){
                // The conversation goes to the listener as the clicked view's tag, so the listener
                // reads it from getTag.
                v.setTag(conversation);
                confirmListener.onClick(v);
                dismiss();
            }

        }else if (v == cancelButton){
            dismiss();
        }
    }
}
