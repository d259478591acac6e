/*
 * Shows a fixed, untitled dialog from the layout dialog_blessing_over whose single button only
 * closes it; all setup runs in the constructor, so the dialog is ready as soon as it is built and
 * cannot be closed by the back key or an outside touch.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lannetix.lannetix.R;

/**
 * @Description: 祝福卡活动结束弹窗
 */
public class BlessingOverDialog extends Dialog implements View.OnClickListener{

    private Button knowButton;
    private Context context;

    public BlessingOverDialog(Context context) {
        super(context);
        setupWindow(context);
    }
    
    private void initButton(){
        knowButton = (Button)findViewById(R.id.btn_know);
        knowButton.setOnClickListener(this);
    }

    private void setupWindow(Context context) {

        this.context = context;

        // 设置window背景为透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // must called before create view.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_blessing_over);

        // 设置公共属性
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs last because btn_know can only be found after setContentView has inflated the
        // layout.
        initButton();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
