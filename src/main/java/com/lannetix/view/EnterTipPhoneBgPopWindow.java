/*
 * A full-screen confirmation popup with a message and cancel and submit views. Both views route to
 * one OnItemClickListener that receives the tapped view, so the caller tells the views apart and
 * dismisses the popup itself.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 确认提示pop：提示文字、取消和确认按钮
 */
public class EnterTipPhoneBgPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * One callback serves both buttons, and the view's id distinguishes cancel from submit.
     */
    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }

    private OnItemClickListener listener;

    public EnterTipPhoneBgPopWindow(Context context, String text) {
        super(context);
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_enter_tip_phone_bg, null);
        ((TextView) popView.findViewById(R.id.tv_phone_bg_text)).setText(text);
        popView.findViewById(R.id.tv_phone_bg_cancel).setOnClickListener(this);
        popView.findViewById(R.id.tv_phone_bg_submit).setOnClickListener(this);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives touch and key events, including back, while it is shown.
        setFocusable(true);
        // Semi-transparent black fills the full-screen window as a dimmed backdrop behind the
        // content.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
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
