/*
 * Displays a short tip that closes itself: any message reaching the handler dismisses the dialog.
 * A dismiss message is queued 1500 ms ahead both at construction and at each show().
 */
package com.lannetix.view.driftview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 提示dialog，显示1.5秒后自动关闭
 *
 */

public class VoiceTipDialog extends Dialog {

	private Context context;
	private TextView tv;
	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread creating
	 * the dialog and ignores the message content.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			VoiceTipDialog.this.dismiss();
		}
	};
	private String info;
	public VoiceTipDialog(Context context,String info) {
		super(context);
		init(context,info);
	}

	private void init(final Context context,String info) {
		this.context = context;
		this.info=info;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_voice_tip);
		tv = (TextView) findViewById(R.id.tv);
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Replaces the R.id.tv lookup from init, so both the constructor text and setContent go to
		// the R.id.tip view.
		tv = (TextView) findViewById(R.id.tip);
		if(!TextUtils.isEmpty(info)){
			tv.setText(info);
		}
		// Starts a timer at construction. If show() follows 1000 ms later, this message dismisses
		// the dialog 500 ms after it appears, before the one queued by show().
		handler.sendEmptyMessageDelayed(0,1500);
	}


	public void setContent(String msg){
		tv.setText(msg);
	}

	@Override
	public void show() {
		super.show();
		// Each show queues another delayed dismiss; messages from earlier calls are not removed.
		handler.sendEmptyMessageDelayed(0,1500);
	}
}
