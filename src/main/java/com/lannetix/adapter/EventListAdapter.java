/*
 * Shows event rows built from three parallel lists, image URLs, titles and integer tags, all read
 * at the same position. The row count comes from images alone, so titles and tags need at least as
 * many entries as images.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter{
	private List<String> images = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	private List<Integer> tags = new ArrayList<Integer>();
	private Context context;
	private ViewHolder holder;
	public EventListAdapter(Context context,List<String> images,List<String>titles,List<Integer>tags){
		this.context = context;
		this.images = images;
		this.titles = titles;
		this.tags =tags;
	}
	@Override
	public int getCount() {
		// Only images sets the count; a null images list gives zero rows.
		return images != null?images.size():0;
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.event_list_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_event_img);
			holder.tag = (ImageView) convertView
					.findViewById(R.id.item_event_tag);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_event_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Image and title are set on every call, whether the row is new or recycled.
		GlideDisPlay.display(holder.image, images.get(position));
		holder.title.setText(titles.get(position));
		// Tag 0 sets one fixed colour and 1 sets cyan. Any other value sets nothing, so a recycled
		// row keeps its previous tag background.
		if(tags.get(position) ==0){
			holder.tag.setBackgroundColor(0xffdcdcdc);
		}else if(tags.get(position) == 1){
			holder.tag.setBackgroundColor(Color.CYAN);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		ImageView tag;
		TextView title;
	}
}
