/*
 * Feeds a keyboard grid with one image per Emoji. Cells are built by EmojiItemLayout, and their
 * ImageView is cached in a holder kept in the view tag. An entry whose emoji code equals
 * "delete_flag" shows the delete drawable looked up through ResourceHelper instead of a thumbnail.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.layout.EmojiItemLayout;
import com.ixdetec.bqmmsdk.utils.ImageLoader;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 表情adapter
 */
public class EmojiKeyboardAdapter extends BaseAdapter {
	private Context contextKeyboard;
	private List<Emoji> keyboardEmojis;

	/**
	 * @param context   上下文
	 * @param emojiList 表情数据
	 */
	public EmojiKeyboardAdapter(Context context,
			Collection<Emoji> emojiList) {
		this.contextKeyboard = context;
		// The collection passed in must actually be a List; any other Collection makes this cast
		// throw ClassCastException.
		this.keyboardEmojis = (List<Emoji>) emojiList;
	}

	@Override
	public int getCount() {
		return keyboardEmojis.size();
	}

	@Override
	public Object getItem(int index) {
		return keyboardEmojis.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		EmojiKeyboardViewHolder emojiKeyboardViewHolder ;
		if (view == null) {
			// create the view and set the holder in its tag
			view = EmojiItemLayout.createKeyboardImageItem(contextKeyboard);
			@SuppressWarnings("unchecked")
			Map<String, Integer> tags = (Map<String, Integer>) view.getTag();
			emojiKeyboardViewHolder = new EmojiKeyboardViewHolder();
			emojiKeyboardViewHolder.imageView = (ImageView) view.findViewById(tags.get("keyboardimageview"));
			// Replaces the factory's name-to-id map with the holder, so recycled views can be cast
			// straight to EmojiKeyboardViewHolder.
			view.setTag(emojiKeyboardViewHolder);
		} else {
			// get holder from the view tag
			emojiKeyboardViewHolder = (EmojiKeyboardViewHolder) view.getTag();
		}
		// Reloaded on every bind, so a recycled cell shows this position's image; TextUtils.equals
		// accepts a null emoji code, which simply takes the thumbnail path.
		ImageLoader.with(emojiKeyboardViewHolder.imageView).load(TextUtils.equals(keyboardEmojis.get(index).getEmoCode(), "delete_flag")?ResourceHelper.getResourceId("drawable","bqmm_emoji_delete_img"):keyboardEmojis.get(index).getThumbail());
		return view;
	}

	private static class EmojiKeyboardViewHolder {
		ImageView imageView;
	}
}
