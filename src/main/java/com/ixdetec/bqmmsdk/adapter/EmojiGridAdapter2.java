/*
 * Turns a list of emoji entries into grid cells built by EmojiItemLayout.createUnicodeEmojiItem.
 * Each cell holds a text view and an image view. The entry whose code is "delete_flag" shows only
 * the delete image. Every other entry shows its code as text, with emoji spans applied when BQMM
 * has a unicode emoji provider. Cells are recycled through a holder kept in the view tag, which
 * replaces the id map the layout factory put there.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.layout.EmojiItemLayout;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.utils.EmojiSpanUtils;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EmojiGridAdapter2 extends BaseAdapter {
	private Context context;

	private List<Emoji> emojis;

	public EmojiGridAdapter2(Context context, Collection<Emoji> emojis) {
		this.context = context;
		// This is a cast, not a copy: the collection passed in must really be a List or this
		// throws ClassCastException, and later changes to it show through getCount and getView.
		this.emojis = (List<Emoji>) emojis;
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
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		EmojiItemHolder holder;
		if (convertView == null) {
			convertView = EmojiItemLayout.createUnicodeEmojiItem(context);

			// A freshly built cell carries a map from string keys to child ids as its tag; it has
			// to be read here, before the tag is overwritten below.
			@SuppressWarnings("unchecked")
			Map<String, Integer> kv = (Map<String, Integer>) convertView.getTag();

			holder = new EmojiItemHolder();
			holder.textView = (TextView) convertView
					.findViewById(kv.get("keyboardUnicodeEmojiItemview"));
			holder.deleteImage = (ImageView) convertView
					.findViewById(kv.get("keyboardUnicodeImageview"));
			// The holder replaces the id map in the tag, so recycled views reach the else branch
			// and cast the tag straight to EmojiItemHolder.
			convertView.setTag(holder);
		} else {
			holder = (EmojiItemHolder) convertView.getTag();
		}
		// "delete_flag" marks the delete key. getEmoCode must not return null here, or equals
		// throws NullPointerException.
		if (emojis.get(index).getEmoCode().equals("delete_flag")) {
			holder.deleteImage.setVisibility(View.VISIBLE);
			// Both visibilities are set in each branch because a recycled cell may last have shown
			// the other kind of entry.
			holder.textView.setVisibility(View.GONE);

			Drawable deleteBtn = ResourceHelper.getDrawable("bqmm_emoji_delete_img", (Drawable) null);

			holder.deleteImage.setImageDrawable(deleteBtn);

		} else {
			holder.deleteImage.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
			if (BQMM.getInstance().getUnicodeEmojiProvider() != null) {
				String untfStr = emojis.get(index).getEmoCode();
				SpannableStringBuilder testSsb = new SpannableStringBuilder(
						untfStr);
				// The spans are added to the builder with the text view's paint before it becomes
				// the text; the return value is not used.
				EmojiSpanUtils.applyEmojiSpans(testSsb, holder.textView.getPaint());
				holder.textView.setText(testSsb);
			} else {
				holder.textView.setText(emojis.get(index).getEmoCode());
			}
		}
		return convertView;
	}

	private static class EmojiItemHolder {
		ImageView deleteImage;
		TextView textView;
	}
}
