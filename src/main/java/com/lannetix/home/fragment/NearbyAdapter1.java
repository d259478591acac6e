/*
 * Binds a list of nearby items into rows of an Android list, showing each item's image, name, sex,
 * details, member and follower counts, and a follow label. Rows are inflated once and then
 * recycled, with their child views cached in a ViewHolder stored as the row's tag. Tapping the
 * follow label toggles its text and reports the row position through the callback passed to the
 * constructor.
 */
package com.lannetix.home.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.callback.DelectShouCallback;
import com.lannetix.entity.GuanzhuDataList;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.utils.MyUtils;

import java.util.List;

/***
 * 附近Adapter
 */
class NearbyAdapter1 extends  BaseAdapter {
	/**
	 * Callback that receives the row position each time a follow label is toggled.
	 */
	DelectShouCallback  call;
	private Context context;
	/**
	 * Backing data shared with the caller; a null list yields zero rows.
	 */
	private List<GuanzhuDataList> list;
	private ViewHolder vh;

	public NearbyAdapter1(Context context, List<GuanzhuDataList> list,
			DelectShouCallback call) {
		this.context = context;
		this.list = list;
		this.call = call;
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Appends to the existing list, so the adapter must have been built with a non-null list.
	 */
	public void addLast(List<GuanzhuDataList> list) {
		this.list.addAll(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on each call, but it is replaced by the cached one when a
		// recycled row is passed in.
		vh = new ViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_nearby, null);
			
			vh.img = (ImageView) convertView.findViewById(R.id.nearby_icon);
			vh.name = (TextView) convertView.findViewById(R.id.nearby_name);
			vh.sex = (TextView) convertView.findViewById(R.id.nearby_sex);
			vh.content = (TextView) convertView
					.findViewById(R.id.nearby_conetnt);
			vh.chengyuan = (TextView) convertView
					.findViewById(R.id.nearby_peoplenum);
			vh.count = (TextView) convertView
					.findViewById(R.id.nearby_item_guanzhu);
			vh.nearby_guanzhu = (TextView) convertView
					.findViewById(R.id.nearby_guanzhu);
			// Caching the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		GuanzhuDataList item = list.get(position);
		if (item != null) {
				if (item.getObj().getImgUrl() != null) {
					Image.img(item.getObj().getImgUrl(),vh.img);
				}
				if (item.getObj().getName() != null) {
					vh.name.setText(item.getObj().getName());
				} 
				
					try {
						// A sex code of 1 picks the first label and any other code picks the
						// second; a thrown exception is caught so the remaining fields still bind.
						if(item.getObj().getUser().getSex()==1){
							vh.sex.setText("男");
						}else{
							vh.sex.setText("女");
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
				 
				vh.content.setText(item.getObj().getDetails());
				// The counts are converted to strings because setText(int) would treat the number
				// as a resource id.
				vh.chengyuan.setText(String.valueOf(item.getObj().getJoinNo()));
				vh.count.setText(String.valueOf(item.getObj().getAttentionNo()));
				vh.nearby_guanzhu.setText("已关注");
				vh.nearby_guanzhu.setClickable(false);
				// the listener must act on this row's holder, not the last bound one
				final ViewHolder holder = vh;
				vh.nearby_guanzhu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Taps that come too soon after the previous one are ignored.
						if (!MyUtils.isFastDoubleClick()) {
                            final int pos = position;
                            // Either branch flips the label to the other text and passes the same
                            // position to the callback.
                            if (holder.nearby_guanzhu.getText().toString().equals("关注")) {
                                                   holder.nearby_guanzhu.setText("已关注");
                                                   call.delectShou(pos);
                            } else {
                            	holder.nearby_guanzhu.setText("关注");
                            	 call.delectShou(pos);
                            }
                       }
						
					}
				});
			
			
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView name, sex, content, chengyuan, count, nearby_guanzhu;
	}
}
