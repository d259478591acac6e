/*
 * Shows each MyAttDanceData.DataBean in a ListView row with its name, dance grade and avatar, and
 * uses fixed placeholder text when a field is null. The constructor keeps the caller's list by
 * reference, so appendItems grows that same list. appendItems does not notify observers, so new
 * rows appear only once notifyDataSetChanged is called. getView reuses a recycled row through the
 * holder kept in its tag.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.MyAttDanceData;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class AttDanceAdapter extends BaseAdapter {
	
	private Context context;
	private List<MyAttDanceData.DataBean> items = new ArrayList<MyAttDanceData.DataBean>();
	private AttDanceViewHolder holder;
	
	public AttDanceAdapter(List<MyAttDanceData.DataBean> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public void appendItems(List<MyAttDanceData.DataBean> list) {
		// getCount treats a null list as empty, but this call needs the constructor to have
		// received a non-null list.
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
		// This new holder is filled only when a row is inflated; a recycled row swaps it for the
		// holder saved in its tag.
		holder = new AttDanceViewHolder();
		if (convertView == null) {
			// No parent is passed, so the layout parameters on the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_att_dance, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.gradeView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (AttDanceViewHolder) convertView.getTag();
		}
		final MyAttDanceData.DataBean page = items.get(position);
		// Only null falls back to "未知" here; an empty name is shown as blank text.
		holder.nameView.setText(page.getName() == null ? "未知" : page.getName()
				.toString());
		holder.gradeView.setText(page.getDanceGrade() == null ? "无" : page
				.getDanceGrade());
		// With no image URL the default avatar is set as the background, and any image left
		// on a recycled row is cleared.
		if (page.getImgUrl() == null) {
			holder.imageView.setImageDrawable(null);
			holder.imageView.setBackgroundResource(R.mipmap.def_loading_avatar);
		} else {
			GlideDisPlay.display(holder.imageView,page.getImgUrl().toString());
		}
		return convertView;
	}
	
	class AttDanceViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView gradeView;
	}

}
