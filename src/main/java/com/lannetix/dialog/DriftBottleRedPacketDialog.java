/*
 * Shows a non-cancelable drift-bottle red packet dialog that opens in a closed state and reveals
 * the packet's description and amount when the open button is pressed. The result entity passed to
 * the constructor fills the text views once, during setup; show() resets the views to the closed
 * state on every showing, and the open button's listener reveals them. The close button dismisses
 * the dialog and, when the dialog was created from a DriftBottleActivity, first clicks that
 * activity's drift bottle view.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.RedPurseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.view.driftview.DriftBottleResultEntity;

public class DriftBottleRedPacketDialog extends Dialog{


    private ImageView closeButton;
    private Context context;
    private DriftBottleResultEntity result;
    private TextView tipView;
    private TextView moneyView;
    private RelativeLayout background;
    private Button apartButton;
    private LinearLayout moneyInfo;
    private TextView redTagView;

    /**
     * The result must be non-null, because setupWindow runs initViews, which reads it straight
     * away.
     */
    public DriftBottleRedPacketDialog(Context context, DriftBottleResultEntity result) {
        super(context);
        this.result = result;
        setupWindow(context);
    }
    /**
     * Method to initialize the View.
     */
    private void initViews() {
        closeButton = (ImageView)findViewById(R.id.close);
        tipView = (TextView) findViewById(R.id.tip);
        moneyView = (TextView) findViewById(R.id.money_num);
        background = (RelativeLayout) findViewById(R.id.bg);
        apartButton = (Button) findViewById(R.id.apart);
        moneyInfo = (LinearLayout) findViewById(R.id.money_info);
        redTagView = (TextView) findViewById(R.id.red_tag);

        tipView.setText(result.getRedPackageDesc());

        moneyView.setText(result.getRedEnvelope());

        // The span range 8 to 12 covers characters 8 through 11 of the layout's text, so that text
        // must be at least 12 characters long or setSpan throws.
        SpannableString text = new SpannableString(redTagView.getText().toString());
        text.setSpan(new ForegroundColorSpan(0xFFEB413E), 8, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(getContext(), RedPurseActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(0xFFEB413E);
            }
        }, 8, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        redTagView.setMovementMethod(LinkMovementMethod.getInstance());
        redTagView.setText(text);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored context is checked rather than getContext(), since a Dialog's
                // getContext() returns a themed wrapper that would fail this instanceof test.
                if (context instanceof DriftBottleActivity){
                    DriftBottleActivity activity = (DriftBottleActivity) context;
                    if (activity != null && activity.driftBottleView != null)
                        activity.driftBottleView.onClick(activity.driftBottleView);
                }
                dismiss();
            }
        });

        apartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses what show() set up: hides the open button, swaps the background and
                // shows the tip, amount and link text.
                apartButton.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.mipmap.dkf_00);
                tipView.setVisibility(View.VISIBLE);
                moneyInfo.setVisibility(View.VISIBLE);
                redTagView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called to Setup Window.
     *
     * @param context The context pass from the parent class.
     */
    private void setupWindow(Context context) {
        // Kept for the listeners set up in initViews, which start activities and check the
        // activity type through this field.
        this.context = context;
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove the background of the Custom Dialog
        getWindow().getDecorView().setBackground(null);
        // Set the View Layout
        setContentView(R.layout.dialog_bottle_red);
        // Set the dialog should not be Cancelable
        setCancelable(false);
        // Set the dialog should not be Canceled when Touched outside
        setCanceledOnTouchOutside(false);
        // Method to initialize the View
        initViews();
    }

    @Override
    public void show(){
        // Each showing restarts in the closed state, so a dialog shown again after being opened
        // hides the amount until the button is pressed once more.
        super.show();
        apartButton.setVisibility(View.VISIBLE);
        background.setBackgroundResource(R.mipmap.bottle_red_dialog_bg);
        tipView.setVisibility(View.INVISIBLE);
        moneyInfo.setVisibility(View.INVISIBLE);
        redTagView.setVisibility(View.INVISIBLE);
    }

}
