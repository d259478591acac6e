/*
 * Full-screen, transparent pop-up with two grids of city entries, plus a text view that dismisses
 * it. Taps are reported to one registered listener along with which grid was tapped. The grids
 * start without adapters, so a caller fills them through setPosition, which can run again to
 * refresh the lists and their marked positions.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.adapter.HomeCityAdapter;
import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.HomeCityBean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class HomeCityPopWindow extends PopupWindow {

	private Context context;
	private View mPopView;
	/**
	 * Optional; taps made before a listener is set are ignored.
	 */
	private OnItemClickListener mListener;
	private GridView gv, gv1;
	private HomeCityAdapter adapter, adapter1;
	private TextView tv;

	public HomeCityPopWindow(Context context) {
		super(context);
		this.context = context;
		init(context);
		setPopupWindow();
	}

	private void init(Context context) {

		mPopView = LayoutInflater.from(context).inflate(R.layout.pop_home_city, null);
		gv = (GridView) mPopView.findViewById(R.id.gridview1);
		gv1 = (GridView) mPopView.findViewById(R.id.gridview2);
		tv = (TextView) mPopView.findViewById(R.id.tv);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					// false marks the first grid; the second grid's handler passes true.
					mListener.setOnItemClick(position,false);
				}

			}
		});
		gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					mListener.setOnItemClick(position,true);
				}

			}
		});
	}

	@SuppressLint("InlinedApi")
	private void setPopupWindow() {

		this.setContentView(mPopView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置背景颜色
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	public interface OnItemClickListener {
		public void setOnItemClick(int position, boolean isLocal);
	}

	/**
	 * Replaces any previous listener, and passing null stops tap reports.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * The first list is applied only when non-empty; a null or empty second list empties the
	 * second grid. The position arguments go to the adapter, one for each grid.
	 */
	public void setPosition(ArrayList<HomeCityBean.DataBean> mData, ArrayList<HomeCityBean.DataBean> mData1, int position, int position1) {
		// When the first list is null or empty, the first grid keeps whatever adapter it already
		// had, which is none before the first call.
		if (mData != null && mData.size() > 0) {
			// A new adapter is built on each call rather than the old one being updated, so the
			// marked position matches the arguments.
			adapter = new HomeCityAdapter(context, mData, position);

			gv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		if (mData1 != null && mData1.size() > 0) {
			adapter1 = new HomeCityAdapter(context, mData1, position1);
			gv1.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		} else {
			gv1.setAdapter(null);
		}

	}
}
