package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallDiscountActivity;
import com.lannetix.view.driftview.DriftBottleResultEntity;

/**
 * Shows the ticket text from a drift bottle result and, on confirm, opens either the discount list
 * or one goods detail page.
 */
public class DriftBottleTicketDialog extends Dialog
        implements View.OnClickListener{
    /**
     * Field containing the Pressed Canceled View.
     */
    private ImageView cancelButton;

    /**
     * Field containing the Pressed Confirmed View.
     */
    private TextView confirmButton;
    private Context context;
    private DriftBottleResultEntity result;
    private TextView messageView;

    /**
     * The result may be null; the message then keeps the layout's own text, and confirming only
     * dismisses the dialog.
     */
    public DriftBottleTicketDialog(DriftBottleActivity context, DriftBottleResultEntity result) {
        super(context);
        this.result = result;
        setupWindow(context);
    }
    /**
     * Method to initialize the View.
     */
    private void initViews() {
        cancelButton = (ImageView)findViewById(R.id.cancel);
        confirmButton = (TextView) findViewById(R.id.ok);
        messageView = (TextView) findViewById(R.id.msg);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if (result != null){
            messageView.setText(result.getTicketDescription());
        }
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
        setContentView(R.layout.dialog_j_bottle_cer);
        // Set the dialog should not be Cancelable
        setCancelable(false);
        // Set the dialog should not be Canceled when Touched outside
        setCanceledOnTouchOutside(false);
        // Method to initialize the View
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton && result != null){
            String productId = result.getProductId();
            // A product id of "0" means no single product, so the discount list opens instead of a
            // detail page.
            if ("0".equalsIgnoreCase(productId)){
                context.startActivity(new Intent(context, MallDiscountActivity.class));
            }else {
                // The id must parse as an int; any other non-"0" value throws before the dialog is
                // dismissed.
                context.startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                        .putExtra("id", Integer.parseInt(productId)));
            }

            dismiss();
        }else {
            dismiss();
        }
    }
}
