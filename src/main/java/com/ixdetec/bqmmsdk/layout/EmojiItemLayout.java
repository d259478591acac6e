/*
 * Builds grid cell views in code instead of inflating XML. Each factory returns a RelativeLayout
 * of 50 x 60 dp whose children get fixed ids. The root's tag is set to a map from string keys to
 * those ids, so a caller such as EmojiGridAdapter2 can find children with findViewById and then
 * reuse the tag for its own holder.
 */
package com.ixdetec.bqmmsdk.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class EmojiItemLayout {
	@SuppressLint("NewApi")
	public static View createKeyboardImageItem(Context context){
		Map<String, Integer> kvMap = new HashMap<String,Integer>();
		
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// AbsListView.LayoutParams fit a root that is handed to a list or grid view as an item
		// view.
		AbsListView.LayoutParams relativeLayoutLayoutParams = new AbsListView.LayoutParams(DensityUtils.dip2px(50), DensityUtils.dip2px(60));
		relativeLayout.setLayoutParams(relativeLayoutLayoutParams);

			relativeLayout.setGravity(Gravity.CENTER);

		ImageView imgView = new ImageView(context);
		// 1<<28 is 0x10000000 and 1<<25 is 0x02000000, so this id is 0x12000001. The low digit 1,
		// 2 or 3 tells the cells' children apart, and bit 25 keeps them apart from
		// FailedLoadLayout's 0x1000000n ids.
		imgView.setId(1<<28|1<<25|1);
		kvMap.put("keyboardimageview", imgView.getId());
		RelativeLayout.LayoutParams imgViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(30), DensityUtils.dip2px(30));
		imgView.setLayoutParams(imgViewLayoutParams);
		// The rule still takes effect after setLayoutParams because the same params object is
		// changed.
		imgViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgView.setAdjustViewBounds(true);
		imgView.setBackgroundColor(Color.TRANSPARENT);
		imgView.setContentDescription(null);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		relativeLayout.addView(imgView);
		
		
		// Callers read this id map by key, for example "keyboardimageview".
		relativeLayout.setTag(kvMap);
		return relativeLayout;
	}
	
	public static View createUnicodeEmojiItem(Context context){
		Map<String,Integer> kvMap = new HashMap<String,Integer>();
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		AbsListView.LayoutParams relativeLayoutLayoutParams = new AbsListView.LayoutParams(DensityUtils.dip2px(50), DensityUtils.dip2px(60));
		relativeLayout.setLayoutParams(relativeLayoutLayoutParams);

			relativeLayout.setGravity(Gravity.CENTER);

		TextView unfctxt = new TextView(context);

		// Dip units, so the glyph scales with screen density.
		unfctxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

		// Id 0x12000002, stored under "keyboardUnicodeEmojiItemview".
		unfctxt.setId(1<<28|1<<25|2);

		kvMap.put("keyboardUnicodeEmojiItemview", unfctxt.getId());
		RelativeLayout.LayoutParams unfctxtLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		unfctxt.setLayoutParams(unfctxtLayoutParams);
		unfctxtLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		unfctxt.setBackgroundColor(Color.TRANSPARENT);
		unfctxt.setContentDescription(null);
		unfctxt.setTextColor(Color.BLACK);
		relativeLayout.addView(unfctxt);
		
		
		ImageView imgView = new ImageView(context);
		// Id 0x12000003, stored under "keyboardUnicodeImageview".
		imgView.setId(1<<28|1<<25|3);
		kvMap.put("keyboardUnicodeImageview", imgView.getId());
		RelativeLayout.LayoutParams imgViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(30), DensityUtils.dip2px(30));
		imgView.setLayoutParams(imgViewLayoutParams);
		imgViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgView.setAdjustViewBounds(true);
		imgView.setBackgroundColor(Color.TRANSPARENT);
		imgView.setContentDescription(null);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		relativeLayout.addView(imgView);
		// Hidden at first, so a new cell shows the text view until the adapter decides which child
		// to show.
		imgView.setVisibility(View.GONE);
		
		
		relativeLayout.setTag(kvMap);
		return relativeLayout;

	}
}
