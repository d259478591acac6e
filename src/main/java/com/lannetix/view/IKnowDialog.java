/*
 * A title-less dialog with the acknowledge layout. Its single OK view dismisses the dialog.
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.lannetix.lannetix.R;

//稍后领取礼包时的提示框，点“我知道了”关闭
public class IKnowDialog extends Dialog implements View.OnClickListener {

	public IKnowDialog(Activity context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_i_know);
		findViewById(R.id.dialog_i_know_ok).setOnClickListener(this);
	}

	/**
	 * Any click arriving here closes the dialog, since only the OK view registers this listener.
	 */
	@Override
	public void onClick(View view) {
		dismiss();
	}
}
