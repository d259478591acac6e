/*
 * Feeds a list of emoji packages to a list view. Each row is built by
 * SortLayouts.createSortItemView and shows the package cover through ImageLoader and the package
 * name. The adapter works on the caller's list itself, not a copy. addPackage, removePackage and
 * setPackages each call notifyDataSetChanged so an attached list redraws. Rows are recycled
 * through a SortItemHolder stored in the view tag in place of the layout's id map.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.layout.SortLayouts;
import com.ixdetec.bqmmsdk.utils.ImageLoader;

import java.util.List;
import java.util.Map;

public class EmojiPackageAdapter extends BaseAdapter {

	private Context context;

	private List<EmojiPackage> packages;

	/**
	 * Shared across getView calls and reassigned on each one, so it only means something during
	 * the current call.
	 */
	private SortItemHolder holder;

	public EmojiPackageAdapter(List<EmojiPackage> packages,Context context) {
		this.context = context;
		this.packages = packages;
	}

	public List<EmojiPackage> getPackages() {
		return packages;
	}

	/**
	 * Index-based List.remove; an index outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public void removePackage(int index) {
		packages.remove(index);
		notifyDataSetChanged();
	}

	public void addPackage(EmojiPackage emoPackage, int index) {
		// The index may be 0..size inclusive; passing size appends, for example index 3 on a
		// three-item list.
		packages.add(index, emoPackage);
		notifyDataSetChanged();
	}

	public void setPackages(List<EmojiPackage> packages) {
		this.packages = packages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int index, View convertView,ViewGroup parent) {
		
		
		// This holder is only filled when a new view is built; for a recycled view it is replaced
		// by the one read from the tag.
		holder = new SortItemHolder();
		EmojiPackage emoPackage = (EmojiPackage) getItem(index);
		if (convertView == null) {
			convertView =SortLayouts.createSortItemView(context);
			
			Map<String,Integer> kv = (Map<String, Integer>) convertView.getTag();
			
			holder.itemImage = (ImageView) convertView.findViewById(kv.get("sortItemImageView"));
			holder.nameText = (TextView) convertView.findViewById(kv.get("sortItemTextViewName"));
			holder.sortImage = (ImageView) convertView.findViewById(kv.get("sortItemImagesort"));
			holder.splitLine = (TextView) convertView.findViewById(kv.get("sortItemSpliteline"));
			convertView.setTag(holder);
		} else {
			holder = (SortItemHolder) convertView.getTag();
		}
		// The placeholder is named by resource with 0xFFCFCFCF as its colour, and it shows until
		// the cover loads. The Object cast picks the load(Object) overload.
		ImageLoader.with(holder.itemImage).placeholder("bqmm_ui_image_bg", 0xFFCFCFCF)
				.load((Object) emoPackage.getCover());
		
		// A null name skips setText, so the row keeps whatever text it already had.
		if (emoPackage.getName()!=null) {
			holder.nameText.setText(emoPackage.getName());
		}

		return convertView;
	}

	class SortItemHolder {
		ImageView itemImage;
		TextView nameText;
		ImageView sortImage;
		TextView splitLine;
	}

}
