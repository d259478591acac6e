/*
 * Binds each message record in the list to a row that shows its handle time and handle content.
 * Rows are recycled: the first time a row is inflated, its two text views are looked up once and
 * kept in a holder stored as the view's tag, and later calls read the holder back from that tag.
 */
package com.lannetix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.bean.MessageChuLiDataObj;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.List;

public class MessageChuliAdapter extends BaseListAdapter<MessageChuLiDataObj> {
	/**
	 * Holder for the row currently being bound; each getItemView call replaces it before it is
	 * used.
	 */
	private Chuli chuli;

	public MessageChuliAdapter(List<MessageChuLiDataObj> mList) {
		super(mList);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// A fresh row is built only when there is no recycled view to reuse.
		if (convertView == null) {
			chuli = new Chuli();
			convertView = View.inflate(BaseApplinaction.context(),
					R.layout.item_message_system, null);
			chuli.tv_time = (TextView) convertView
					.findViewById(R.id.message_system_tv_time);
			chuli.tv_content = (TextView) convertView
					.findViewById(R.id.message_system_tv_content);
			convertView.setTag(chuli);
		}else{
			chuli=(Chuli) convertView.getTag();
		}
		MessageChuLiDataObj content = mList.get(position);
		// A null entry skips binding, so the row keeps whatever text its views already show.
		if (content!=null) {
			// Appending an empty string turns the handle time into a String, so the CharSequence
			// form of setText is called whatever its type.
			chuli.tv_time.setText(content.getHandleTime()+"");
			chuli.tv_content.setText(content.getHandleContent());
		}
		return convertView;
	}


}
