/*
 * Lets the user pick a count from 1 to 20 in a dialog that cannot be cancelled. The edit field is
 * the single path into count: the plus and minus buttons and their long presses only write text,
 * and onTextChanged parses, clamps and stores it, rewriting the field when the value is out of
 * range. The OK button hands the value to the confirm listener through the clicked view's tag, and
 * show() resets the value to 1 each time.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 设置漂流瓶个数的弹窗
 */
public class BottleCountDialog extends Dialog implements TextWatcher,View.OnClickListener,View.OnLongClickListener {
    private ImageView addButton;
    private EditText countEdit;
    private ImageView subButton;
    private TextView cancelButton;
    private TextView okButton;

    /**
     * Kept within 1..20 by onTextChanged; read by getCount and placed in the OK button's tag.
     */
    private int count = 1;  // default

    private View.OnClickListener confirmListener;

    public BottleCountDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    private void setupWindow(Context context) {

        // 设置window背景为透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // must called before create view.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_bottle_count_set);

        // 设置公共属性
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }
    private void initViews(){
        addButton = (ImageView)findViewById(R.id.add);
        countEdit = (EditText)findViewById(R.id.count);
        subButton = (ImageView)findViewById(R.id.sub);
        cancelButton = (TextView)findViewById(R.id.cancel);
        okButton = (TextView)findViewById(R.id.ok);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        subButton.setOnLongClickListener(this);
        addButton.setOnLongClickListener(this);

        countEdit.addTextChangedListener(this);
    }
    public int getCount() {
        return count;
    }

    /**
     * 确定按钮的点击监听器
     * @param listener
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Calling setText inside this callback triggers it again with the corrected text, which then
     * parses within range and stops. Example: typing 35 stores 20 and rewrites the field to 20,
     * and clearing the field rewrites it to 1. Text that does not parse as an int, such as a
     * number past Integer.MAX_VALUE, sets count to 1 but leaves the field as typed. The parameter
     * named count shadows the field, hence this.count.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(TextUtils.isEmpty(s.toString())){
            countEdit.setText("1");
            countEdit.setSelection(countEdit.getText().toString().length());
        }else{
            try {
                this.count = Integer.parseInt(s.toString());
                if(this.count > 20){
                    this.count = 20;
                    countEdit.setText(String.valueOf(this.count));
                    countEdit.setSelection(countEdit.getText().toString().length());
                }else if(this.count < 1){
                    this.count = 1;
                    countEdit.setText(String.valueOf(this.count));
                    countEdit.setSelection(countEdit.getText().toString().length());
                }
            } catch (NumberFormatException e) {
                this.count = 1;
            }

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        if(v == okButton){
            dismiss();
            if(confirmListener != null){
                // The confirm listener receives the OK view with the current count boxed as its
                // tag.
                v.setTag(count);
                confirmListener.onClick(v);
            }
        }else if(v == cancelButton){
            dismiss();
        }else if(v == addButton){  // +
            // Computed from the stored count, not from the field; the new text flows back through
            // onTextChanged. Example: count 20 gives 21, which is capped to 20.
            int c = count + 1;
            c = c < 20?c:20;
            countEdit.setText(String.valueOf(c));
        }else if(v == subButton){ // -
            int c = count-1;
            c = c<1?1:c;
            countEdit.setText(String.valueOf(c));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(v == addButton){  // +
            countEdit.setText(String.valueOf(20));
        }else if(v == subButton){ // -
            countEdit.setText(String.valueOf(1));
        }
        // Returning true consumes the long press, so the normal click handling does not also run.
        return true;
    }

    @Override
    public void show() {
        super.show();
        count = 1;
        countEdit.setText(String.valueOf(count));
    }
}
