/*
 * Shows emoji thumbnails in square EmojiCellView cells and tracks which ones loaded. A selected
 * list runs parallel to emojis and starts all false. Each bind hands ImageLoader a CheckRunnable
 * and an UncheckRunnable for that position, so a successful load sets its flag true and a failure
 * sets it false. getItemId exposes the flag: it returns the position when the image loaded and -1
 * otherwise.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.utils.ImageLoader;
import com.ixdetec.bqmmsdk.widget.EmojiCellView;

import java.util.ArrayList;
import java.util.List;

public class SelectableEmojiAdapter extends BaseAdapter {
	private List<Emoji> emojis;
	List<Boolean> selected;

	/**
	 * Create adapter
	 *
	 * @param newEmojis
	 *            thumbnail images
	 */
	public SelectableEmojiAdapter(List<Emoji> newEmojis) {
		this.emojis = newEmojis;
		// The flag list is sized only here, so the emoji list must not grow afterwards, or later
		// set and get calls go out of range.
		this.selected = new ArrayList<Boolean>(emojis.size());
		for (int i = 0; i < emojis.size(); i++) {
			this.selected.add(false);
		}

	}

	/**
	 * Show Image
	 *
	 * @param index
	 *            position
	 * @param item
	 *            view for the item
	 */
	public void bindView(int index, EmojiCellView item) {
		item.setEmojiText(emojis.get(index).getEmoText());
		item.reset();
		ImageLoader.with(item.getImageView()).progressView(item.getProgressView()).onSuccess(new CheckRunnable(this, index)).onFailure(new UncheckRunnable(this, index)).load(emojis.get(index).getThumbail());
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (selected.get(position)) {
			return position;
		} else {
			return -1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pad = 5;
		final int localSize = 80;
		View view = null;
		EmojiCellView item;
		if (convertView == null) {
			item = new EmojiCellView(parent.getContext());
			// Each cell is square: 80 plus 5 padding on both sides gives 90 dp, converted to
			// pixels by DensityUtils.dip2px.
			int emojiSize = DensityUtils.dip2px(localSize + pad * 2);
			item.setLayoutParams(new AbsListView.LayoutParams(emojiSize, emojiSize));
			view = item;
		} else {
			view = convertView;
			item = (EmojiCellView) convertView;
		}

		bindView(position, item);
		return view;
	}
}
