/*
 * A small focusable popup with collect, like and comment buttons that opens just left of the
 * anchor view and reports the tapped entry to a registered listener. Button titles come from a
 * three-entry list built in the constructor. Callers can change these titles through
 * getmActionItems, and each showPopupWindow call copies the first two onto their buttons. Calling
 * showPopupWindow while the popup is already showing closes it instead.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.entity.ActionItem;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

/**
 * 朋友圈动态的操作菜单：收藏、赞、评论，显示在按钮左侧
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView collectButton;
    private TextView likeButton;
    private TextView commentButton;
    /**
     * Reused buffer that receives the anchor's screen x and y.
     */
    private int[] location = new int[2];
    private OnItemClickListener mItemClickListener;
    /**
     * Entries 0, 1 and 2 pair with collect, like and comment, and onClick passes that same index
     * as the position.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

    public SnsPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.moments_sns_popupwindow, null);
        collectButton = (TextView) view.findViewById(R.id.sns_popup_collect);
        likeButton = (TextView) view.findViewById(R.id.sns_popup_like);
        commentButton = (TextView) view.findViewById(R.id.sns_popup_comment);
        collectButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent background; together with outside touch enabled above, tapping outside the
        // popup closes it.
        setBackgroundDrawable(new ColorDrawable(0));
        mActionItems.add(new ActionItem("收藏"));
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
    }

    public void showPopupWindow(View parent) {
        // Only the collect and like titles are refreshed here; the comment button keeps the text
        // from its layout.
        collectButton.setText(mActionItems.get(0).mTitle);
        likeButton.setText(mActionItems.get(1).mTitle);
        if (!isShowing()) {
            parent.getLocationOnScreen(location);
            // Measuring with UNSPECIFIED gives the content's natural width before it is shown, so
            // the popup's right edge meets the anchor's left edge. For example, an anchor at x 300
            // with a 180 px menu puts the popup at x 120, top-aligned with the anchor.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - getContentView().getMeasuredWidth(), location[1]);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before the callback runs. A listener must be set before any
        // button is tapped.
        dismiss();
        if (view == collectButton) {
            mItemClickListener.onItemClick(mActionItems.get(0), 0);
        } else if (view == likeButton) {
            mItemClickListener.onItemClick(mActionItems.get(1), 1);
        } else if (view == commentButton) {
            mItemClickListener.onItemClick(mActionItems.get(2), 2);
        }
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
