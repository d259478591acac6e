/*
 * Shows a modal tip with one message and an OK button. Back presses and outside touches do not
 * close it, so the button's dismiss is the only way out shown here.
 */
package com.lannetix.view.driftview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 输入内容提示dialog
 *
 */

public class InputContentTipDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private TextView driftBottleDialogTipOk;
	private TextView tv;
	
	public InputContentTipDialog(Context context) {
		// A theme of 0 lets Dialog use the default dialog theme of the context.
		this(context, 0);
	}

	public InputContentTipDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(final Context context) {
		this.context = context;
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input_tip);
		tv = (TextView) findViewById(R.id.tv);
		// Clears the window background so only the layout's own drawing is visible.
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		driftBottleDialogTipOk = (TextView) findViewById(R.id.drift_bottle_dialog_tip_ok);
		driftBottleDialogTipOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * Works before or after show(), because tv is bound during construction.
	 */
	public void setContent(String msg){
		tv.setText(msg);
	}
}
