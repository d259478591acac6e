/*
 * Shows a non-cancelable dialog with a password in quotes and reports the OK tap to the listener.
 */
package com.lannetix.view.homeview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.lannetix.R;

/**
 * 微信绑定手机号成功：提示初始密码为手机号后六位，确定后回调 "ok"
 */
public class WXLoginOkDialog extends Dialog {

	private OnIndexedItemListener call;

	public WXLoginOkDialog(Context context, OnIndexedItemListener call, String pass) {
		super(context);
		this.call = call;
		// requestFeature must come before setContentView, or the window throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_wx_login_ok);
		setCancelable(false);
		((TextView) findViewById(R.id.pass)).setText("“" + pass + "”");
		findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the callback runs; the listener always gets index 0 and "ok".
				WXLoginOkDialog.this.dismiss();
				call.onItemSelected(0, "ok");
			}
		});
	}
}
