/*
 * Builds the store list screens in code rather than from XML: a title bar, the store list screen,
 * a banner, a list row, a group header and a loading/error panel. Each public static method
 * creates a new view tree for the given Context and gives its key children fixed hex ids. It
 * records those ids in a name-to-id HashMap and sets that map as the root's tag, so code holding
 * the root can call getTag(), look up a name and pass the id to findViewById. storeListView reuses
 * titleBar and replaces that bar's root id, while the bar keeps its own tag map. No state is
 * shared between calls.
 */
package com.ixdetec.bqmmsdk.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.ui.store.EmptyLayout;
import com.ixdetec.bqmmsdk.ui.store.ErrorLayout;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The ids are grouped by their top byte for each builder: 0x1E for the title bar, 0x1F for the
 * store list, 0x21 for the banner, 0x22 for the list and group rows, and 0x23 for the error panel.
 * Ids from different builders therefore never collide. Two trees from the same builder do share
 * ids, so findViewById should be called on each tree's own root.
 */
public class ViewFactory {
    /**
     * Builds a RelativeLayout bar with a back button on the left and a centered single-line title.
     * On the right is one slot that holds a sort label and an icon button, both GONE until a
     * caller shows one. Its tag map holds titleViewButtonBack, titleViewTextViewText,
     * titleViewImageViewAdd and titleViewTextViewSort.
     */
    @SuppressLint("NewApi")
    public static View titleBar(Context context) {
        Map<String, Integer> views = new HashMap<String, Integer>();
        RelativeLayout titleBar = new RelativeLayout(context);
        // Each ResourceHelper call takes a resource name and a default value. The bar's defaults
        // are a dark grey color and a height of 55dp.
        titleBar.setBackgroundColor(ResourceHelper.getColor("bqmm_titlebar_bg", 0xFF2E2E2E));
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResourceHelper.getDimension("bqmm_titlebar_height", DensityUtils.dip2px(55))));

        // back button
        LinearLayout leftBtnView = new LinearLayout(context);
        // The back button is a LinearLayout wrapper 40x30dp in size. Its 10dp left padding insets
        // the icon, which fills the rest of the wrapper.
        leftBtnView.setId(0x1E000001);
        views.put("titleViewButtonBack", leftBtnView.getId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(40), DensityUtils.dip2px(30));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftBtnView.setPadding(DensityUtils.dip2px(10), 0, 0, 0);

        leftBtnView.setLayoutParams(lp);
        ImageView btnImage = new ImageView(context);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The icon is set as a background, so it stretches to the wrapper's bounds instead of
        // keeping its own size.
        btnImage.setBackgroundResource(ResourceHelper.getIdentifier("drawable", "bqmm_back"));
        btnLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        btnImage.setLayoutParams(btnLayoutParam);
        leftBtnView.addView(btnImage);
        titleBar.addView(leftBtnView);

        // title
        TextView titleTv = new TextView(context);
        RelativeLayout.LayoutParams titleTvlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleTvlp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTvlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTv.setId(0x1E000002);

        views.put("titleViewTextViewText", titleTv.getId());

        titleTv.setTextColor(ResourceHelper.getColor("bqmm_titletext_tc", 0xFFFFFFFF));
        // COMPLEX_UNIT_PX makes the resolved dimension, or the default 19, count as raw pixels
        // rather than sp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension("bqmm_title_text_size", 19));
        // Marquee scrolling only runs while the TextView is focused or selected. That is why the
        // title is made focusable, including in touch mode, and single-line.
        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTv.setFocusable(true);
        titleTv.setFocusableInTouchMode(true);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine();
        titleTv.setLayoutParams(titleTvlp);

        titleBar.addView(titleTv);

        // The FrameLayout gives the sort label and the icon button the same slot, on the right and
        // 15dp from the edge. The icon is added last, so it is drawn above the label if both are
        // visible.
        FrameLayout rightActionLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams lp_rightAction = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_rightAction.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_rightAction.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_rightAction.setMargins(0, 0, DensityUtils.dip2px(15), 0);
        rightActionLayout.setLayoutParams(lp_rightAction);
        // add button
        ImageView rightBtnView = new ImageView(context);
        rightBtnView.setId(0x1E000003);
        views.put("titleViewImageViewAdd", rightBtnView.getId());
        RelativeLayout.LayoutParams lp_Right = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(30), DensityUtils.dip2px(30));
        lp_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_Right.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_Right.setMargins(0, 0, DensityUtils.dip2px(15), 0);
        rightBtnView.setBackgroundResource(ResourceHelper.getIdentifier("drawable", "bqmm_setting2x"));
        // The icon is hidden by default. A screen that needs it must look up titleViewImageViewAdd
        // in the tag map and set the view VISIBLE.
        rightBtnView.setVisibility(View.GONE);
        rightBtnView.setLayoutParams(lp_Right);

        TextView sortTextView = new TextView(context);

        sortTextView.setId(0x1E000004);
        views.put("titleViewTextViewSort", sortTextView.getId());
        RelativeLayout.LayoutParams lp_sortTextView = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_sortTextView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_sortTextView.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_sortTextView.setMargins(0, 0, DensityUtils.dip2px(15), 0);
        // Like the title, the sort label's size is in raw pixels: the named dimension or the
        // default 20.
        sortTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimension("bqmm_sort_button_text_size", 20));
        sortTextView.setTextColor(ResourceHelper.getColor("bqmm_sort_button_color", 0xFFFFFFFF));
        sortTextView.setVisibility(View.GONE);
        sortTextView.setLayoutParams(lp_sortTextView);
        rightActionLayout.addView(sortTextView);
        rightActionLayout.addView(rightBtnView);
        titleBar.addView(rightActionLayout);

        // The map stays on the bar itself. When storeListView embeds the bar, it changes only the
        // bar's view id, so these four keys are still reached through the bar's own tag.
        titleBar.setTag(views);
        return titleBar;
    }

    /**
     * Builds a vertical white screen with three parts: the title bar, a hidden ErrorLayout, and a
     * RelativeLayout in which an EmptyLayout lies over an ExpandableListView, both filling it. The
     * root's tag holds only this screen's five ids; the title bar's inner views are found through
     * the title bar's tag.
     */
    @SuppressLint("NewApi")
    public static View storeListView(Context context) {
        Map<String, Integer> storeListViews = new HashMap<String, Integer>();

        LinearLayout rootView = new LinearLayout(context);
        rootView.setId(0x1F000001);

        storeListViews.put("storeListViewRoot", rootView.getId());
        LinearLayout.LayoutParams rootViewParam = new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 纵向
        rootView.setOrientation(LinearLayout.VERTICAL);
        // 白色背景
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setLayoutParams(rootViewParam);

        View titleBar = titleBar(context);
        // titleBar() never sets an id on its root. The id is assigned here so the bar can be found
        // under storeListViewTitleView.
        titleBar.setId(0x1F000002);

        storeListViews.put("storeListViewTitleView", titleBar.getId());

        rootView.addView(titleBar);

        ErrorLayout failLayout = new ErrorLayout(context);
        failLayout.setId(0x1F000003);

        storeListViews.put("storeListFailedlLoadLayout", failLayout.getId());
        // In a vertical LinearLayout, the first MATCH_PARENT child takes all the height left below
        // the title bar. While this layout is VISIBLE, the content area after it gets no height;
        // while it is GONE, the content area fills that space instead.
        failLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failLayout.setVisibility(View.GONE);

        rootView.addView(failLayout);

        // 内容布局
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        ExpandableListView expandableListView = new ExpandableListView(
                context);
        RelativeLayout.LayoutParams listViewLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // 去除默认分割线
        expandableListView.setDivider(null);
        // 隐藏滚动条
        expandableListView.setVerticalScrollBarEnabled(false);
        // 开启缓存
        expandableListView.setScrollingCacheEnabled(true);
        // 去掉扩展控件
        expandableListView.setGroupIndicator(null);
        // The Chinese comments above cover the list's look. The id registered here is the one
        // callers use to set the expandable adapter.
        expandableListView.setId(0x1F000004);

        storeListViews.put("storeListExpandableListView", expandableListView.getId());
        expandableListView.setLayoutParams(listViewLp);
        contentLayout.addView(expandableListView);

        // The EmptyLayout is added after the list and has the same MATCH_PARENT size. The
        // RelativeLayout therefore draws it over the whole list whenever it is visible. Its
        // starting visibility is left to EmptyLayout.
        EmptyLayout emptyLayout = new EmptyLayout(context);
        RelativeLayout.LayoutParams emptyLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        emptyLayout.setId(0x1F000005);
        emptyLayout.setLayoutParams(emptyLayoutLp);

        storeListViews.put("storeListEmptyLayout", emptyLayout.getId());
        contentLayout.addView(emptyLayout);

        rootView.addView(contentLayout);
        rootView.setTag(storeListViews);
        return rootView;
    }

    /**
     * Builds a banner whose height is the screen width divided by 1.8. A grey placeholder image
     * and a ViewPager of the same size overlap, and a strip pinned to the pager's bottom holds a
     * hidden caption above a row of page dots. The root uses AbsListView.LayoutParams, so it is
     * sized as an item of a list.
     */
    public static View bannerView(Context context) {

        Map<String, Integer> ids = new HashMap<String, Integer>();

        RelativeLayout bannerRootView = new RelativeLayout(context);
        bannerRootView.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 背景用到的imageview
        ImageView error = new ImageView(context);
        error.setId(0x21000001);

        ids.put("bannerImageViewError", error.getId());
        // The height is the screen width divided by 1.8 and cut to an int; for example, a width of
        // 1080 gives 600. The pager uses the same formula, so the two views stay exactly aligned.
        RelativeLayout.LayoutParams errorlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,(int) (DensityUtils.getScreenW(context) / 1.8));
        errorlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        error.setLayoutParams(errorlp);
        // The grey fill is added before the pager, so it is drawn underneath. It shows through
        // wherever the pager draws nothing.
        error.setBackgroundColor(0xDDBCBCBC);
        bannerRootView.addView(error);

        ViewPager viewPager = new ViewPager(context);
        RelativeLayout.LayoutParams vieewPagerlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (DensityUtils.getScreenW(context) / 1.8));
        viewPager.setId(0x21000002);

        ids.put("bannerViewPager", viewPager.getId());
        viewPager.setLayoutParams(vieewPagerlp);
        bannerRootView.addView(viewPager);

        LinearLayout bottomLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams bottomLayoutLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_BOTTOM with the pager's id puts the strip's bottom edge on the pager's bottom
        // edge, so the strip overlays the lower part of the banner. This only works because the
        // pager's id is set before the rule is added.
        bottomLayoutLp.addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.getId());
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setLayoutParams(bottomLayoutLp);

        TextView subTitleView = new TextView(context);

        subTitleView.setId(0x21000003);

        ids.put("bannerTextViewText", subTitleView.getId());
        LinearLayout.LayoutParams titleViewlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setTextColor(0xFFFFFFFF);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The caption starts GONE, so by default only the dots appear at the bottom edge.
        subTitleView.setVisibility(View.GONE);
        subTitleView.setLayoutParams(titleViewlp);
        bottomLayout.addView(subTitleView);

        RadioGroup bottomPoints = new RadioGroup(context);
        bottomPoints.setId(0x21000004);

        ids.put("bannerRadioGroupPoints", bottomPoints.getId());
        // This keeps the VERTICAL set just above, so the subtitle and the dot group are stacked
        // rather than side by side.
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        // The dot group is a horizontal RadioGroup 10dp high with its contents centered. It starts
        // empty.
        LinearLayout.LayoutParams bottomPointslp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(10));
        bottomPoints.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomPoints.setOrientation(LinearLayout.HORIZONTAL);
        bottomPoints.setLayoutParams(bottomPointslp);
        bottomLayout.addView(bottomPoints);

        bannerRootView.addView(bottomLayout);
        bannerRootView.setTag(ids);
        return bannerRootView;
    }

    /**
     * Builds one store row: a 63dp image on the left, a "new" badge over it, a download button on
     * the right, a text column between them and a divider under the image. With its 15dp margins
     * on every side, the image spans 93dp, and the divider sits directly below that.
     */
    @SuppressLint("NewApi")
    public static View listItemView(Context context) {

        Map<String, Integer> views = new HashMap<String, Integer>();

        RelativeLayout rootView = new RelativeLayout(context);
        AbsListView.LayoutParams rootViewlp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setBackgroundDrawable(DrawableFactory.createCheckableBackground(context));
        rootView.setId(0x22000001);
        views.put("listItemRoot", rootView.getId());
        rootView.setLayoutParams(rootViewlp);

        ImageView emotionView = new ImageView(context);
        RelativeLayout.LayoutParams emotionViewlp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(63),
                DensityUtils.dip2px(63));
        emotionViewlp.setMargins(DensityUtils.dip2px(15), DensityUtils.dip2px(15), DensityUtils.dip2px(15), DensityUtils.dip2px(15));
        emotionView.setLayoutParams(emotionViewlp);
        emotionView.setId(0x22000002);
        views.put("listItemImageView", emotionView.getId());
        rootView.addView(emotionView);

        // The badge is added after the image, so it is drawn over the image. Its 10dp left margin
        // is smaller than the image's 15dp, so the badge starts 5dp further to the left.
        ImageView newImageView = new ImageView(context);

        newImageView.setId(0x22000003);
        views.put("listItemImageViewNewEmoji", newImageView.getId());
        RelativeLayout.LayoutParams newImageViewlp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(40),
                DensityUtils.dip2px(40));
        newImageViewlp.setMargins(DensityUtils.dip2px(10), 0, 0, 0);
        newImageViewlp.addRule(RelativeLayout.ALIGN_TOP);
        newImageView.setLayoutParams(newImageViewlp);
        newImageView.bringToFront();
        // The badge picture is loaded from the app's assets by file name, not through resource
        // ids.
        newImageView.setImageDrawable(DrawableFactory.loadAssetDrawable("bqmm_new3x.png", context));
        rootView.addView(newImageView);

        DownloadButton downloadButton = new DownloadButton(context);
        RelativeLayout.LayoutParams downloadButtonLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(65),
                DensityUtils.dip2px(35));

        downloadButton.setId(0x22000004);
        views.put("listItemButtonDownload", downloadButton.getId());
        downloadButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        downloadButtonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        downloadButtonLp.setMargins(0, 0, DensityUtils.dip2px(10), 0);
        // The idle text color is a fixed teal. The downloading text color is the named resource or
        // white by default.
        downloadButton.setTextColor(0xFF36CAB6);
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setDownloadingTextColor(ResourceHelper.getColor("bqmm_download_button_text_color_downloading", 0xFFFFFFFF));
        downloadButton.setBackgroundDrawable(DrawableFactory.createKeyboardBackground(context));
        downloadButton.setLayoutParams(downloadButtonLp);
        rootView.addView(downloadButton);

        TextView lineTextView = new TextView(context);
        // A height of 2 is in raw pixels, not dp, so the divider is two physical pixels thick on
        // every screen. It is anchored BELOW the image, so the image's 15dp bottom margin sets the
        // gap above it.
        RelativeLayout.LayoutParams lineTextViewlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lineTextViewlp.addRule(RelativeLayout.BELOW, emotionView.getId());
        lineTextViewlp.setMargins(DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10), 0);
        lineTextView.setBackgroundColor(0xFFBCBCBC);
        lineTextView.setLayoutParams(lineTextViewlp);
        rootView.addView(lineTextView);

        LinearLayout contentLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams contentLayoutlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        contentLayout.setId(0x22000005);
        views.put("listItemLinearLayoutContent", contentLayout.getId());

        contentLayoutlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF and LEFT_OF hold the text column between the image and the download button.
        // Both of those views already have their ids, which the rules need. The image's right
        // margin gives the left gap, and the 5dp right margin keeps the text off the button.
        contentLayoutlp.addRule(RelativeLayout.RIGHT_OF, emotionView.getId());
        contentLayoutlp.addRule(RelativeLayout.LEFT_OF, downloadButton.getId());
        contentLayoutlp.setMargins(0, 0, DensityUtils.dip2px(5), 0);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentLayoutlp);
        TextView titleTextView = new TextView(context);
        LinearLayout.LayoutParams titleTextViewlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // With a single line and END ellipsis, a long title is cut with an ellipsis instead of
        // wrapping and pushing the introduction down.
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);

        titleTextView.setId(0x22000006);
        views.put("listItemTextViewTitle", titleTextView.getId());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setTextColor(0xFF303030);
        titleTextView.setLayoutParams(titleTextViewlp);
        contentLayout.addView(titleTextView);

        TextView introductionTextiew = new TextView(context);
        LinearLayout.LayoutParams introductionTextiewlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        introductionTextiew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        introductionTextiew.setTextColor(0xFFBCBCBC);
        // The introduction wraps to at most two lines.
        introductionTextiew.setMaxLines(2);

        introductionTextiew.setId(0x22000007);
        views.put("listItemTextViewIntroduction", introductionTextiew.getId());
        introductionTextiewlp.setMargins(0, DensityUtils.dip2px(5), 0, 0);
        introductionTextiew.setLayoutParams(introductionTextiewlp);
        contentLayout.addView(introductionTextiew);

        TextView priceTextView = new TextView(context);
        LinearLayout.LayoutParams priceTextViewlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        priceTextView.setTextColor(0xFF9A9A9A);
        // This third text line is hidden by default. It is registered under listItemTextViewTime,
        // and a caller shows it through that key.
        priceTextView.setVisibility(View.GONE);

        priceTextView.setId(0x22000008);
        views.put("listItemTextViewTime", priceTextView.getId());
        priceTextViewlp.setMargins(0, DensityUtils.dip2px(5), 0, 0);
        priceTextView.setLayoutParams(priceTextViewlp);
        contentLayout.addView(priceTextView);

        rootView.addView(contentLayout);
        rootView.setTag(views);
        return rootView;
    }

    /**
     * Builds a white group header: a 16sp title with 14dp margins, and a 2px divider below it. The
     * title's id 0x22000009 continues the list row's id series, so headers and rows in one list
     * never share an id.
     */
    public static View groupItemView(Context context) {

        Map<String, Integer> views = new HashMap<String, Integer>();

        RelativeLayout rootView = new RelativeLayout(context);
        AbsListView.LayoutParams rootViewlp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setBackgroundColor(0xffffffff);
        rootView.setLayoutParams(rootViewlp);

        TextView categoryTitle = new TextView(context);
        RelativeLayout.LayoutParams categoryTitlelp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        categoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        categoryTitle.setTextColor(0xFF6F6F6F);

        categoryTitle.setId(0x22000009);
        // The key is spelled groupItmeTextViewTitle, and lookups must use that exact string.
        views.put("groupItmeTextViewTitle", categoryTitle.getId());
        categoryTitlelp.setMargins(DensityUtils.dip2px(14), DensityUtils.dip2px(14), DensityUtils.dip2px(14), DensityUtils.dip2px(14));
        categoryTitle.setLayoutParams(categoryTitlelp);
        rootView.addView(categoryTitle);


        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lineTextViewlp.addRule(RelativeLayout.BELOW, categoryTitle.getId());
        lineTextViewlp.setMargins(DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10), 0);
        lineTextView.setBackgroundColor(0xFFBCBCBC);
        lineTextView.setLayoutParams(lineTextViewlp);
        rootView.addView(lineTextView);
        rootView.setTag(views);
        return rootView;
    }

    /**
     * Builds a full-size grey panel with a vertically centered column. The column holds an image
     * container, in which a 30dp spinner and a hidden failure image overlap, and a two-line tip
     * below it. As built, only the spinner and the empty tip are visible. The failure image stays
     * GONE until a caller sets it VISIBLE through errorLayoutImageView.
     */
    @SuppressLint("NewApi")
    public static View errorView(Context context) {

        Map<String, Integer> views = new HashMap<String, Integer>();

        RelativeLayout rootView = new RelativeLayout(context);

        rootView.setId(0x23000001);
        views.put("errorLayoutRoot", rootView.getId());
        // These are plain ViewGroup.LayoutParams. Whichever parent adds the panel converts them to
        // its own layout params type.
        LayoutParams rootViewlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView.setBackgroundColor(0xFFEBEBEB);
        rootView.setLayoutParams(rootViewlp);

        LinearLayout innerContainerLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams innerContainerLayoutlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        innerContainerLayoutlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerContainerLayout.setOrientation(LinearLayout.VERTICAL);
        innerContainerLayout.setLayoutParams(innerContainerLayoutlp);

        RelativeLayout imageContainerLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams imageContainerLayoutlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageContainerLayoutlp.gravity = Gravity.CENTER_HORIZONTAL;
        imageContainerLayout.setLayoutParams(imageContainerLayoutlp);

        ImageView image = new ImageView(context);
        image.setId(0x23000002);

        views.put("errorLayoutImageView", image.getId());
        RelativeLayout.LayoutParams imagelp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        image.setContentDescription(null);
        image.setBackgroundDrawable(DrawableFactory.loadAssetDrawable("bqmm_failload.png", context));
        // The image and the spinner share one RelativeLayout. The spinner is added second and
        // centered horizontally, so the two occupy the same area; normally only one of them is
        // shown at a time.
        image.setVisibility(View.GONE);
        image.setLayoutParams(imagelp);
        imageContainerLayout.addView(image);
        // 进度条
        ProgressBar progressLoading = new ProgressBar(context);
        progressLoading.setId(0x23000003);

        views.put("errorLayoutProgress", progressLoading.getId());
        RelativeLayout.LayoutParams progressLoadinglp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(30),
                DensityUtils.dip2px(30));
        progressLoadinglp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressLoading.setLayoutParams(progressLoadinglp);
        imageContainerLayout.addView(progressLoading);

        innerContainerLayout.addView(imageContainerLayout);
        // 文字信息
        TextView tips = new TextView(context);
        LinearLayout.LayoutParams tipslp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tipslp.gravity = Gravity.CENTER;
        tips.setGravity(Gravity.CENTER_HORIZONTAL);

        tips.setId(0x23000004);
        views.put("errorLayoutTextView", tips.getId());
        tipslp.setMargins(0, DensityUtils.dip2px(10), 0, 0);
        // setLines(2) reserves two lines of height even for a short or empty tip. The panel
        // therefore keeps the same height when the text changes.
        tips.setLines(2);
        tips.setTextColor(0xFFBCBCBC);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        tips.setLayoutParams(tipslp);
        innerContainerLayout.addView(tips);

        rootView.addView(innerContainerLayout);
        rootView.setTag(views);

        return rootView;

    }
}
