/*
 * Builds emoji store screens and grid cells in code rather than from XML, each factory returning a
 * newly made view tree. Every factory gives its important children fixed hexadecimal ids. As it
 * goes, it records name-to-id pairs in a new HashMap, which becomes the root view's tag. A caller
 * holding only the returned root can therefore read the names from the tag and then find each
 * child with findViewById. The ids are constants, so every tree built by the same factory reuses
 * the same ids. Lookups should therefore start from the returned root, not from an ancestor that
 * may hold two such trees.
 */
package com.ixdetec.bqmmsdk.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.resourceutil.ResourceKeys;
import com.ixdetec.bqmmsdk.ui.store.ErrorLayout;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.EmojiGridView;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state and has only static methods, so the factories can be called in any order and each
 * one builds its views with the Context it is given.
 */
public class EmojiLayouts {
	@SuppressLint("NewApi")
	public static View createEmojiDetailView(Context context) {
		// Name-to-id table for this tree. The keys are the strings a caller looks up, so renaming
		// a key here makes a lookup by the old name find nothing, even though the view's id is
		// unchanged.
		Map<String, Integer> viewIds = new HashMap<String, Integer>();
		LinearLayout emojiDetailRoot = new LinearLayout(context);
		LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emojiDetailRoot.setBackgroundColor(Color.WHITE);
		emojiDetailRoot.setOrientation(LinearLayout.VERTICAL);
		emojiDetailRoot.setLayoutParams(root_params);

		// Both detail pages get their title bar from ViewFactory.titleBar and tell them apart only
		// by the id set afterward (0x1A000001 here, 0x1D000001 in createSingleEmojiDetailView).
		View titleBar = ViewFactory.titleBar(context);
		// Each id is written twice, once on the view and once in the map. 0x1A000001 and
		// 0x1a000001 are the same int. Changing one literal without the other leaves the map
		// pointing at an id that no view in the tree has.
		titleBar.setId(0x1A000001);
		viewIds.put("emojiDetailTitleView", 0x1a000001);
		emojiDetailRoot.addView(titleBar);

		ErrorLayout errorLayout = new ErrorLayout(context);
		errorLayout.setId(0x1A000002);
		viewIds.put("emojiDetailFailedlLoadLayout", 0x1a000002);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		errorLayout.setLayoutParams(layoutParams);
		// Starts hidden. If it is shown while the ScrollView after it stays visible, its
		// MATCH_PARENT height takes all the height left under the title bar in this vertical
		// LinearLayout, leaving the scroll view none.
		errorLayout.setVisibility(View.GONE);
		emojiDetailRoot.addView(errorLayout);

		ScrollView scrollView = new ScrollView(context);
		LinearLayout.LayoutParams scroll_layout_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(scroll_layout_param);

		// Single vertical column. A ScrollView takes only one direct child, so every section below
		// is added here and the column is handed to the ScrollView at the end.
		LinearLayout emojiDetailLayout = new LinearLayout(context);
		emojiDetailLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams emojiDetailLayout_layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emojiDetailLayout.setLayoutParams(emojiDetailLayout_layout_params);

		ImageView imageViewTitle = new ImageView(context);
		LinearLayout.LayoutParams imageViewTitle_layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(DensityUtils.getScreenW(context)/1.8));
		imageViewTitle.setId(0x1a000003);
		viewIds.put("emojiDetailImageViewTitle", 0x1a000003);
		imageViewTitle.setScaleType(ImageView.ScaleType.FIT_XY);
		imageViewTitle.setLayoutParams(imageViewTitle_layout_params);
		emojiDetailLayout.addView(imageViewTitle);

		// Row of dip2px(58) height with dip2px(14) side padding. It holds the title on the left,
		// the type tag in the middle and the download button on the right, and RelativeLayout
		// rules centre all three vertically.
		RelativeLayout emojiDetailLayoutLabel = new RelativeLayout(context);
		LinearLayout.LayoutParams emojiDetailLayoutLabel_layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(58));
		emojiDetailLayoutLabel.setPadding(DensityUtils.dip2px(14), 0, DensityUtils.dip2px(14), 0);
		emojiDetailLayoutLabel.setLayoutParams(emojiDetailLayoutLabel_layout_params);

		TextView emojiDetailPackageTitle = new TextView(context);
		emojiDetailPackageTitle.setId(0x1a000004);
		viewIds.put("emojiDetailPackageTitle", 0x1a000004);
		RelativeLayout.LayoutParams emojiDetailPackageTitle_layout_params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emojiDetailPackageTitle_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		emojiDetailPackageTitle_layout_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		emojiDetailPackageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		emojiDetailPackageTitle.setTextColor(0xff303030);
		emojiDetailPackageTitle.setLayoutParams(emojiDetailPackageTitle_layout_params);
		emojiDetailLayoutLabel.addView(emojiDetailPackageTitle);

		Button emojiDetailPackageType = new Button(context);
		emojiDetailPackageType.setId(0x1a000005);
		viewIds.put("emojiDetailPackageType", 0x1a000005);
		RelativeLayout.LayoutParams emojiDetailPackageType_layout_params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(24));
		// The type tag is GONE at first. CENTER_HORIZONTAL places it by the row's width alone, not
		// relative to the title beside it.
		emojiDetailPackageType_layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		emojiDetailPackageType_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		emojiDetailPackageType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		emojiDetailPackageType.setTextColor(0xffacacac);
		emojiDetailPackageType.setVisibility(View.GONE);
		emojiDetailPackageType.setLayoutParams(emojiDetailPackageType_layout_params);
		emojiDetailLayoutLabel.addView(emojiDetailPackageType);

		DownloadButton emojiDetailButtomDownload = new DownloadButton(context);
		emojiDetailButtomDownload.setId(0x1a000006);
		viewIds.put("emojiDetailButtonDownload", 0x1a000006);
		RelativeLayout.LayoutParams emojiDetailButtomDownload_layout_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(65), DensityUtils.dip2px(35));
		emojiDetailButtomDownload_layout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		emojiDetailButtomDownload_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Same background, gravity, padding and idle text colour as the download button in
		// createSingleEmojiDetailView, so the two pages show matching buttons unless one is
		// changed alone.
		emojiDetailButtomDownload.setBackgroundDrawable(DrawableFactory.createKeyboardBackground(context));
		emojiDetailButtomDownload.setGravity(Gravity.CENTER);
		emojiDetailButtomDownload.setPadding(0, 0, 0, 0);
		emojiDetailButtomDownload.setTextColor(0xff36cab6);
        // The downloading text colour is looked up by resource name through ResourceHelper, with
        // white passed as the second argument. The idle colour set just above is a fixed literal
        // instead.
        emojiDetailButtomDownload.setDownloadingTextColor(ResourceHelper.getColor("bqmm_download_button_text_color_downloading",0xffffffff));
		emojiDetailButtomDownload.setLayoutParams(emojiDetailButtomDownload_layout_params);
		emojiDetailLayoutLabel.addView(emojiDetailButtomDownload);

		emojiDetailLayout.addView(emojiDetailLayoutLabel);

		TextView emojiDetailTextViewIntroduction = new TextView(context);
		LinearLayout.LayoutParams emojiDetailTextViewIntroduction_layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emojiDetailTextViewIntroduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		emojiDetailTextViewIntroduction.setTextColor(0xffbcbcbc);
		// Adds 5 pixels of extra space between lines with a multiplier of 1, so each line grows by
		// a constant amount rather than by a factor.
		emojiDetailTextViewIntroduction.setLineSpacing(5, 1);
		emojiDetailTextViewIntroduction.setPadding(DensityUtils.dip2px(14), 0, DensityUtils.dip2px(14), 0);
		emojiDetailTextViewIntroduction.setId(0x1a000007);
		viewIds.put("emojiDetailTextViewIntroduction", 0x1a000007);
		emojiDetailTextViewIntroduction.setLayoutParams(emojiDetailTextViewIntroduction_layout_params);
		emojiDetailLayout.addView(emojiDetailTextViewIntroduction);

		// Divider row made of three children of this RelativeLayout: a centred label with a
		// one-pixel grey line on each side. The top margin of dip2px(20) separates it from the
		// introduction.
		RelativeLayout emojiDetailTextViewLine = new RelativeLayout(context);
		LinearLayout.LayoutParams emojiDetailTextViewLine_layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emojiDetailTextViewLine_layout_params.setMargins(0, DensityUtils.dip2px(20), 0, 0);
		emojiDetailTextViewLine.setPadding(DensityUtils.dip2px(14), 0, DensityUtils.dip2px(14), 0);
		emojiDetailTextViewLine.setLayoutParams(emojiDetailTextViewLine_layout_params);

		TextView textViewLineMid = new TextView(context);
		// The label's id must be set before the side lines' LEFT_OF and RIGHT_OF rules read it
		// through getId(). Without it, those rules would not point at this label.
		textViewLineMid.setId(0x1a000008);
		viewIds.put("emojiDetailTextViewLineMid", 0x1a000008);

		RelativeLayout.LayoutParams emojiDetailtextViewLineMid_layout_params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emojiDetailtextViewLineMid_layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textViewLineMid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textViewLineMid.setTextColor(0xffbcbcbc);
		textViewLineMid.setText(ResourceKeys.Strings.emojiDetailLineMidText);
		textViewLineMid.setLayoutParams(emojiDetailtextViewLineMid_layout_params);
		emojiDetailTextViewLine.addView(textViewLineMid);

		TextView emojiDetailTextViewLineLeft = new TextView(context);
		RelativeLayout.LayoutParams emojiDetailTextViewLineLeft_layout_params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		emojiDetailTextViewLineLeft_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		emojiDetailTextViewLineLeft_layout_params.addRule(RelativeLayout.LEFT_OF, textViewLineMid.getId());
		emojiDetailTextViewLineLeft_layout_params.setMargins(0, 0, DensityUtils.dip2px(10), 0);
		emojiDetailTextViewLineLeft.setBackgroundColor(0xffbcbcbc);
		emojiDetailTextViewLineLeft.setLayoutParams(emojiDetailTextViewLineLeft_layout_params);
		emojiDetailTextViewLine.addView(emojiDetailTextViewLineLeft);

		TextView emojiDetailTextViewLineRight = new TextView(context);
		RelativeLayout.LayoutParams emojiDetailTextViewLineRight_layout_params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		emojiDetailTextViewLineRight_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		emojiDetailTextViewLineRight_layout_params.addRule(RelativeLayout.RIGHT_OF, textViewLineMid.getId());
		emojiDetailTextViewLineRight_layout_params.setMargins(DensityUtils.dip2px(10), 0, 0, 0);
		emojiDetailTextViewLineRight.setBackgroundColor(0xffbcbcbc);
		emojiDetailTextViewLineRight.setLayoutParams(emojiDetailTextViewLineRight_layout_params);
		emojiDetailTextViewLine.addView(emojiDetailTextViewLineRight);

		emojiDetailLayout.addView(emojiDetailTextViewLine);

		EmojiGridView gridView = new EmojiGridView(context);
		gridView.setId(0x1a000009);
		viewIds.put("emojiDetailGridview", 0x1a000009);
		LinearLayout.LayoutParams gridView_layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Padding of dip2px(14) on all sides gives the grid the same horizontal inset as the title
		// row, the introduction and the divider above it.
		gridView.setPadding(DensityUtils.dip2px(14), DensityUtils.dip2px(14), 
				DensityUtils.dip2px(14), DensityUtils.dip2px(14));
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setScrollingCacheEnabled(true);
		gridView.setLayoutParams(gridView_layout_params);

		emojiDetailLayout.addView(gridView);

		TextView emojiDetailTextViewCopyright = new TextView(context);
		// 0x1a000010 follows 0x1a000009 in hex counting, so ids 0x1a00000a through 0x1a00000f are
		// not used in this tree. A new child can take one of them without clashing with its
		// siblings.
		emojiDetailTextViewCopyright.setId(0x1a000010);
		viewIds.put("emojiDetailTextViewCopyright", 0x1a000010);
		emojiDetailTextViewCopyright.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		emojiDetailTextViewCopyright.setTextColor(0xffbcbcbc);
		emojiDetailTextViewCopyright.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		emojiDetailTextViewCopyright.setText(ResourceKeys.Strings.emojiDetailCopyrightText);
		emojiDetailTextViewCopyright.setGravity(Gravity.CENTER_HORIZONTAL);
		emojiDetailTextViewCopyright.setPadding(DensityUtils.dip2px(20), DensityUtils.dip2px(20),
				DensityUtils.dip2px(20), DensityUtils.dip2px(10));

		emojiDetailLayout.addView(emojiDetailTextViewCopyright);

		TextView emojiDetailTextViewDeclaration = new TextView(context);
		emojiDetailTextViewDeclaration.setId(0x1a000011);
		viewIds.put("emojiDetailTextViewDeclaration", 0x1a000011);
		emojiDetailTextViewDeclaration.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		emojiDetailTextViewDeclaration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		emojiDetailTextViewDeclaration.setText(ResourceKeys.Strings.emojiDetailDeclarationText);
		emojiDetailTextViewDeclaration.setTextColor(0xff000080);
		emojiDetailTextViewDeclaration.setGravity(Gravity.CENTER_HORIZONTAL);
		emojiDetailTextViewDeclaration.setPadding(DensityUtils.dip2px(20), DensityUtils.dip2px(5),
				DensityUtils.dip2px(20), DensityUtils.dip2px(20));

		emojiDetailLayout.addView(emojiDetailTextViewDeclaration);

		// The column goes into the ScrollView only after all its children are added. The order of
		// the addView calls above decides the top-to-bottom order on screen.
		scrollView.addView(emojiDetailLayout);

		emojiDetailRoot.addView(scrollView);

		// The map is attached last, once all eleven names are in it.
		emojiDetailRoot.setTag(viewIds);
		return emojiDetailRoot;
	}

	/**
	 * Builds one cell for a grid of larger images. An outer RelativeLayout fills whatever the grid
	 * gives it. Inside is a box of dip2px(80) height with dip2px(5) padding and a dip2px(65)
	 * minimum width, which holds a dip2px(65) square image. Only "faceGridViewImageView" is put in
	 * the map.
	 */
	public static View createFaceGridItemView(Context context) {
		Map<String, Integer> viewIds = new HashMap<String, Integer>();
		RelativeLayout rootLayout = new RelativeLayout(context);
		// The root uses AbsListView.LayoutParams because this cell is built to be a direct child
		// of a GridView or ListView, and those parents keep that params type for their children.
		AbsListView.LayoutParams rootLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);

		RelativeLayout rootChild1Layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootChild1LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(80));
		rootChild1Layout.setPadding(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5),
				DensityUtils.dip2px(5));
		rootChild1Layout.setMinimumWidth(DensityUtils.dip2px(65));
		rootChild1Layout.setLayoutParams(rootChild1LayoutParams);

		ImageView faceGridViewImageView = new ImageView(context);
		// In dip2px units, the 80-high box minus 5 of padding top and bottom leaves 70 for the 65
		// image. ALIGN_PARENT_BOTTOM holds the image on the bottom padding edge, leaving the spare
		// 5 above it.
		RelativeLayout.LayoutParams faceGridViewImageView_layout_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(65), DensityUtils.dip2px(65));
		faceGridViewImageView_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		faceGridViewImageView_layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// CENTER_CROP fills the square while keeping the image's aspect ratio and crops whatever
		// overflows on the longer side.
		faceGridViewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		faceGridViewImageView.setId(0x1b000002);
		viewIds.put("faceGridViewImageView", 0x1b000002);
		faceGridViewImageView.setLayoutParams(faceGridViewImageView_layout_params);
		rootChild1Layout.addView(faceGridViewImageView);

		rootLayout.addView(rootChild1Layout);
		rootLayout.setTag(viewIds);
		return rootLayout;
	}

	/**
	 * Same structure as createFaceGridItemView but smaller: a dip2px(60) box and a dip2px(40)
	 * image, registered as "emojiGridViewImageView" with id 0x1b000001. The two cell factories
	 * share the 0x1b prefix, so a new cell id must avoid both 0x1b000001 and 0x1b000002.
	 */
	public static View createEmojiGridItemView(Context context) {
		Map<String, Integer> viewIds = new HashMap<String, Integer>();
		RelativeLayout rootLayout = new RelativeLayout(context);
		AbsListView.LayoutParams rootLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);

		RelativeLayout rootChild1Layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootChild1LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(60));
		rootChild1Layout.setPadding(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5),
				DensityUtils.dip2px(5));
		rootChild1Layout.setMinimumWidth(DensityUtils.dip2px(65));
		rootChild1Layout.setLayoutParams(rootChild1LayoutParams);

		ImageView emojiGridViewImageView = new ImageView(context);
		RelativeLayout.LayoutParams emojiGridViewImageView_layout_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(40), DensityUtils.dip2px(40));
		emojiGridViewImageView_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		emojiGridViewImageView_layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		emojiGridViewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		emojiGridViewImageView.setId(0x1b000001);
		viewIds.put("emojiGridViewImageView", 0x1b000001);
		emojiGridViewImageView.setLayoutParams(emojiGridViewImageView_layout_params);
		rootChild1Layout.addView(emojiGridViewImageView);

		rootLayout.addView(rootChild1Layout);
		rootLayout.setTag(viewIds);
		return rootLayout;
	}

	/**
	 * Builds the single-emoji page: a white vertical root holding a title bar and a padded
	 * RelativeLayout. That layout holds a package strip and a layer for the animated emoji. The
	 * strip contains, in child order: a hidden info layout; an error layout; a bottom bar with a
	 * progress spinner, package image, name and info texts, and a download button; a hidden "new"
	 * badge; and a grey divider. Thirteen names go into the map.
	 */
	@SuppressLint("NewApi")
	public static View createSingleEmojiDetailView(Context context) {
		Map<String, Integer> viewIds = new HashMap<String, Integer>();
		LinearLayout rootLayout = new LinearLayout(context);

		LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(root_params);

		View homeView = ViewFactory.titleBar(context);

		homeView.setId(0x1D000001);
		viewIds.put("singleEmojiDetailRootTitleView", 0x1d000001);
		rootLayout.addView(homeView);

		// Inset by dip2px(14) on left and right, and both the package strip and the GIF layer are
		// laid out inside that padding.
		RelativeLayout singleEmojiDetailLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams singleEmojiDetailLayout_layout_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		singleEmojiDetailLayout.setPadding(DensityUtils.dip2px(14), 0, DensityUtils.dip2px(14), 0);
		singleEmojiDetailLayout.setLayoutParams(singleEmojiDetailLayout_layout_params);

		RelativeLayout singleEmojiDetailPackageLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams singleEmojiDetailPackageLayout_layout_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		singleEmojiDetailPackageLayout.setLayoutParams(singleEmojiDetailPackageLayout_layout_params);

		RelativeLayout singleEmojiDetailButtomPackageInfo_layout = new RelativeLayout(context);
		singleEmojiDetailButtomPackageInfo_layout.setId(0x1d000002);
		viewIds.put("singleEmojiDetailButtomPackageInfo", 0x1d000002);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		singleEmojiDetailButtomPackageInfo_layout.setLayoutParams(params);
		// Hidden from the start. The GIF layer built later passes this view's id to an ABOVE rule.
		singleEmojiDetailButtomPackageInfo_layout.setVisibility(View.GONE);
		singleEmojiDetailPackageLayout.addView(singleEmojiDetailButtomPackageInfo_layout);

		RelativeLayout singleEmojiDetailButtomLayout = new RelativeLayout(context);
		singleEmojiDetailButtomLayout.setId(0x1d000003);
		viewIds.put("singleEmojiDetailButtomLayout", 0x1d000003);
		RelativeLayout.LayoutParams singleEmojiDetailButtomLayout_layout_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		singleEmojiDetailButtomLayout.setPadding(0, DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
		// Pinned to the strip's bottom with dip2px(10) vertical padding. Its id is set beforehand
		// because the divider later uses it in an ABOVE rule.
		singleEmojiDetailButtomLayout_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		singleEmojiDetailButtomLayout.setLayoutParams(singleEmojiDetailButtomLayout_layout_params);

		RelativeLayout.LayoutParams singleEmojiDetailProgressView_layout_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(25), DensityUtils.dip2px(25));

		// CENTER_IN_PARENT puts the spinner in the middle of the bar, where it overlaps the image,
		// texts and button laid out in the same bar.
		singleEmojiDetailProgressView_layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);

		ProgressBar singleEmojiDetailProgressView = new ProgressBar(context);
		// The spinner's id 0x13000003 carries a different prefix from the 0x1d ids around it. New
		// ids for this page need to avoid it as well.
		singleEmojiDetailProgressView.setId(0x13000003);
		viewIds.put("singleEmojiDetailProgressView", 0x13000003);
		singleEmojiDetailProgressView_layout_params.setMargins(0, DensityUtils.dip2px(20), 0, DensityUtils
				.dip2px(20));
		singleEmojiDetailProgressView.setLayoutParams(singleEmojiDetailProgressView_layout_params);
		singleEmojiDetailButtomLayout.addView(singleEmojiDetailProgressView);

		// The package image has no horizontal rule, so it sits at the bar's left edge, centred
		// vertically. Its id is set so the text column's RIGHT_OF rule can point at it.
		ImageView singleEmojiDetailPackageImageView = new ImageView(context);
		singleEmojiDetailPackageImageView.setId(0x1d000004);
		viewIds.put("singleEmojiDetailPackageImageView", 0x1d000004);
		RelativeLayout.LayoutParams singleEmojiDetailPackageImageView_layout_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(55), DensityUtils.dip2px(55));
		singleEmojiDetailPackageImageView_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		singleEmojiDetailPackageImageView_layout_params.setMargins(0, DensityUtils.dip2px(5), 0, DensityUtils.dip2px(5));
		singleEmojiDetailPackageImageView.setLayoutParams(singleEmojiDetailPackageImageView_layout_params);
		singleEmojiDetailButtomLayout.addView(singleEmojiDetailPackageImageView);

		DownloadButton singleEmojiDetailButtomDownload = new DownloadButton(context);
		// The download button's id is set before the text column reads it through getId() for a
		// LEFT_OF rule. That rule, together with RIGHT_OF the image, keeps the texts between the
		// image and this button.
		singleEmojiDetailButtomDownload.setId(0x1d000005);
		viewIds.put("singleEmojiDetailButtonDownload", 0x1d000005);
		RelativeLayout.LayoutParams singleEmojiDetailButtomDownload_layout_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(65), DensityUtils.dip2px(35));
		singleEmojiDetailButtomDownload_layout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		singleEmojiDetailButtomDownload_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		singleEmojiDetailButtomDownload.setBackgroundDrawable(DrawableFactory.createKeyboardBackground(context));
		singleEmojiDetailButtomDownload.setGravity(Gravity.CENTER);
		singleEmojiDetailButtomDownload.setPadding(0, 0, 0, 0);
		singleEmojiDetailButtomDownload.setTextColor(0xff36cab6);
        singleEmojiDetailButtomDownload.setDownloadingTextColor(ResourceHelper.getColor("bqmm_download_button_text_color_downloading",0xffffffff));
		singleEmojiDetailButtomDownload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		singleEmojiDetailButtomDownload.setLayoutParams(singleEmojiDetailButtomDownload_layout_params);
		singleEmojiDetailButtomLayout.addView(singleEmojiDetailButtomDownload);

		LinearLayout singleEmojiDetailLayoutRight = new LinearLayout(context);
		RelativeLayout.LayoutParams singleEmojiDetailButtomDownload_layout_params_name_right = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		singleEmojiDetailLayoutRight.setLayoutParams(singleEmojiDetailButtomDownload_layout_params_name_right);
		singleEmojiDetailLayoutRight.setOrientation(LinearLayout.VERTICAL);
		// These rules are added after setLayoutParams on the same params object. They still apply
		// because the view keeps that object itself, and rules are read only when layout runs.
		singleEmojiDetailButtomDownload_layout_params_name_right.addRule(RelativeLayout.CENTER_VERTICAL);
		singleEmojiDetailButtomDownload_layout_params_name_right.addRule(RelativeLayout.RIGHT_OF, singleEmojiDetailPackageImageView.getId());
		singleEmojiDetailButtomDownload_layout_params_name_right.addRule(RelativeLayout.LEFT_OF, singleEmojiDetailButtomDownload.getId());
		// The right margin of dip2px(2) leaves a small gap between the text column and the
		// download button.
		singleEmojiDetailButtomDownload_layout_params_name_right.setMargins(0, 0, DensityUtils.dip2px(2), 0);

		TextView singleEmojiDetailButtomNameTextView = new TextView(context);
		singleEmojiDetailButtomNameTextView.setId(0x1d000006);
		viewIds.put("singleEmojiDetailTextViewName", 0x1d000006);
		RelativeLayout.LayoutParams singleEmojiDetailButtomNameTextView_layout_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		singleEmojiDetailButtomNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		singleEmojiDetailButtomNameTextView.setTextColor(0xff303030);
		// TruncateAt.valueOf("END") yields TruncateAt.END. Combined with setSingleLine below, a
		// long name is cut to one line that ends in an ellipsis.
		singleEmojiDetailButtomNameTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		singleEmojiDetailButtomNameTextView_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		singleEmojiDetailButtomNameTextView.setGravity(Gravity.LEFT);
		singleEmojiDetailButtomNameTextView.setSingleLine(true);
		singleEmojiDetailButtomNameTextView.setLayoutParams(singleEmojiDetailButtomNameTextView_layout_params);
		singleEmojiDetailLayoutRight.addView(singleEmojiDetailButtomNameTextView);

		TextView singleEmojiDetailButtomNameTextView2 = new TextView(context);
		singleEmojiDetailButtomNameTextView2.setId(0x1d000013);
		viewIds.put("singleEmojiDetailTextViewInfo", 0x1d000013);
		RelativeLayout.LayoutParams singleEmojiDetailButtomNameTextView_layout_params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		singleEmojiDetailButtomNameTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		singleEmojiDetailButtomNameTextView2.setTextColor(0xffbcbcbc);
		singleEmojiDetailButtomNameTextView2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		singleEmojiDetailButtomNameTextView_layout_params2.addRule(RelativeLayout.CENTER_VERTICAL);
		// The info text may wrap to at most two lines, and anything beyond the second is cut with
		// an ellipsis at the end.
		singleEmojiDetailButtomNameTextView2.setMaxLines(2);
		singleEmojiDetailButtomNameTextView2.setGravity(Gravity.LEFT);

		singleEmojiDetailButtomNameTextView2.setLayoutParams(singleEmojiDetailButtomNameTextView_layout_params2);
		singleEmojiDetailLayoutRight.addView(singleEmojiDetailButtomNameTextView2);
		singleEmojiDetailButtomLayout.addView(singleEmojiDetailLayoutRight);

		TextView textViewLine = new TextView(context);
		textViewLine.setId(0x1d000007);
		viewIds.put("singleEmojiDetailSpliteLine", 0x1d000007);
		RelativeLayout.LayoutParams textViewLine_layout_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		// The divider is 2 raw pixels tall and grey, and the ABOVE rule on id 0x1d000003 places it
		// directly over the bottom bar.
		textViewLine_layout_params.addRule(RelativeLayout.ABOVE, singleEmojiDetailButtomLayout.getId());
		textViewLine.setBackgroundColor(0xffbcbcbc);
		textViewLine.setLayoutParams(textViewLine_layout_params);

		ImageView singleEmojiDetailButtomNewEmojiPrompt = new ImageView(context);
		singleEmojiDetailButtomNewEmojiPrompt.setId(0x1d000008);
		viewIds.put("singleEmojiDetailNewEmojiPrompt", 0x1d000008);
		RelativeLayout.LayoutParams singleEmojiDetailButtomNewEmojiPrompt_layout_params = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(40), DensityUtils.dip2px(40));
		// BELOW the divider puts the badge's top edge at the divider's bottom, so the 40 square
		// badge overlaps the top-left corner of the bottom bar. It is added after the bar, so it
		// draws over it.
		singleEmojiDetailButtomNewEmojiPrompt_layout_params.addRule(RelativeLayout.BELOW, textViewLine.getId());
		singleEmojiDetailButtomNewEmojiPrompt.setLayoutParams(singleEmojiDetailButtomNewEmojiPrompt_layout_params);
		singleEmojiDetailButtomNewEmojiPrompt.bringToFront();
		singleEmojiDetailButtomNewEmojiPrompt.setVisibility(View.GONE);
		singleEmojiDetailButtomNewEmojiPrompt.setImageDrawable(DrawableFactory.loadAssetDrawable(
				"bqmm_new3x.png", context));

		RelativeLayout singleEmojiDetailButtomErrorLayout = new RelativeLayout(context);
		singleEmojiDetailButtomErrorLayout.setId(0x1d000009);
		viewIds.put("singleEmojiDetailButtomErrorLayout", 0x1d000009);
		// Pinned to the bottom and dip2px(82) high, the same place the bottom bar occupies, so the
		// two overlap. Its colour 0x00bcbcbc has an alpha of 0, which makes the background fully
		// transparent.
		RelativeLayout.LayoutParams singleEmojiDetailButtomErrorLayout_layout_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(82));
		singleEmojiDetailButtomErrorLayout_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		singleEmojiDetailButtomErrorLayout.setLayoutParams(singleEmojiDetailButtomErrorLayout_layout_params);
		singleEmojiDetailButtomErrorLayout.setBackgroundColor(0x00bcbcbc);

		singleEmojiDetailPackageLayout.addView(singleEmojiDetailButtomErrorLayout);

		TextView errorlayout_line = new TextView(context);

		RelativeLayout.LayoutParams errorlayout_line_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
		// ALIGN_PARENT_TOP is an on/off rule. RelativeLayout treats any nonzero value as on, so
		// passing the error layout's id here still pins this 2-pixel grey line to the error
		// layout's top edge.
		errorlayout_line_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, singleEmojiDetailButtomErrorLayout.getId());
		errorlayout_line.setBackgroundColor(0xffbcbcbc);
		errorlayout_line.setLayoutParams(errorlayout_line_params);
		singleEmojiDetailButtomErrorLayout.addView(errorlayout_line);

		LinearLayout singleEmojiDetailButtomErrorLayoutLinearLayout = new LinearLayout(context);
		singleEmojiDetailButtomErrorLayoutLinearLayout.setId(0x1d000010);
		viewIds.put("singleEmojiDetailButtomErrorLayoutLinearLayout", 0x1d000010);
		RelativeLayout.LayoutParams singleEmojiDetailButtomErrorLayoutLinearLayout_layout_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		singleEmojiDetailButtomErrorLayoutLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		singleEmojiDetailButtomErrorLayoutLinearLayout.setGravity(Gravity.CENTER);

		// Full-width row centred in the error layout. Gravity.CENTER keeps the icon and message
		// together in the middle of that row, whatever the message's length.
		singleEmojiDetailButtomErrorLayoutLinearLayout_layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		singleEmojiDetailButtomErrorLayoutLinearLayout.setLayoutParams(singleEmojiDetailButtomErrorLayoutLinearLayout_layout_params);
		singleEmojiDetailButtomErrorLayout.addView(singleEmojiDetailButtomErrorLayoutLinearLayout);

		ImageView failedGetPackageImageView = new ImageView(context);
		LinearLayout.LayoutParams failedGetPackageImageView_layout_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		failedGetPackageImageView_layout_params.gravity = Gravity.CENTER;
		failedGetPackageImageView
				.setScaleType(ImageView.ScaleType.CENTER_CROP);
		failedGetPackageImageView.setLayoutParams(failedGetPackageImageView_layout_params);
		failedGetPackageImageView.setBackgroundDrawable(DrawableFactory.loadAssetDrawable("bqmm_emoji_detail_error.png", context));
		singleEmojiDetailButtomErrorLayoutLinearLayout.addView(failedGetPackageImageView);

		TextView failedGetPackageTextView = new TextView(context);
		LinearLayout.LayoutParams failedGetPackageTextView_layout_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		failedGetPackageTextView_layout_params.gravity = Gravity.CENTER_VERTICAL;
		failedGetPackageTextView.setGravity(Gravity.CENTER);
		// A left margin of dip2px(5) separates the message from the icon, and CENTER_VERTICAL
		// lines it up with the icon's middle.
		failedGetPackageTextView_layout_params.setMargins(DensityUtils.dip2px(5), 0, 0, 0);
		failedGetPackageTextView.setLayoutParams(failedGetPackageTextView_layout_params);
		failedGetPackageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// The message is read by resource name, with ResourceKeys.Strings.failedGetPackageText
		// passed as the second argument. The colour below is read the same way, with 0xffbcbcbc
		// passed.
		failedGetPackageTextView.setText(ResourceHelper.getString("bqmm_failed_get_package_text",ResourceKeys.Strings.failedGetPackageText));
		failedGetPackageTextView.setTextColor(ResourceHelper.getColor("bqmm_failed_get_package_text_color", 0xffbcbcbc));
		singleEmojiDetailButtomErrorLayoutLinearLayout.addView(failedGetPackageTextView);
		// Add order sets drawing order in this RelativeLayout. The info and error layouts come
		// first, then the bottom bar, badge and divider, so each later child draws over the
		// earlier ones where they overlap.
		singleEmojiDetailPackageLayout.addView(singleEmojiDetailButtomLayout);
		singleEmojiDetailPackageLayout.addView(singleEmojiDetailButtomNewEmojiPrompt);
		singleEmojiDetailPackageLayout.addView(textViewLine);
		singleEmojiDetailLayout.addView(singleEmojiDetailPackageLayout);

        RelativeLayout singleEmojiDetailGifLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams singleEmojiDetailGifLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        singleEmojiDetailGifLayoutParams.addRule(RelativeLayout.ABOVE, singleEmojiDetailButtomPackageInfo_layout.getId());
        singleEmojiDetailGifLayout.setLayoutParams(singleEmojiDetailGifLayoutParams);

        BQMMMessageText singleEmojiDetailGifMovieView = new BQMMMessageText(context);
        singleEmojiDetailGifMovieView.setId(0x1d000011);
        viewIds.put("singleEmojiDetailGifMovieView", 0x1d000011);
        RelativeLayout.LayoutParams singleEmojiDetailGifMovieViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The GIF view wraps its own content and is centred in a layer that is MATCH_PARENT in
        // both directions.
        singleEmojiDetailGifMovieViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        singleEmojiDetailGifMovieView.setLayoutParams(singleEmojiDetailGifMovieViewLayoutParams);


        singleEmojiDetailGifLayout.addView(singleEmojiDetailGifMovieView);
        // Added after the package strip, so it is the last child of the padded layout and draws
        // over the strip wherever the two overlap.
        singleEmojiDetailLayout.addView(singleEmojiDetailGifLayout);

		rootLayout.addView(singleEmojiDetailLayout);
		// The map is attached once all thirteen names are in it, just before the root is returned.
		rootLayout.setTag(viewIds);

		return rootLayout;
	}
}
