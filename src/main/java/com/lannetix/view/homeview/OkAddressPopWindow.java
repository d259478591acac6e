/*
 * Full-screen, focusable, transparent pop-up that shows a receiver's name, phone and address for
 * confirmation. Both the cancel and the submit taps go to one listener. The pop-up does not
 * dismiss itself on those taps, so the listener tells the buttons apart by view id and closes it
 * as needed.
 */
package com.lannetix.view.homeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.lannetix.R;

@SuppressWarnings("unused")
public class OkAddressPopWindow extends PopupWindow implements android.view.View.OnClickListener {

	private Context context;
	private View mPopView;
	private String name;
	private String phone;
	private String address;
	private OnItemClickListener mListener;
	private TextView tv_cancel;
	private TextView tv_submit;
	private TextView tv_name;
	private TextView tv_address;
	private TextView tv_phone;

	public OkAddressPopWindow(Context context, String name, String phone, String address) {
		super(context);
		this.context = context;
		this.name = name;
		this.phone = phone;
		this.address = address;
		init(context);
		setPopupWindow();
	}

	private void init(final Context context) {

		mPopView = LayoutInflater.from(context).inflate(R.layout.pop_okaddress, null);
		tv_submit = (TextView) mPopView.findViewById(R.id.tv_m_submit);
		tv_cancel = (TextView) mPopView.findViewById(R.id.tv_m_cancel);
		tv_name = (TextView) mPopView.findViewById(R.id.tv_name);
		tv_address = (TextView) mPopView.findViewById(R.id.tv_address);
		tv_phone = (TextView) mPopView.findViewById(R.id.tv_phone);
		tv_cancel.setOnClickListener(this);
		tv_submit.setOnClickListener(this);

		// Only the name decides what is shown. With a non-empty name all three fields are filled.
		// Otherwise the address line alone shows a prompt to add delivery info, and the name and
		// phone keep what the layout gave them.
		if (name != null && !name.equals("")) {
			tv_address.setText(address);
			tv_phone.setText(phone);
			tv_name.setText(name);
		} else {
			tv_address.setText("您还没有收货信息，去完善吧。");
		}
	}

	@SuppressLint("InlinedApi")
	private void setPopupWindow() {

		this.setContentView(mPopView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// 设置背景颜色
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// The clicked view itself is passed, so the listener can switch on its id.
			mListener.setOnItemClick(v);
		}
	}

	public interface OnItemClickListener {
		public void setOnItemClick(View view);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}
}
