/*
 * A title-less loading dialog whose layout holds the message text. setLoadText changes that text,
 * and outside touches don't close the dialog.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 加载对话框：转圈加提示文字，请求开始时 show，结束时 dismiss
 */
public class LoadingDialog extends Dialog {
    private TextView loadText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background hides the default dialog frame, so only the layout
        // itself shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        loadText = (TextView) findViewById(R.id.tv_loading_text);
    }

    public void setLoadText(String text) {
        loadText.setText(text);
    }
}
