/*
 * Defines a Dialog whose three constructors all store the context and then call inti, which
 * inflates dialog_share and keeps references to three LinearLayout entries found in it. The show
 * and dismiss overrides only delegate to Dialog.
 */
package com.lannetix.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lannetix.lannetix.R;

@SuppressLint("NewApi")
public class ShareDialogView extends Dialog {

	private LinearLayout share_inner_friend;
	private LinearLayout share_wx_friend;
	private LinearLayout share_wx_friendcircle;

	private Context mContext;
	private ObjectAnimator animator;
	private LayoutInflater inflater;

	public ShareDialogView(Context context) {
		super(context);
		mContext = context;
		inti();
	}

	public ShareDialogView(Context context, boolean cancel,
			DialogInterface.OnCancelListener listener) {
		super(context, cancel, listener);
		mContext = context;
		inti();
	}

	public ShareDialogView(Context context, int theme) {
		super(context, theme);
		mContext = context;
		inti();
	}

	private void inti() {
		// mContext must already be set here, which is why every constructor assigns it before
		// calling inti.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout params declared on the root in XML are not
		// applied here.
		View contentView = inflater.inflate(R.layout.dialog_share, null);
		share_inner_friend = (LinearLayout) contentView
				.findViewById(R.id.share_inner_friend);
		share_wx_friend = (LinearLayout) contentView
				.findViewById(R.id.share_wx_friend);
		share_wx_friendcircle = (LinearLayout) contentView
				.findViewById(R.id.share_wx_friendcircle);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
