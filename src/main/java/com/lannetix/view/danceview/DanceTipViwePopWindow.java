/*
 * Builds a full-screen tip popup from pop_dance_tip with an image, a message and two buttons, and
 * forwards each button tap to one listener. Both constructors run init first, which inflates
 * mPopView and wires the buttons. Then they fill the message, either as plain text or through
 * ChangesSpecificColorTextView with a segment and a color.
 */
package com.lannetix.view.danceview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 舞队提示pop：图片、提示文字（可将其中一段着色）、取消和确认按钮
 */
public class DanceTipViwePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the tapped button view itself, so callers tell cancel from submit by its id,
     * R.id.tv_tip_cancel or R.id.tv_tip_submit.
     */
    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }

    private View mPopView;
    private TextView cancelText, submitText;
    private OnItemClickListener listener;

    public DanceTipViwePopWindow(Activity activity, int imgRes, String text, boolean showCancel) {
        super(activity);
        // init must come first: it inflates mPopView, which the next line searches.
        init(activity, imgRes, showCancel);
        ((TextView) mPopView.findViewById(R.id.tv_tip_text)).setText(text);
    }

    /**
     * Casts tv_tip_text to ChangesSpecificColorTextView, so the inflated layout must declare that
     * type for this constructor to work.
     */
    public DanceTipViwePopWindow(Context context, Activity activity, int imgRes, String text, String specified, int color, boolean showCancel) {
        super(context);
        init(context, imgRes, showCancel);
        ((ChangesSpecificColorTextView) mPopView.findViewById(R.id.tv_tip_text)).setSpecifiedTextsColor(text, specified, color);
    }

    private void init(Context context, int imgRes, boolean showCancel) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_dance_tip, null);
        ((ImageView) mPopView.findViewById(R.id.iv_tip_img)).setImageResource(imgRes);
        cancelText = (TextView) mPopView.findViewById(R.id.tv_tip_cancel);
        submitText = (TextView) mPopView.findViewById(R.id.tv_tip_submit);
        // With showCancel false the cancel button is GONE rather than INVISIBLE, so it takes no
        // space and submit stands alone.
        cancelText.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ColorDrawable takes an ARGB int; this one is half-alpha black, dimming what lies behind
        // the full-screen popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setBtnText(String cancel, String submit) {
        cancelText.setText(cancel);
        submitText.setText(submit);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.setOnItemClick(v);
        }
    }
}
