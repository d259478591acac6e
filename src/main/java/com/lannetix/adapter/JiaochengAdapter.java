/*
 * Renders one class name per row on top of BaseListAdapter, which holds mList; this class supplies
 * only getItemView.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.entity.JiaochengData;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 教程分类列表：每行一个分类名
 */
public class JiaochengAdapter extends BaseListAdapter<JiaochengData> {
	private Context context;
	public JiaochengAdapter(Context context, List<JiaochengData> mList) {
		super(mList);
		this.context = context;
	}

	/**
	 * A single field rewritten on each call; it carries the current row's holder from the branches
	 * below to the bind.
	 */
	private Type type;
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			type = new Type();
			convertView = View.inflate(context, R.layout.item_jiaocheng, null);
			type.tv_type = (TextView) convertView.findViewById(R.id.jiaocheng_item_name);
			convertView.setTag(type);
		} else {
			type = (Type) convertView.getTag();
		}
		JiaochengData data = mList.get(position);
		// A null entry leaves whatever text the reused view last showed.
		if (data != null) {
			type.tv_type.setText(data.getClassName());
		}
		return convertView;
	}
}
