/*
 * Builds, sizes and shows a title-less gift dialog pinned to the top of the screen as soon as it
 * is constructed, so callers need not call show(). The constructor runs inti, which inflates
 * dialog_integral_gift, wires three clickable views to onClick, then calls intiWindown to lay out
 * and show the window before the content view is set. Every click dismisses it, and the wait
 * button also opens an IKnowDialog on the same Activity.
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;

//领取围巾礼包对话框
public class ScarvesGiftDialog extends Dialog implements View.OnClickListener{

	/**
	 * Kept as an Activity rather than a plain Context because intiWindown reads the default
	 * display from its window manager and IKnowDialog is built from it.
	 */
	private Activity mContext;
	private LayoutInflater inflater;
	private ImageView Close;
	private TextView WaitReceive;
	private TextView GoReceive;
	private View contentView;
	private IKnowDialog iKnowDialog;
	public ScarvesGiftDialog(Activity context) {
		super(context);
		mContext=context;
		inti();
	}
	private void inti() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView()
		.setBackgroundColor(Color.TRANSPARENT);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_integral_gift, null);
		Close = (ImageView) contentView.findViewById(R.id.dailog_jifen_gift_close);
		WaitReceive = (TextView) contentView.findViewById(R.id.dialog_gift_shaohou);
		GoReceive = (TextView) contentView.findViewById(R.id.dialog_gift_receive);
		Close.setOnClickListener(this);
		WaitReceive.setOnClickListener(this);
		GoReceive.setOnClickListener(this);
		intiWindown();
		setContentView(contentView);
	}
	private void intiWindown() {
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.onWindowAttributesChanged(params);
		this.setCanceledOnTouchOutside(false);
		// After show(), the width is replaced with the display width in pixels, overriding the
		// MATCH_PARENT value set above.
		show();
		Display mDisplay = mContext.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = this.getWindow()
				.getAttributes();
		lp.width = mDisplay.getWidth();
		this.getWindow().setAttributes(lp);
		if (null != contentView) {
			window.setContentView(contentView);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.dailog_jifen_gift_close:
				dismiss();
				break;
			case R.id.dialog_gift_shaohou:
				dismiss();
				// A new IKnowDialog is created on every click of this button and kept in the
				// field.
				iKnowDialog=new IKnowDialog(mContext);
				iKnowDialog.show();
				break;
			case R.id.dialog_gift_receive:
				dismiss();
				break;
		}
	}
}
