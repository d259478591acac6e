/*
 * Fills a picture grid from a list of ShowPic entries. A cell is inflated from item_image_grid
 * only when the grid offers no view to reuse, and every bind hands the entry's picture URL and the
 * cell's ImageView to Image.img.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.entivity.ShowPic;
import com.lannetix.imgLoder.Image;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 秀场信息的图片九宫格
 */
public class ShowPicAdapter extends BaseAdapter {
	private Context context;
	private List<? extends ShowPic> list;

	public ShowPicAdapter(Context context, List<? extends ShowPic> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so an adapter built with null shows an empty grid.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, null);
		}
		Image.img(list.get(position).getPicUrl(), (ImageView) convertView.findViewById(R.id.iv_grid_image));
		return convertView;
	}
}
