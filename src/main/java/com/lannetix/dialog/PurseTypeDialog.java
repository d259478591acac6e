/*
 * A bottom sheet offering three options, reported to a listener as 1, 2 or 3. A caller can call
 * selectType to mark the current choice before showing the sheet. Tapping an option highlights it,
 * notifies the listener and closes the sheet. Tapping cancel closes it without notifying.
 */
package com.lannetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class PurseTypeDialog extends Dialog implements View.OnClickListener{
    private OnTypeSelectedListener listener;
    private Context context;
    private TextView allView;
    private TextView withdrawView;
    private TextView redView;
    private TextView cancelView;

    public PurseTypeDialog(Activity activity){
        super(activity);
        this.context=activity;
        initView();
    }

    private void initView(){
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_purse_type);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // Pins the window to the bottom with the style's animation, removes the decor padding and
        // stretches it to full width, so the sheet spans the screen edge to edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//填充到屏幕底部
        window.setWindowAnimations(R.style.purse_dialog_style);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        allView=(TextView)findViewById(R.id.select_all);
        withdrawView=(TextView)findViewById(R.id.select_tixian);
        redView=(TextView)findViewById(R.id.select_red);
        cancelView=(TextView)findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        allView.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        redView.setOnClickListener(this);
    }

    /**
     * The chosen view gets the red background with white text, and the other two get the white
     * background with dark grey text. Values other than 1, 2 or 3, such as -1, change nothing.
     */
    public void selectType(int selectType){
        if (selectType == 1){
            allView.setBackgroundResource(R.drawable.btn_purse_type_red);
            allView.setTextColor(0xffffffff);
            withdrawView.setBackgroundResource(R.drawable.btn_purse_type_white);
            redView.setBackgroundResource(R.drawable.btn_purse_type_white);
            withdrawView.setTextColor(0xff333333);
            redView.setTextColor(0xff333333);
        }else if (selectType == 2){
            withdrawView.setBackgroundResource(R.drawable.btn_purse_type_red);
            withdrawView.setTextColor(0xffffffff);
            allView.setBackgroundResource(R.drawable.btn_purse_type_white);
            redView.setBackgroundResource(R.drawable.btn_purse_type_white);
            allView.setTextColor(0xff333333);
            redView.setTextColor(0xff333333);
        }else  if (selectType == 3){
            redView.setBackgroundResource(R.drawable.btn_purse_type_red);
            redView.setTextColor(0xffffffff);
            withdrawView.setBackgroundResource(R.drawable.btn_purse_type_white);
            allView.setBackgroundResource(R.drawable.btn_purse_type_white);
            withdrawView.setTextColor(0xff333333);
            allView.setTextColor(0xff333333);
        }
    }

    /**
     * Setting a listener is optional; without one, taps still update the highlight and close the
     * sheet.
     */
    public void setOnTypeSelectedListener(OnTypeSelectedListener listener){
        this.listener=listener;
    }

    @Override
    public void onClick(View v) {
        // -1 stands for a tap on cancel; it leaves both the highlight and the listener untouched.
        int selectType=-1;
        switch (v.getId()){
            case R.id.select_all:
                selectType=1;break;
            case R.id.select_tixian:
                selectType=2;break;
            case R.id.select_red:
                selectType=3;break;
        }
        // The highlight is updated even though the sheet closes right after, so reshowing the same
        // instance shows the last choice.
        selectType(selectType);
        if (selectType!=-1 && listener!=null){
            listener.onTypeSelected(selectType);
        }
        // Every click closes the sheet, option taps included.
        dismiss();
    }

    /**
     * Receives 1 for select_all, 2 for select_tixian and 3 for select_red.
     */
    public interface OnTypeSelectedListener{
        public void onTypeSelected(int type);
    }
}
