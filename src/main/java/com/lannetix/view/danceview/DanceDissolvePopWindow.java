/*
 * A full-screen popup over a half-transparent dark background, holding a cancel button, a title, a
 * text field and a submit button. Both buttons pass the tapped view to one listener, which tells
 * them apart by that view. The text field's contents are mirrored into a static string, which
 * callers read through getDissStr.
 */
package com.lannetix.view.danceview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 写给舞队的提醒pop：标题、可编辑的提醒内容、取消和发送按钮
 */
public class DanceDissolvePopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }

    /** The text being written in the last popup shown. */
    private static String dissStr = "";

    private View mPopView;
    private TextView cancelText, titleText, submitText;
    private EditText contentEdit;
    private OnItemClickListener listener;

    public DanceDissolvePopWindow(Activity activity) {
        super(activity);
        mPopView = LayoutInflater.from(activity).inflate(R.layout.pop_dance_dissolve, null);
        cancelText = (TextView) mPopView.findViewById(R.id.tv_diss_cancel);
        titleText = (TextView) mPopView.findViewById(R.id.tv_diss_title);
        submitText = (TextView) mPopView.findViewById(R.id.tv_diss_submit);
        contentEdit = (EditText) mPopView.findViewById(R.id.et_diss_content);
        // Each new popup clears the shared text, so getDissStr reflects the most recently created
        // popup.
        dissStr = "";
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after each edit, including text set through setEtContext, so getDissStr
                // matches the field without touching the view.
                dissStr = s.toString();
            }
        });
        cancelText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 0x80000000 is black at half alpha, dimming whatever lies behind the full-screen popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * Arguments are taken in the order cancel, title, submit.
     */
    public void setBtnText(String cancel, String title, String submit) {
        cancelText.setText(cancel);
        titleText.setText(title);
        submitText.setText(submit);
    }

    public void setEtContext(String text) {
        contentEdit.setText(text);
    }

    public static String getDissStr() {
        return dissStr;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The popup stays open here; dismissing it is left to the listener.
        if (listener != null) {
            listener.setOnItemClick(v);
        }
    }
}
