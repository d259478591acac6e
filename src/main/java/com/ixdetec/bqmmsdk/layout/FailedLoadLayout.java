/*
 * Builds a load-failure view in code: a vertical, centred LinearLayout that fills its parent and
 * holds an image from assets, an error message and a reload button. Text, colours and sizes come
 * from ResourceHelper by name, each with a default. The ids of the root and its three children are
 * stored in a map set as the root's tag, so callers can find each part, such as the button, by its
 * string key.
 */
package com.ixdetec.bqmmsdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.resourceutil.ResourceKeys;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class FailedLoadLayout {
	public static View createFailedLoadView(Context context)
	{
		Map<String, Integer> kvMap = new HashMap<String, Integer>();
		LinearLayout linear = new LinearLayout(context);
		// 1<<28|1 is 0x10000001 and the children use 2 to 4. Bit 25 is clear, so these differ from
		// EmojiItemLayout's 0x1200000n ids.
		linear.setId(1 << 28 | 1);
		kvMap.put("failedloadlayout", linear.getId());
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linear.setLayoutParams(linearParams);
		linear.setGravity(Gravity.CENTER);

		linear.setOrientation(LinearLayout.VERTICAL);

		ImageView imageView = new ImageView(context);
		imageView.setId(1<<28|2);
		kvMap.put("failedimage",imageView.getId());
		// A fixed 120 x 90 dp box, converted to pixels by DensityUtils.
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
				DensityUtils.dip2px(120f),
				DensityUtils.dip2px(90f));

		imageView.setLayoutParams(imageLayoutParams);
		
		// If the asset is missing, loadAssetDrawable still returns a drawable, but it has no
		// bitmap.
		imageView.setBackgroundDrawable(DrawableFactory.loadAssetDrawable("bqmm_failload.png", context));
		
		linear.addView(imageView);
		
		TextView textView = new TextView(context);
		textView.setId(1<<28|3);
		kvMap.put("failedtext", textView.getId());
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(DensityUtils.dip2px(5f),DensityUtils.dip2px(5f),DensityUtils.dip2px(5f),DensityUtils.dip2px(5f));
		textView.setLayoutParams(textLayoutParams);
		textView.setGravity(Gravity.CENTER);
		
		textView.setTextColor(ResourceHelper.getColor("bqmm_shop_network_error_text_color", Color.rgb(188, 188, 188)));
		
		// COMPLEX_UNIT_PX uses the value as raw pixels, so the fallback 18 is not scaled by screen
		// density.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension("bqmm_shop_network_error_text_size", 18));
		
		// The empty array passes no format arguments to the string lookup.
		textView.setText(ResourceHelper.getString("bqmm_shop_network_error_text", ResourceKeys.DefaultTexts.SHOP_NETWORK_ERROR, new Object[0]));
		
		linear.addView(textView);
		
		Button reqBtn = new Button(context);
		reqBtn.setId(1<<28|4);
		kvMap.put("failedbutton", reqBtn.getId());
		LinearLayout.LayoutParams reqBtnLayoutParams = new LinearLayout.LayoutParams(
				DensityUtils.dip2px(80f),
				DensityUtils.dip2px(45f));
		reqBtnLayoutParams.setMargins(DensityUtils.dip2px(5f), DensityUtils.dip2px(10f), DensityUtils.dip2px(5f), DensityUtils.dip2px(5f));
		reqBtn.setLayoutParams(reqBtnLayoutParams);
		reqBtn.setGravity(Gravity.CENTER);
		//重新加载按钮字体颜色
		reqBtn.setTextColor(ResourceHelper.getColor("bqmm_reload_button_text_color",Color.rgb(54, 202, 182)));


		//重新加载按钮 背景颜色
		reqBtn.setBackgroundColor(ResourceHelper.getColor("bqmm_reload_button_background_color",Color.WHITE));
		// This replaces the colour background set just above with the reload selector: transparent
		// with a 1 px border normally, and the 0x6633b6e5 highlight when pressed or focused.
		reqBtn.setBackgroundDrawable(DrawableFactory.createReloadButtonBackground(context));

		reqBtn.setText(ResourceHelper.getString("bqmm_reload_button_text", ResourceKeys.DefaultTexts.RELOAD_BUTTON, new Object[0]));

		// Also raw pixels, so the fallback 14 is not density-scaled.
		reqBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension("bqmm_reload_button_text_size", 14));

		linear.addView(reqBtn);
		// Callers look up "failedloadlayout", "failedimage", "failedtext" or "failedbutton" in
		// this map to get the child ids.
		linear.setTag(kvMap);
		return linear;
	}
	
}
