/*
 * Wraps a caller-supplied view in a themed dialog that sits at the bottom of the screen. Nothing
 * is set up until setupWindow is called, which sets the content, the animation and a window height
 * taken from the view's own measured height.
 */
package com.lannetix.school.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lannetix.lannetix.R;

public class CustomViewDialog extends Dialog {
    private Context context;
    private View contentView;

    public CustomViewDialog(Context context, View contentView) {
        super(context, R.style.my_dialog);
        this.contentView = contentView;
        this.context = context;
    }

    public void setupWindow(boolean cancelable) {
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        // Zero measure specs mean an unspecified size, so the height is the view's natural height.
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
