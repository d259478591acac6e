/*
 * Builds a bottom-anchored, full-width dialog of tappable text rows plus a cancel entry. The calls
 * must come in order: construct, call builder() to inflate the layout and create the Dialog, then
 * setCancelable, setCanceledOnTouchOutside and addSheetItem in any order, then show(). The
 * cancelable setters and show dereference fields that only builder() sets. Items collect in a list
 * and become TextViews only when show() runs. Tapping a row calls its listener with a 1-based
 * index and then dismisses the dialog, while the cancel view only dismisses it.
 */
package com.lannetix.weibo.widght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作菜单：若干选项加一个取消，点选项后关闭并回调
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout contentLayout;
    /**
     * Items are kept in insertion order and the list is never cleared, so a second show() renders
     * the same rows again, and items added after a show appear at the next show.
     */
    private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before setCancelable, setCanceledOnTouchOutside and show, because dialog and
     * contentLayout stay null until this method assigns them.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned a few lines below, which is fine because a click
                // can only arrive after builder() has returned.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this line has
        // to precede setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // with no default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With the bottom gravity set above, a MATCH_PARENT width makes the sheet span the full
        // screen width along the bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Clearing first keeps repeated show() calls from stacking duplicate rows, since every
        // item is rebuilt on each call.
        contentLayout.removeAllViews();
        // The loop counts from 1 so that index matches what listeners receive: with items "A" and
        // "B", tapping "B" reports 2.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor(sheetItem.color.colorString));
            // Converts 45 dp to pixels, rounding half up: at density 2.0 this gives 90.5, which
            // truncates to 90 px, and at density 1.5 it gives 68 px.
            int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Leaves a 1-pixel gap under each white row, so whatever lies behind the rows shows
            // through between them.
            params.bottomMargin = 1;
            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's callback runs before the dismissal, so it still sees the dialog
                    // as showing.
                    sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            contentLayout.addView(textView);
        }
        dialog.show();
    }

    /**
     * which is the 1-based position of the tapped row, as computed in show().
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant carries a hex string that show() hands to Color.parseColor, so any added
         * constant needs a string in a format parseColor accepts.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private String colorString;

        SheetItemColor(String colorString) {
            this.colorString = colorString;
        }
    }
}
