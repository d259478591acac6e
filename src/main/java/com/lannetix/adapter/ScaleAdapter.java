/*
 * Shows a list of strings in a list widget, one string per row in a single text view. The count,
 * item and id all come straight from the list and the position. A row that is inflated for the
 * first time stores its view holder as its tag, and a recycled row reads its holder back from that
 * tag.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.lannetix.R;

import java.util.List;

public class ScaleAdapter extends BaseAdapter{
	/**
	 * Holder for the row being bound, replaced on every getView call.
	 */
	private ViewHolder vh;
	private Context context;
	private List<String> addNameList;
	public ScaleAdapter(Context context,List<String> addNameList){
		this.context=context;
		this.addNameList=addNameList;
	}
	@Override
	public int getCount() {
		return addNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return addNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it stays tied to a slot in the list rather than to a
		// particular string.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is used only for a freshly inflated row; when a row is recycled it is
		// replaced by the holder taken from the tag.
		vh = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wudui_dialog, null);
			vh.wudui_scale_1= (TextView) convertView.findViewById(R.id.wudui_scale_1);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// For position 2 this shows the third string of the list.
		vh.wudui_scale_1.setText(addNameList.get(position));
		return convertView;
	}

	/**
	 * Caches the row's one text view so binding a recycled row needs no new findViewById lookup.
	 */
	class ViewHolder{
		TextView wudui_scale_1;
	}

}
