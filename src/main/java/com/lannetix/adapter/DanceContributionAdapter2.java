/*
 * Fills a ranking-style list in which each row shows a user's avatar, nickname and remark name,
 * plus two numeric values from a DanceContrionBean.AllBean. Rows are read straight from the list
 * given to the constructor, and addItems appends to that same list.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.DanceContrionBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class DanceContributionAdapter2 extends BaseAdapter{

	private List<DanceContrionBean.AllBean> items = new ArrayList<DanceContrionBean.AllBean>();
	private Context context;
	private ViewHolder holder;
	
	public DanceContributionAdapter2(Context context,List<DanceContrionBean.AllBean> items){
		this.context = context;
		this.items = items;
	}
	/**
	 * Appends to the caller's list in place without notifying; call notifyDataSetChanged
	 * afterwards so the rows redraw.
	 */
	public void addItems(List<DanceContrionBean.AllBean> items){
		this.items.addAll(items);
	}
	@Override
	public int getCount() {
		return items != null?items.size():0;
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
		// A holder is created on every call, but it is kept only when a new row is inflated;
		// recycled rows use the one stored in their tag.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dance_contrion_list_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_dcon_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_dcon_name);
			holder.remark = (TextView) convertView
					.findViewById(R.id.tv_dcon_remark);
			holder.contribution = (TextView) convertView
					.findViewById(R.id.tv_dcon_contrion);
			holder.scale = (TextView) convertView
					.findViewById(R.id.tv_dcon_scale);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DanceContrionBean.AllBean bean = items.get(position);
		// Rows with a null bean or null user keep whatever a recycled view showed before. The same
		// goes for a missing nickname or remark below.
		if (bean != null && bean.getUser()!=null) {
			// A null or empty picture URL falls back to img_hw_def_icon, so a recycled row does
			// not keep another user's avatar.
			if (bean.getUser().getPicUrl() != null && !bean.getUser().getPicUrl().equals("")) {
				GlideDisPlay.display(holder.icon, bean.getUser().getPicUrl()
						.toString());
			} else { holder.icon.setImageResource(R.mipmap.img_hw_def_icon); }
			if (bean.getUser().getNickname() != null) {
				holder.name.setText(bean.getUser().getNickname().toString());
			}
			
			// Appending "" turns the values into text before they reach setText.
			holder.contribution.setText(bean.getIntegral()+"");
			holder.scale.setText(bean.getPm()+"");
			if (bean.getRemarkName()!=null) {
				holder.remark.setText(bean.getRemarkName());
			}
			
		}

		return convertView;
	}
	
	class ViewHolder {
		ImageView icon;
		TextView name,remark;
		TextView contribution;
		TextView scale;
	}
}
