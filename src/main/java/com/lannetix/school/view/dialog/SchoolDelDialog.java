/*
 * Centered dialog listing four option rows and a delete button. Each reports a fixed number to
 * OnDeleteOptionListener: 1 to 4 for the rows, where the fourth row shows the constructor text,
 * and 5 for the delete button. Clicks leave dismissal to the listener, while a touch outside or
 * Back cancels the dialog.
 */
package com.lannetix.school.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class SchoolDelDialog extends Dialog {
    private View contentView;
    private String text;
    private OnDeleteOptionListener listener;

 public    interface  OnDeleteOptionListener{
        void   onOptionSelected(int position);
    }



    /**
     * Must be set before the user taps anything, because every click handler calls the listener
     * without a null check.
     */
    public void setListener(OnDeleteOptionListener listener) {
        this.listener = listener;
    }

    public SchoolDelDialog(@NonNull Context context,String text) {
        super(context, R.style.my_dialog);
        contentView = View.inflate(context, R.layout.scholl_del_dialog, null);
        this.text=text;
        setContentView(contentView);
        initViews();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With centered gravity, y shifts the window 200 px down from the center.
        lp.y = 200;

        contentView.measure(0, 0);
        // The height is the content's natural height, measured with unspecified specs.
        lp.height = contentView.getMeasuredHeight();
        // Uses the same rounding as dpToPx: 345 dp at density 2.0 is 690.5, truncated to 690 px.
        lp.width=dpToPx(context,345);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    public void initViews() {
        setCancelable(true);
        TextView tvDel = contentView.findViewById(R.id.tv_del);
        TextView text1 = contentView.findViewById(R.id.tv_text1);
        TextView text2 = contentView.findViewById(R.id.tv_text2);
        TextView text3 = contentView.findViewById(R.id.tv_text3);
        TextView text4 = contentView.findViewById(R.id.tv_text4);
        // Only the fourth row's text comes from the caller; the other rows keep the layout's text.
        text4.setText(text);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(1);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(2);
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(3);
            }
        });
        text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(4);
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(5);
            }
        });
    }
}
