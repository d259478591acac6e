/*
 * Inflates pop_video_comment once in the constructor. The caller reads the current text with
 * getmStr when the listener reports a tap.
 */
package com.lannetix.view.homeview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * Comment box in a popup (the OkAddressPopWindow pattern): the typed text, an optional "reply to"
 * name, and cancel/submit buttons handed to the listener.
 */
public class VideoCommentPopWindow extends PopupWindow implements View.OnClickListener {

	private View mPopView;
	private EditText et_comment;
	private OnItemClickListener mListener;

	public VideoCommentPopWindow(Context context) {
		super(context);
		mPopView = LayoutInflater.from(context).inflate(R.layout.pop_video_comment, null);
		et_comment = (EditText) mPopView.findViewById(R.id.et_m_comment);
		TextView tv_cancel = (TextView) mPopView.findViewById(R.id.tv_m_cancel);
		TextView tv_submit = (TextView) mPopView.findViewById(R.id.tv_m_submit);
		tv_cancel.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		this.setContentView(mPopView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// ColorDrawable(0) is fully transparent, so this full-screen popup adds no dimming.
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	public String getmStr() {
		// Returns the text as typed, untrimmed; an empty box gives an empty string.
		return et_comment.getText().toString();
	}

	public void setNameStr(String name) {
		// Only the hint changes and typed text stays, so the prompt shows only while the box is
		// empty.
		et_comment.setHint("回复 " + name + ":");
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// Passes the tapped TextView, so the listener tells cancel from submit by
			// R.id.tv_m_cancel or R.id.tv_m_submit.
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
