/*
 * Builds the sort screen in code. The screen is a white column with a title bar, a caption and a
 * DragSortListView. A row view for that list puts a photo on the left, an image on the right and a
 * name between them, with a 1px line underneath. Both methods return a root tagged with a map from
 * string keys to fixed view ids. The list is created with 620756997, and createSortItemView gives
 * the right-hand image that same id, so the two numbers must change together.
 */
package com.ixdetec.bqmmsdk.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.resourceutil.ResourceKeys;
import com.ixdetec.bqmmsdk.widget.dragsort.DragSortListView;

import java.util.HashMap;
import java.util.Map;

public class SortLayouts {
	
	@SuppressLint("InlinedApi")
	public static View createSortView(Context context){
		Map<String, Object> viewResource = new HashMap<String, Object>();
		
		LinearLayout sortLinearLayout = new LinearLayout(context);
		LayoutParams LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sortLinearLayout.setBackgroundColor(0xffffffff);
		sortLinearLayout.setOrientation(LinearLayout.VERTICAL);
		sortLinearLayout.setLayoutParams(LayoutParams);

		View titleView = ViewFactory.titleBar(context);

		titleView.setId(603979777);
        viewResource.put("sortTitleView", titleView.getId());
		sortLinearLayout.addView(titleView);

        LinearLayout linearLayoutBox = new LinearLayout(context);
		linearLayoutBox.setOrientation(LinearLayout.VERTICAL);
		linearLayoutBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		TextView testSeparateTitle = new TextView(context);
		LinearLayout.LayoutParams LayoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		testSeparateTitle.setPadding(DensityUtils.dip2px(5),DensityUtils.dip2px(5),DensityUtils.dip2px(5),DensityUtils.dip2px(5));
		LayoutParams1.setMargins(DensityUtils.dip2px(15), DensityUtils.dip2px(10), DensityUtils.dip2px(5), DensityUtils.dip2px(5));
		// The caption text comes from ResourceKeys.Labels.sortListTitle; its 15dp left margin
		// lines it up with the list's 15dp side margins below.
		testSeparateTitle.setText(ResourceKeys.Labels.sortListTitle);
		testSeparateTitle.setTextColor(0xffBCBCBC);
		testSeparateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		testSeparateTitle.setLayoutParams(LayoutParams1);
		linearLayoutBox.addView(testSeparateTitle);

		// the second argument is the id of the drag handle view in each sort item
		DragSortListView sortDragSortListView = new DragSortListView(context, 620756997);
		sortDragSortListView.setId(603979779);
        viewResource.put("sortDragSortListView", sortDragSortListView.getId());
		LinearLayout.LayoutParams LayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		sortDragSortListView.setPadding(DensityUtils.dip2px(5),DensityUtils.dip2px(5),DensityUtils.dip2px(5),DensityUtils.dip2px(5));
		LayoutParams2.setMargins(DensityUtils.dip2px(15), DensityUtils.dip2px(5), DensityUtils.dip2px(15), DensityUtils.dip2px(5));
		// A divider height of 0 hides the list's own dividers, so the only separator between rows
		// is the 1px line each row draws itself.
		sortDragSortListView.setDividerHeight(0);
		sortDragSortListView.setVerticalScrollBarEnabled(false);
		sortDragSortListView.setLayoutParams(LayoutParams2);
		linearLayoutBox.addView(sortDragSortListView);
		sortLinearLayout.addView(linearLayoutBox);
		sortLinearLayout.setTag(viewResource);
		
		return sortLinearLayout;
	}
	
	public static View createSortItemView(Context context){
		Map<String, Object> viewResource = new HashMap<String, Object>();
		
		RelativeLayout relativeLayoutBox = new RelativeLayout(context);
		// AbsListView.LayoutParams are used because this view is the root of a list row; the row
		// fills the list's width and its height wraps its tallest content.
		LayoutParams LayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
		relativeLayoutBox.setBackgroundColor(0xffffffff);
		relativeLayoutBox.setId(620756993);
        viewResource.put("sortItemRelativeLayout", relativeLayoutBox.getId());
		relativeLayoutBox.setLayoutParams(LayoutParams);

		ImageView imageViewPhoto = new ImageView(context);
		// The 50x50dp photo has 5dp top and bottom margins, so it needs 60dp of height; the
		// 35x20dp image on the right, with its 15dp margins, needs 50dp, so the photo sets the
		// row's height.
		RelativeLayout.LayoutParams LayoutPars = new RelativeLayout.LayoutParams(DensityUtils.dip2px(50), DensityUtils.dip2px(50));
		LayoutPars.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LayoutPars.addRule(RelativeLayout.CENTER_VERTICAL);
		LayoutPars.setMargins(0, DensityUtils.dip2px(5), 0, DensityUtils.dip2px(5));
		imageViewPhoto.setLayoutParams(LayoutPars);

		imageViewPhoto.setId(620756994);
        viewResource.put("sortItemImageView", imageViewPhoto.getId());
		relativeLayoutBox.addView(imageViewPhoto);

        ImageView imageViewRemind = new ImageView(context);
		RelativeLayout.LayoutParams LayoutPars2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(35), DensityUtils.dip2px(20));
		// This id must stay equal to the number passed to the DragSortListView constructor in
		// createSortView; if only one side changes, the two no longer match.
		imageViewRemind.setId(620756997);
        viewResource.put("sortItemImagesort", imageViewRemind.getId());
		LayoutPars2.setMargins(DensityUtils.dip2px(15),DensityUtils.dip2px(15), 0,DensityUtils.dip2px(15));
		LayoutPars2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LayoutPars2.addRule(RelativeLayout.CENTER_VERTICAL);
		imageViewRemind.setLayoutParams(LayoutPars2);
		imageViewRemind.setBackgroundDrawable(DrawableFactory.loadAssetDrawable("bqmm_sort_button.png", context));
		relativeLayoutBox.addView(imageViewRemind);
		
		TextView textViewName = new TextView(context);
		RelativeLayout.LayoutParams LayoutPars3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		textViewName.setId(620756995);
        viewResource.put("sortItemTextViewName", textViewName.getId());
		LayoutPars3.addRule(RelativeLayout.CENTER_VERTICAL);
		// The name fills the space between the photo and the right-hand image through RIGHT_OF and
		// LEFT_OF, and both anchor ids are set above. It is one line and cut with an end ellipsis,
		// so a long name cannot push the image aside; TruncateAt.valueOf("END") yields the same
		// constant as TruncateAt.END.
		LayoutPars3.addRule(RelativeLayout.LEFT_OF, imageViewRemind.getId());
		LayoutPars3.addRule(RelativeLayout.RIGHT_OF, imageViewPhoto.getId());
		textViewName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textViewName.setTextColor(0xff303030);
		textViewName.setSingleLine(true);
		textViewName.setGravity(Gravity.LEFT);
		LayoutPars3.setMargins(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5));
		textViewName.setLayoutParams(LayoutPars3);

		relativeLayoutBox.addView(textViewName);

		
		TextView sortTextViewSpliteLineInsort = new TextView(context);
		RelativeLayout.LayoutParams LayoutPars7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		 sortTextViewSpliteLineInsort.setId(620756996);
        viewResource.put("sortItemSpliteline", sortTextViewSpliteLineInsort.getId());
		// BELOW places the line under the photo's bottom margin: 5dp + 50dp + 5dp = 60dp from the
		// row's top, so a row measures 60dp plus 1px.
		LayoutPars7.addRule(RelativeLayout.BELOW, imageViewPhoto.getId());

		sortTextViewSpliteLineInsort.setBackgroundColor(0xffBCBCBC);
		sortTextViewSpliteLineInsort.setLayoutParams(LayoutPars7);
		relativeLayoutBox.addView(sortTextViewSpliteLineInsort);
		relativeLayoutBox.setTag(viewResource);
		
		return relativeLayoutBox;
	}
}
