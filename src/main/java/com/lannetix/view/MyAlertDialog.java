/*
 * Wraps an AlertDialog that is shown inside the constructor, after which its window content is
 * replaced with a custom layout. The setters fill the title, message and two button views.
 * setSingleButton hides the positive button and its divider and keeps the negative one. Button
 * listeners come from the caller and don't close the dialog, so callers use dismiss().
 */
package com.lannetix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 提示对话框：创建即显示，标题、内容、取消和确认两个按钮；单按钮时只留取消按钮
 */
public class MyAlertDialog {
    private AlertDialog ad;
    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private View bottomLine;

    public MyAlertDialog(Context context) {
        ad = new AlertDialog.Builder(context).create();
        // Shown before the content is replaced, so the window exists for setContentView. The
        // setters work right after construction.
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.my_alert_dialog);
        titleView = (TextView) window.findViewById(R.id.my_alert_title);
        messageView = (TextView) window.findViewById(R.id.my_alert_message);
        negativeButton = (TextView) window.findViewById(R.id.my_dialog_quxiao);
        positiveButton = (TextView) window.findViewById(R.id.my_dialog_queren);
        bottomLine = window.findViewById(R.id.bottom_lines);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setSingleButton(boolean single) {
        positiveButton.setVisibility(single ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
