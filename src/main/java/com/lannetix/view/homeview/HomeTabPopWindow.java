/*
 * Full-screen pop-up on an opaque white background that shows one grid of video tabs. It reports
 * the tapped index to a registered listener and closes from an image button. The adapter is built
 * once in init with the marked position 0. setPosition later swaps in a fresh adapter over the
 * same tab list to move the mark.
 */
package com.lannetix.view.homeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lannetix.adapter.HomeTabAdapter;
import com.lannetix.entity.VideoTabBean;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class HomeTabPopWindow extends PopupWindow {

	private Context context;
	private View mPopView;
	private OnItemClickListener mListener;
	private GridView gv;
	private HomeTabAdapter adapter;
	private ImageView close;
	private ArrayList<VideoTabBean.DataBean> mData;
	/**
	 * Marked tab index handed to the adapter; it stays 0 until setPosition is called.
	 */
	private int position = 0;

	public HomeTabPopWindow(Context context, ArrayList<VideoTabBean.DataBean> mData) {
		super(context);
		this.context = context;
		this.mData = mData;
		init(context);
		setPopupWindow();
	}

	private void init(Context context) {

		mPopView = LayoutInflater.from(context).inflate(R.layout.pop_home_tab, null);
		close = (ImageView) mPopView.findViewById(R.id.close);
		gv = (GridView) mPopView.findViewById(R.id.gridview);
		adapter = new HomeTabAdapter(context, mData, position);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					// Only the index is reported, and the pop-up stays open after a tab tap unless
					// the listener dismisses it.
					mListener.setOnItemClick(position);
				}

			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@SuppressLint("InlinedApi")
	private void setPopupWindow() {

		this.setContentView(mPopView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置背景颜色
		this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

	public interface OnItemClickListener {
		public void setOnItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public void setPosition(int position) {
		this.position = position;
		if (adapter != null) {
			// The adapter takes the position when it is built, so moving the mark means building a
			// new adapter and setting it on the grid.
			adapter = new HomeTabAdapter(context, mData, position);

			gv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}
}
