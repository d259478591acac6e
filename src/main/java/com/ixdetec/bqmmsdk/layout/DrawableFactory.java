/*
 * Static helpers that build drawables in code: one asset bitmap loader and several state
 * selectors. Most selectors combine GradientDrawables into a StateListDrawable. A
 * StateListDrawable uses the first entry whose states all match the view, so entry order decides
 * which drawable wins. Colours and images are fetched from ResourceHelper by name, each with a
 * fallback value.
 */
package com.ixdetec.bqmmsdk.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;

import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;

public class DrawableFactory {

	/**
	 * If the asset cannot be opened, the stack trace is printed and a BitmapDrawable over a null
	 * bitmap is returned instead of null. decodeStream also yields null for data it cannot decode.
	 */
	public static Drawable loadAssetDrawable( String fileName,Context context) {
		Bitmap bm = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BitmapDrawable(bm);	
	}

	/**
	 * Disabled and enabled states get a transparent fill, a 5 px corner radius and a 1 px border
	 * whose colour falls back to 0xffbcbcbc. Focused and pressed states get a flat fill
	 * 0x6633b6e5, whose alpha is 0x66 (102 of 255, about 40%), with no border or radius.
	 */
	public static StateListDrawable createDeleteButtonBackground() {
		GradientDrawable unableDrawable = new GradientDrawable();
		unableDrawable.setColor(Color.TRANSPARENT);
		unableDrawable.setCornerRadius(5);

		GradientDrawable highlightDrawable = new GradientDrawable();
		highlightDrawable.setColor(0x6633b6e5);

		GradientDrawable ableDrawable = new GradientDrawable();
		ableDrawable.setColor(Color.TRANSPARENT);
		ableDrawable.setCornerRadius(5);

		// El color del botó esborrar.
		unableDrawable.setStroke(1, ResourceHelper.getColor("bqmm_delete_button_border_color",0Xffbcbcbc));
		ableDrawable.setStroke(1, ResourceHelper.getColor("bqmm_delete_button_border_color",0Xffbcbcbc));

		StateListDrawable deleteBtnBackground = new StateListDrawable();

		// Enabled is listed last on purpose. An enabled and pressed button matches the pressed
		// entry first and shows the highlight; only when neither focused nor pressed does it fall
		// through to the plain enabled look.
		deleteBtnBackground.addState(new int[] { -android.R.attr.state_enabled }, unableDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_focused }, highlightDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_pressed }, highlightDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_enabled }, ableDrawable);
		return deleteBtnBackground;
	}

	/**
	 * Each gradient has equal start and end colours, so it is a solid fill. Checked, focused,
	 * selected and pressed all give 0xFFefefef, and plain enabled gives white. Each state gets its
	 * own drawable instance.
	 */
	public static StateListDrawable createCheckableBackground(Context context) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_checked }, 
				new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFefefef, 0xFFefefef }));
		selector.addState(new int[] { android.R.attr.state_focused }, 
				new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFefefef, 0xFFefefef }));
		selector.addState(new int[] { android.R.attr.state_selected }, 
				new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFefefef, 0xFFefefef }));
		selector.addState(new int[] { android.R.attr.state_pressed }, 
				new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFefefef, 0xFFefefef }));
		selector.addState(new int[] { android.R.attr.state_enabled }, 
				new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFffffff, 0xFFffffff }));
		return selector;
	}

	/**
	 * A checked view shows the selected image and any other enabled view shows the normal one. A
	 * view that is disabled and unchecked matches neither entry.
	 */
	public static Drawable createPointSelector() {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_checked }, 
				ResourceHelper.getDrawable("bqmm_point_selected",(Drawable) null));
		selector.addState(new int[] { android.R.attr.state_enabled }, 
				ResourceHelper.getDrawable("bqmm_point_normal",(Drawable) null));
		return selector;
	}

	/**
	 * No border or radius here: focus or press shows the 0x6633b6e5 highlight, and plain enabled
	 * is transparent.
	 */
	public static StateListDrawable createPressedBackground(Context context) {
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(0x6633b6e5);

		GradientDrawable notPressedDrawable = new GradientDrawable();
		notPressedDrawable.setColor(Color.TRANSPARENT);

		StateListDrawable enableBtnBackground = new StateListDrawable();
		enableBtnBackground.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
		enableBtnBackground.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		enableBtnBackground.addState(new int[] { android.R.attr.state_enabled }, notPressedDrawable);
		return enableBtnBackground;
	}

	/**
	 * Same state order and highlight as the delete button background, but with no corner radius or
	 * border.
	 */
	public static StateListDrawable createKeyboardBackground(Context context) {
		GradientDrawable unableDrawable = new GradientDrawable();
		unableDrawable.setColor(Color.TRANSPARENT);

		GradientDrawable highlightDrawable = new GradientDrawable();
		int color = 0x6633b6e5;
		highlightDrawable.setColor(color);

		GradientDrawable ableDrawable = new GradientDrawable();
		ableDrawable.setColor(Color.TRANSPARENT);

		StateListDrawable deleteBtnBackground = new StateListDrawable();

		deleteBtnBackground.addState(new int[] { -android.R.attr.state_enabled }, unableDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_focused }, highlightDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_pressed }, highlightDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_enabled }, ableDrawable);
		return deleteBtnBackground;
	}

	/**
	 * Same shape and state order as the delete button background; only the border colour key
	 * differs.
	 */
	public static StateListDrawable createReloadButtonBackground(Context context) {
		GradientDrawable unableDrawable = new GradientDrawable();
		unableDrawable.setColor(Color.TRANSPARENT);
		unableDrawable.setCornerRadius(5);

		GradientDrawable highlightDrawable = new GradientDrawable();
		highlightDrawable.setColor(0x6633b6e5);

		GradientDrawable ableDrawable = new GradientDrawable();
		ableDrawable.setColor(Color.TRANSPARENT);
		ableDrawable.setCornerRadius(5);

		//重新加载按钮颜色
		unableDrawable.setStroke(1, ResourceHelper.getColor("bqmm_reload_button_border_color",0Xffbcbcbc));
		ableDrawable.setStroke(1, ResourceHelper.getColor("bqmm_reload_button_border_color",0Xffbcbcbc));

		StateListDrawable deleteBtnBackground = new StateListDrawable();

		deleteBtnBackground.addState(new int[] { -android.R.attr.state_enabled }, unableDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_focused }, highlightDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_pressed }, highlightDrawable);
		deleteBtnBackground.addState(new int[] { android.R.attr.state_enabled }, ableDrawable);
		return deleteBtnBackground;
	}

	
	/**
	 * Only the four highlight states are added, using a grey 0x66bcbcbc. A view that is in none of
	 * those states matches no entry.
	 */
	public static StateListDrawable createLongPressBackground(Context context) {
		GradientDrawable unableDrawable = new GradientDrawable();
		unableDrawable.setColor(Color.TRANSPARENT);
		unableDrawable.setCornerRadius(5);

		GradientDrawable highlightDrawable = new GradientDrawable();
		
				highlightDrawable.setColor(0x66bcbcbc);

		GradientDrawable ableDrawable = new GradientDrawable();
		ableDrawable.setColor(Color.TRANSPARENT);
		ableDrawable.setCornerRadius(5);

		StateListDrawable deleteBtnBackground = new StateListDrawable();
		deleteBtnBackground.addState(new int[] {

		android.R.attr.state_focused }, highlightDrawable);
		deleteBtnBackground.addState(new int[] {

		android.R.attr.state_pressed }, highlightDrawable);
		deleteBtnBackground.addState(new int[] {

		android.R.attr.state_long_pressable }, highlightDrawable);
		deleteBtnBackground.addState(new int[] {

		android.R.attr.state_selected }, highlightDrawable);
		
		return deleteBtnBackground;
	}

}
