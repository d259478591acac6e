/*
 * Builds the keyboard's views in code and returns each root tagged with a map from string keys to
 * fixed view ids, so a child can be found later with getTag and findViewById. createKeyboardView
 * stacks, inside one RelativeLayout, a content area with a ViewPager, a centred GIF view and a
 * hidden error view, then a 1px line, then a 40dp tab bar at the bottom with a store button on the
 * left and a tab strip beside it. createTabItemView makes a 60x40dp cell with a centred 30x30dp
 * icon, the same size as the store button. createFragmentView layers a pager with a bottom
 * RadioGroup, a hidden download overlay, a hidden GIF view and a hidden error view in one
 * FrameLayout. createRecommendView places a 120dp image beside a name and a download button.
 */
package com.ixdetec.bqmmsdk.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.ui.keyboard.PagerTabStrip;
import com.ixdetec.bqmmsdk.ui.store.ErrorLayout;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.GifMovieView;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class KeyboardLayouts {

	/**
	 * Vertical order comes from RelativeLayout rules, not add order: the tab bar is pinned to the
	 * bottom, the dark 1px line is ABOVE the tab bar, and the content box is ABOVE that line, so
	 * the content takes whatever height is left. Each rule reads an anchor's id when the rule is
	 * built, so an anchor's setId must come before any addRule that names it.
	 */
	@SuppressLint("NewApi")
	public static View createKeyboardView(Context context){
		Map<String, Object> viewResource = new HashMap<String, Object>();

        //上层布局
        RelativeLayout keyboardRelativeLayoutBox = new RelativeLayout(context);
        // The root's own id goes into its tag map too; as with every entry, setId comes first,
        // because the map keeps the value getId returns at the time of the put.
        keyboardRelativeLayoutBox.setId(335544327);
        viewResource.put("keyboardRelativeLayoutBox", keyboardRelativeLayoutBox.getId());
        LayoutParams LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        keyboardRelativeLayoutBox.setLayoutParams(LayoutParams);

        {
            // A light 1px line across the root's top edge; the 0xaa alpha makes it partly
            // transparent. It is added first, so any later child that overlaps it is drawn above
            // it.
            TextView textViewBottomSplitLine = new TextView(context);
            RelativeLayout.LayoutParams LayoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            textViewBottomSplitLine.setBackgroundColor(0xaabcbcbc);
            LayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                    keyboardRelativeLayoutBox.getId());
            textViewBottomSplitLine.setLayoutParams(LayoutParams1);
            keyboardRelativeLayoutBox.addView(textViewBottomSplitLine);
        }

        // tab布局
        RelativeLayout keyboardRelativeLayoutBoxTab = new RelativeLayout(context);
        keyboardRelativeLayoutBoxTab.setId(335544329);
        viewResource.put("keyboardRelativeLayoutBoxTab", keyboardRelativeLayoutBoxTab.getId());
        // The 40dp height matches the store button and the tab strip, so all three share one row.
        // The bar is pinned to the parent's bottom, and the dark line is positioned relative to
        // this bar's id, which is set just above.
        RelativeLayout.LayoutParams LayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(40));
        LayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardRelativeLayoutBoxTab.setLayoutParams(LayoutParams2);
        keyboardRelativeLayoutBoxTab.setBackgroundColor(ResourceHelper.getColor("bqmm_tab_background_color", 0x22BCBCBC));
        keyboardRelativeLayoutBox.addView(keyboardRelativeLayoutBoxTab);

        // 商店按钮
        RelativeLayout keyboardButtonStore = new RelativeLayout(context);
        keyboardButtonStore.setId(335544321);
        viewResource.put("keyboardButtonStore", keyboardButtonStore.getId());
        // A 60x40dp cell pinned to the left of the tab bar, with a 25x25dp icon centred in it; the
        // tab row is placed RIGHT_OF this id, so the id is set before that rule is built.
        RelativeLayout.LayoutParams LayoutPars3 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(60), DensityUtils.dip2px(40));
        LayoutPars3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        keyboardButtonStore.setLayoutParams(LayoutPars3);

        ImageView imageViewInStoreButton = new ImageView(context);
        RelativeLayout.LayoutParams LayoutPars4 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(25), DensityUtils.dip2px(25));
        LayoutPars4.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewInStoreButton.setLayoutParams(LayoutPars4);
        imageViewInStoreButton.setBackgroundDrawable(ResourceHelper.getDrawable("bqmm_keyboard_store_bg", (Drawable) null));
        keyboardButtonStore.addView(imageViewInStoreButton);
        keyboardRelativeLayoutBoxTab.addView(keyboardButtonStore);

        {
            // Wraps a 1px vertical divider and the tab strip in a horizontal row placed RIGHT_OF
            // the store button, so the divider separates the button from the tabs. Color 0 gives
            // the row a fully transparent background.
            LinearLayout layoutRany = new LinearLayout(context);
            layoutRany.setBackgroundColor(0);
            layoutRany.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams LayoutPars5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutPars5.addRule(RelativeLayout.RIGHT_OF, keyboardButtonStore.getId());
            layoutRany.setLayoutParams(LayoutPars5);

            TextView textViewLeftSplitLine = new TextView(context);
            RelativeLayout.LayoutParams LayoutPars6 = new RelativeLayout.LayoutParams(1,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            textViewLeftSplitLine.setBackgroundColor(0xffBCBCBC);
            LayoutPars6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textViewLeftSplitLine.setLayoutParams(LayoutPars6);
            layoutRany.addView(textViewLeftSplitLine);

            //emoji表情tab滚动条
            PagerTabStrip pagerSlidingTabStrip = new PagerTabStrip(context);
            LinearLayout.LayoutParams LayoutPars7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(40));
            pagerSlidingTabStrip.setId(335544322);
            viewResource.put("pagerSlidingTabStrip", pagerSlidingTabStrip.getId());
            pagerSlidingTabStrip.setVisibility(View.VISIBLE);
            pagerSlidingTabStrip.setBackgroundColor(0);
            // Background, indicator and underline are all given color 0, which is fully
            // transparent, so no bar, indicator or underline color is painted over the tab bar's
            // own background.
            pagerSlidingTabStrip.setIndicatorColor(0);
            pagerSlidingTabStrip.setShouldExpand(true);
            pagerSlidingTabStrip.setTextSize(DensityUtils.dip2px(14));
            pagerSlidingTabStrip.setUnderlineColor(0);
            pagerSlidingTabStrip.setLayoutParams(LayoutPars7);

            layoutRany.addView(pagerSlidingTabStrip);
            keyboardRelativeLayoutBoxTab.addView(layoutRany);
        }

        TextView textViewBottomSplitLine = new TextView(context);
        textViewBottomSplitLine.setId(335544328);
        viewResource.put("textViewBottomSplitLine", textViewBottomSplitLine.getId());
        RelativeLayout.LayoutParams LayoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        textViewBottomSplitLine.setBackgroundColor(0xff5f5f5f);
        // This line sits ABOVE the tab bar, and the content box is in turn placed ABOVE this line;
        // its id is set above so that LayoutParams4 can refer to it.
        LayoutParams3.addRule(RelativeLayout.ABOVE, keyboardRelativeLayoutBoxTab.getId());
        textViewBottomSplitLine.setLayoutParams(LayoutParams3);
        keyboardRelativeLayoutBox.addView(textViewBottomSplitLine);

        // 新表情tip
        ImageView imageViewEmoji = new ImageView(context);
        imageViewEmoji.setId(335544323);
        viewResource.put("keyboardImageViewEmojiNew", imageViewEmoji.getId());
        RelativeLayout.LayoutParams LayoutPars8 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(30), DensityUtils.dip2px(30));
        LayoutPars8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        LayoutPars8.addRule(RelativeLayout.ALIGN_TOP);
        imageViewEmoji.setLayoutParams(LayoutPars8);
        // A 30x30dp marker that starts hidden. It is added to the tab bar after the store button
        // and the tab row, so when shown it is drawn above the store button, because later
        // children of a RelativeLayout draw on top.
        imageViewEmoji.bringToFront();
        imageViewEmoji.setVisibility(View.GONE);
        imageViewEmoji.setBackgroundDrawable(DrawableFactory.loadAssetDrawable("bqmm_newemojitip.png", context));
        keyboardRelativeLayoutBoxTab.addView(imageViewEmoji);

        // emoji 布局
        RelativeLayout keyboardRelativeLayoutBox1 = new RelativeLayout(context);
        // The content box spans the full width; its bottom is ABOVE the dark line, and with no top
        // rule its top is the root's top. The pager, GIF view and error view inside it overlap,
        // with each later one drawn on top.
        RelativeLayout.LayoutParams LayoutParams4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams4.addRule(RelativeLayout.ABOVE, textViewBottomSplitLine.getId());
        keyboardRelativeLayoutBox1.setLayoutParams(LayoutParams4);
        keyboardRelativeLayoutBox.addView(keyboardRelativeLayoutBox1);

        ViewPager keyboardParentViewPager = new ViewPager(context);
        keyboardParentViewPager.setId(335544324);
        viewResource.put("keyboardParentViewPager", keyboardParentViewPager.getId());
        RelativeLayout.LayoutParams LayoutParams5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        LayoutParams5.addRule(RelativeLayout.CENTER_VERTICAL);
        keyboardParentViewPager.setLayoutParams(LayoutParams5);
        keyboardRelativeLayoutBox1.addView(keyboardParentViewPager);


        // gif加载布局
        GifMovieView keyboardGifMovieViewProgress = new GifMovieView(context);
        RelativeLayout.LayoutParams LayoutParams6 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        keyboardGifMovieViewProgress.setId(335544325);
        viewResource.put("keyboardGifMovieViewProgress", keyboardGifMovieViewProgress.getId());
        // The GIF view wraps its content and is centred in the content box; because it is added
        // after the pager, it is drawn above the pager.
        LayoutParams6.addRule(RelativeLayout.CENTER_IN_PARENT);
        keyboardGifMovieViewProgress.setLayoutParams(LayoutParams6);
        keyboardRelativeLayoutBox1.addView(keyboardGifMovieViewProgress);

        //网络异常布局
        ErrorLayout keyboardErrorLayout = new ErrorLayout(context);
        keyboardErrorLayout.setId(10000031);
        viewResource.put("keyboardErrorLayout", keyboardErrorLayout.getId());
        LayoutParams LayoutParams7 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        keyboardErrorLayout.setLayoutParams(LayoutParams7);
        // Added last to the content box and starting GONE, so when made VISIBLE it covers both the
        // pager and the GIF view.
        keyboardErrorLayout.setVisibility(View.GONE);
        keyboardRelativeLayoutBox1.addView(keyboardErrorLayout);

        // The tag is set only after every put, so the map already holds all of its keys when the
        // root is returned.
        keyboardRelativeLayoutBox.setTag(viewResource);
        return keyboardRelativeLayoutBox;
	}
	
	/**
	 * Builds one tab cell: 60x40dp, the same size as the store button, with a 30x30dp icon centred
	 * in it. Plain ViewGroup.LayoutParams leave conversion to whatever parent receives the cell.
	 * Zero padding lets CENTER_IN_PARENT centre the icon in the whole cell, and the pressed-state
	 * background comes from DrawableFactory.
	 */
	@SuppressLint("NewApi")
	public static View createTabItemView(Context context){
		
		Map<String, Object> viewResource = new HashMap<String, Object>();
		
		RelativeLayout tabItemRelativeLayout = new RelativeLayout(context);
		tabItemRelativeLayout.setId(352321537);
        viewResource.put("tabItemRelativeLayout", tabItemRelativeLayout.getId());
		ViewGroup.LayoutParams LayoutParams = new ViewGroup.LayoutParams(
				DensityUtils.dip2px(60), DensityUtils.dip2px(40));
		tabItemRelativeLayout.setPadding(0, 0, 0, 0);

		tabItemRelativeLayout
				.setBackgroundDrawable(DrawableFactory.createPressedBackground(context));
		tabItemRelativeLayout.setLayoutParams(LayoutParams);

		ImageView tabItemImageView = new ImageView(context);
		tabItemImageView.setId(352321538);
        viewResource.put("tabItemImageView", tabItemImageView.getId());
		RelativeLayout.LayoutParams LayoutParams1 = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(30), DensityUtils.dip2px(30));
		LayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		tabItemImageView.setLayoutParams(LayoutParams1);

		tabItemRelativeLayout.addView(tabItemImageView);
		tabItemRelativeLayout.setTag(viewResource);
		return tabItemRelativeLayout;
	}
	
	/**
	 * A FrameLayout stacks its children in add order, with later ones on top: first the pager
	 * area, then the download overlay, then a GIF view, then the error view. Only the pager area
	 * starts visible; the other three start GONE, so each one covers what is below it only after
	 * it is shown.
	 */
	public static View createFragmentView(Context context){
		Map<String, Object> viewResource = new HashMap<String, Object>();
		
		FrameLayout expressionFragmentFrameLayout = new FrameLayout(context);
		LayoutParams LayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		expressionFragmentFrameLayout.setLayoutParams(LayoutParams);

		// This FrameLayout holds the pager box and, drawn over it, a full-size RelativeLayout
		// carrying the RadioGroup; its background color is looked up from ResourceHelper by name.
		FrameLayout emptyLayout = new FrameLayout(context);
		LayoutParams LayoutParams1 = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emptyLayout.setLayoutParams(LayoutParams1);
		emptyLayout.setBackgroundColor(ResourceHelper.getColor("bqmm_keyboard_background_color", 0x22BCBCBC));

		RelativeLayout fragmentRelativeLayoutBox = new RelativeLayout(context);
		LinearLayout.LayoutParams LayoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
		LayoutParams2.weight = 1;
		fragmentRelativeLayoutBox.setLayoutParams(LayoutParams2);

		ViewPager fragmentChildViewPager = new ViewPager(context);
		fragmentChildViewPager.setId(369098753);
        viewResource.put("fragmentChildViewPager", fragmentChildViewPager.getId());
		RelativeLayout.LayoutParams LayoutParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		fragmentChildViewPager.setLayoutParams(LayoutParams3);
		fragmentRelativeLayoutBox.addView(fragmentChildViewPager);

		emptyLayout.addView(fragmentRelativeLayoutBox);

		// A second full-size RelativeLayout, added after the pager box, so the RadioGroup it holds
		// is drawn over the pager: 15dp high, centred horizontally and 5dp above the bottom edge.
		// No radio buttons are added to the group here.
		RelativeLayout fragmentRelativeLayouBox = new RelativeLayout(context);
		fragmentRelativeLayouBox.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        RadioGroup fragmentRadioGroup = new RadioGroup(context);
		fragmentRadioGroup.setId(369098754);
        viewResource.put("fragmentRadioGroup", fragmentRadioGroup.getId());
		RelativeLayout.LayoutParams LayoutParams4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(15));
		LayoutParams4.setMargins(0, 0, 0, DensityUtils.dip2px(5));
		LayoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
        LayoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		fragmentRadioGroup.setGravity(RelativeLayout.CENTER_HORIZONTAL);
		fragmentRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		fragmentRadioGroup.setLayoutParams(LayoutParams4);
		fragmentRelativeLayouBox.addView(fragmentRadioGroup);
		emptyLayout.addView(fragmentRelativeLayouBox);
		expressionFragmentFrameLayout.addView(emptyLayout);

		LinearLayout fragmentPreloadLinearLayout = new LinearLayout(context);
		fragmentPreloadLinearLayout.setId(369098755);
        viewResource.put("fragmentPreloadLinearLayout", fragmentPreloadLinearLayout.getId());
		fragmentPreloadLinearLayout.setBackgroundColor(ResourceHelper.getColor("bqmm_preload_covered_layout_background_color",0x88000000));
		fragmentPreloadLinearLayout.setGravity(Gravity.CENTER);
		fragmentPreloadLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// setClickable(true) makes the overlay consume touches, so while it is visible, taps do
		// not reach the pager beneath it. Its gravity centres its vertical column of name text and
		// button.
		fragmentPreloadLinearLayout.setClickable(true);
		fragmentPreloadLinearLayout.setVisibility(View.GONE);

		{
			TextView textView = new TextView(context);
			textView.setId(369098756);
            viewResource.put("fragmentTextViewPreloadName", textView.getId());
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textView.setTextColor(ResourceHelper.getColor("bqmm_preload_package_name_text_color",0xFFFFFFFF));
			// COMPLEX_UNIT_PX means the value from getDimension is used directly as pixels, with
			// no further sp scaling.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension("bqmm_preload_package_name_text_size", 18));
			fragmentPreloadLinearLayout.addView(textView);

			DownloadButton fragmentButtonPreloadDownLoad = new DownloadButton(context);
			LinearLayout.LayoutParams LayoutParams5 = new LinearLayout.LayoutParams(
					DensityUtils.dip2px(80), DensityUtils.dip2px(35));
			fragmentButtonPreloadDownLoad.setId(369098757);
            viewResource.put("fragmentButtonPreloadDownLoad", fragmentButtonPreloadDownLoad.getId());
			// The 80x35dp button sits 30dp below the name text in the centred column.
			LayoutParams5.setMargins(0, DensityUtils.dip2px(30), 0, 0);
			fragmentButtonPreloadDownLoad.setGravity(Gravity.CENTER);
			fragmentButtonPreloadDownLoad.setTextColor(ResourceHelper.getColor("bqmm_preload_button_text_color_download", 0xffffffff));
			fragmentButtonPreloadDownLoad.setDownloadingTextColor(ResourceHelper.getColor("bqmm_preload_button_text_color_downloading", 0xffffffff));
			fragmentButtonPreloadDownLoad.setBorderColor(ResourceHelper.getColor("bqmm_preload_button_border_color", 0xffffffff));
			fragmentButtonPreloadDownLoad.setProgressColor(ResourceHelper.getColor("bqmm_preload_button_progress_color",0xff36CAB6));
			fragmentButtonPreloadDownLoad.setBackgroundColor(ResourceHelper.getColor("bqmm_preload_button_background_color", 0x00000000));
			fragmentButtonPreloadDownLoad.setProgressBackgroundColor(ResourceHelper.getColor("bqmm_preload_button_progress_background_color",
                    0x00000000));
			fragmentButtonPreloadDownLoad.setBorderWidth(2.0F);
			fragmentButtonPreloadDownLoad.setBackgroundDrawable(DrawableFactory
					.createKeyboardBackground(context));

			fragmentButtonPreloadDownLoad.setLayoutParams(LayoutParams5);
			fragmentPreloadLinearLayout.addView(fragmentButtonPreloadDownLoad);

		}

		expressionFragmentFrameLayout.addView(fragmentPreloadLinearLayout);

		GifMovieView defaultEmojiGifMovieView = new GifMovieView(context);
		FrameLayout.LayoutParams LayoutParams5 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		defaultEmojiGifMovieView.setId(335544327);
        viewResource.put("defaultEmojiGifMovieView", defaultEmojiGifMovieView.getId());
        // A FrameLayout places children by gravity rather than rules, so setting gravity to CENTER
        // on these params is what centres the GIF view.
        LayoutParams5.gravity = Gravity.CENTER;
        defaultEmojiGifMovieView.setLayoutParams(LayoutParams5);
        defaultEmojiGifMovieView.setVisibility(View.GONE);
        expressionFragmentFrameLayout.addView(defaultEmojiGifMovieView);

		ErrorLayout expressionErrorLayout = new ErrorLayout(context);

		expressionErrorLayout.setId(369098758);
        viewResource.put("defaultFragmentErrorLayout", expressionErrorLayout.getId());
		LayoutParams LayoutParams6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		expressionErrorLayout.setLayoutParams(LayoutParams6);
		// Added last to the FrameLayout, so when shown it is drawn over the pager, the overlay and
		// the GIF view; it starts GONE.
		expressionErrorLayout.setVisibility(View.GONE);
		expressionFragmentFrameLayout.addView(expressionErrorLayout);
		expressionFragmentFrameLayout.setTag(viewResource);
		
		return expressionFragmentFrameLayout;
	}
	
	/**
	 * The root's CENTER_HORIZONTAL gravity centres the image and the text column together across
	 * the width. The 120x120dp image is vertically centred, and the column sits RIGHT_OF it with a
	 * 20dp left margin.
	 */
	public static View createRecommendView(Context context){
		Map<String, Object> viewResource = new HashMap<String, Object>();
		
		RelativeLayout recommendRelativeLayout = new RelativeLayout(context);
		LayoutParams LayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		recommendRelativeLayout.setLayoutParams(LayoutParams);
		recommendRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView recommendImageView = new ImageView(context);
		recommendImageView.setId(385875969);
        viewResource.put("recommendImageView", recommendImageView.getId());
		RelativeLayout.LayoutParams LayoutParams1 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(120), DensityUtils.dip2px(120));
		LayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		recommendImageView.setLayoutParams(LayoutParams1);
		recommendRelativeLayout.addView(recommendImageView);

		LinearLayout recommendLinearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams LayoutPars3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LayoutPars3.addRule(RelativeLayout.RIGHT_OF, recommendImageView.getId());
		LayoutPars3.addRule(RelativeLayout.CENTER_VERTICAL);
		LayoutPars3.setMargins(DensityUtils.dip2px(20), 0, 0, 0);
		recommendLinearLayout.setLayoutParams(LayoutPars3);
		recommendLinearLayout.setGravity(Gravity.CENTER);
		recommendLinearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView recommendTextViewName = new TextView(context);
		recommendTextViewName.setId(385875970);
        viewResource.put("recommendTextViewName", recommendTextViewName.getId());
		// Reassigning LayoutPars3 creates a new object; the one already set on
		// recommendLinearLayout keeps its RIGHT_OF rule, its CENTER_VERTICAL rule and its 20dp
		// margin.
		LayoutPars3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		recommendTextViewName.setLayoutParams(LayoutPars3);
		recommendTextViewName
				.setMaxEms(6);
		recommendTextViewName.setGravity(Gravity.CENTER);
		recommendTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		recommendTextViewName.setTextColor(Color.BLACK);
		recommendLinearLayout.addView(recommendTextViewName);

		DownloadButton recommendButtonDownLoad = new DownloadButton(context);
		LinearLayout.LayoutParams LayoutPars4 = new LinearLayout.LayoutParams(DensityUtils.dip2px(80), DensityUtils.dip2px(35));
		recommendButtonDownLoad.setId(385875971);
        viewResource.put("recommendButtonDownLoad", recommendButtonDownLoad.getId());
		LayoutPars4.setMargins(0, DensityUtils.dip2px(10), 0, 0);
		// The idle text color is a literal here, while the downloading text color is looked up
		// from ResourceHelper by name.
		recommendButtonDownLoad.setTextColor(0xff36CAB6);
		recommendButtonDownLoad.setDownloadingTextColor(ResourceHelper
                .getColor("bqmm_download_button_text_color_downloading", 0xffffffff));
		recommendButtonDownLoad.setGravity(Gravity.CENTER);
		recommendButtonDownLoad.setBackgroundDrawable(DrawableFactory
				.createKeyboardBackground(context));
		recommendButtonDownLoad.setLayoutParams(LayoutPars4);

		recommendLinearLayout.addView(recommendButtonDownLoad);

		recommendRelativeLayout.addView(recommendLinearLayout);
		recommendRelativeLayout.setTag(viewResource);
		
		return recommendRelativeLayout;
	}
}
