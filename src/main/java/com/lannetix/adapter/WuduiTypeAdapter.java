/*
 * Binds each WuduiTypeData in the list to an item_wudui_type row showing its type name, reusing
 * rows through a Type holder kept as the row's tag.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.bean.WuduiTypeData;
import com.lannetix.lannetix.R;

import java.util.List;

public class WuduiTypeAdapter extends BaseListAdapter<WuduiTypeData>{
	private Context context;
	public WuduiTypeAdapter(Context context, List<WuduiTypeData> mList) {
		super(mList);
		this.context = context;
	}
	
	/**
	 * Reassigned on every getItemView call, so it only refers to the row currently being bound.
	 */
	private Type type;	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// With no row to reuse, inflate one, look up its TextView once, and tag the row with the
		// holder so later reuse skips findViewById.
		if (convertView == null) {
			type =new Type();
			convertView=View.inflate(context, R.layout.item_wudui_type, null);
			type.tv_type=(TextView) convertView.findViewById(R.id.wudui_type_tv_type);
			convertView.setTag(type);
		}else {
			type=(Type) convertView.getTag();
		}
		WuduiTypeData data =mList.get(position);
		// A null entry leaves the text unchanged, so a reused row keeps showing its previous type
		// name.
		if (data!=null) {
			type.tv_type.setText(data.getTypeName());
		}
		return convertView;
	}
}
