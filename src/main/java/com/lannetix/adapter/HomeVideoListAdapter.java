/*
 * Shows recommended videos as rows inflated from item_home, filling the image, name, creation
 * time, uploader and play count from each TuijiaData. Rows are recycled through a ViewHolder
 * stored as the view's tag. getItem returns null and getItemId returns 0 for every position.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.TuijiaData;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;

import java.util.List;

public class HomeVideoListAdapter extends BaseAdapter {

	private Context context;
	private List<TuijiaData> list;
	private ViewHolder vh;

	public HomeVideoListAdapter(Context context, List<TuijiaData> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of throwing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on each call, but a recycled row replaces it with the holder saved
		// in its tag.
		vh = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home, null);
			vh.img = (ImageView) convertView.findViewById(R.id.item_home_img);
			vh.name = (TextView) convertView.findViewById(R.id.item_home_name);
			vh.time = (TextView) convertView.findViewById(R.id.item_home_time);
			vh.author = (TextView) convertView
					.findViewById(R.id.item_home_author);
			vh.count = (TextView) convertView.findViewById(R.id.item_home_count);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TuijiaData tj = list.get(position);
		// A null entry leaves a recycled row showing its previous contents.
		if (tj != null) {
			Image.img(tj.getImgUrl(), vh.img);
			vh.name.setText(tj.getName());
			vh.time.setText(tj.getCreateTime());
			vh.author.setText("上传者：" + tj.getCreateUser());
			// Labels read 上传者 (uploader) plus the user, and 播放 N 次; for example, a playNo of 12
			// gives 播放12次.
			vh.count.setText("播放" + String.valueOf(tj.getPlayNo()) + "次");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView name;
		TextView time;
		TextView author;
		TextView count;
	}
}
