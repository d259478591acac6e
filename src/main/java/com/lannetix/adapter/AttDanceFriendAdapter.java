/*
 * Lists dance friends from MyAttDanceFriendData.DataBean entries, one ListView row each, showing
 * nickname, level name and a picture loaded through GlideDisPlay. Rows are reused through the
 * holder stored in the view's tag, and null text fields fall back to fixed placeholder strings.
 * appendItems adds to the same list the caller passed in and leaves the refresh to a later
 * notifyDataSetChanged call.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.MyAttDanceFriendData;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class AttDanceFriendAdapter extends BaseAdapter {

	private Context context;
	private List<MyAttDanceFriendData.DataBean> items = new ArrayList<MyAttDanceFriendData.DataBean>();
	private AttDanceFriendViewHolder holder;

	public AttDanceFriendAdapter(
			List<MyAttDanceFriendData.DataBean> items,
			 Context context) {
		this.items = items;
		this.context = context;
	}

	public void appendItems(List<MyAttDanceFriendData.DataBean> list) {
		// This needs a non-null list from the constructor; only getCount treats null as zero rows.
		items.addAll(list);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When convertView is recycled this holder is replaced by the tagged one, so the views set
		// below belong to the row being returned.
		holder = new AttDanceFriendViewHolder();
		if (convertView == null) {
			// Inflated without a parent, so the root's XML layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_att_dance_friend, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_img);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (AttDanceFriendViewHolder) convertView.getTag();
		}
		final MyAttDanceFriendData.DataBean page = items.get(position);
		// Only null falls back: a null nickname shows "未知" and a null level shows "无", while an
		// empty string is shown as blank text.
		holder.nameView.setText(page.getNickname() == null ? "未知" : page.getNickname());
		holder.levelView.setText(page.getLevelName() == null ? "无" : page.getLevelName());
		// A missing picture sets a background resource and clears any image left on a recycled row
		// by GlideDisPlay.
		if(page.getPicUrl()==null){
			holder.imageView.setImageDrawable(null);
			holder.imageView.setBackgroundResource(R.mipmap.def_loading_avatar);
		}else{
			GlideDisPlay.display(holder.imageView,page.getPicUrl().toString());
		}
		return convertView;
	}

	class AttDanceFriendViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView levelView;
	}

}
