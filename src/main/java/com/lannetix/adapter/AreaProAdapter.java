/*
 * Lists areas with one text row each, showing the item's name in a recycled or freshly inflated
 * row.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.bean.AreaProData;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 地区列表：每行一个地区名
 */
public class AreaProAdapter extends BaseListAdapter<AreaProData> {
	private Context context;

	public AreaProAdapter(Context context, List<AreaProData> mList) {
		super(mList);
		this.context = context;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row's root is cast to TextView below, so area_spinner_item must be a bare
			// TextView.
			convertView = View.inflate(context, R.layout.area_spinner_item, null);
		}
		((TextView) convertView).setText(mList.get(position).getName());
		return convertView;
	}
}
