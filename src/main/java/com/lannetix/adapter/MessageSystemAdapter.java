/*
 * Binds system messages to list rows, showing each send time and text, with both text views cached
 * in a holder kept as the row's tag.
 */
package com.lannetix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.bean.MessageSystemContent;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.List;

public class MessageSystemAdapter extends BaseListAdapter<MessageSystemContent> {
	
	/**
	 * Refers to the holder type in this package, which shadows java.lang.System within this file.
	 */
	private System system;
	
	public MessageSystemAdapter(List<MessageSystemContent> mList) {
		super(mList);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			
			system = new System();
			
			convertView = View.inflate(BaseApplinaction.context(), R.layout.item_message_system, null);
			
			system.tv_time = (TextView) convertView.findViewById(R.id.message_system_tv_time);
			system.tv_content = (TextView) convertView.findViewById(R.id.message_system_tv_content);
			
			convertView.setTag(system);
			
		}else{
			
			system = (System) convertView.getTag();
		}
		
		MessageSystemContent content = mList.get(position);
		// A null entry leaves the row's texts untouched, so a recycled row keeps whatever it
		// showed before.
		if(content!=null){
			system.tv_time.setText(content.getSendTime()+"");
			system.tv_content.setText(content.getContent());
		}
		
		return convertView;
	}

}
