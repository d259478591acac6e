/*
 * A popup holding three filter items whose selected state mirrors a numeric type code. The caller
 * supplies the content view and one click listener shared by all three items, and calls setType
 * again when the filter changes.
 */
package com.lannetix.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.lannetix.lannetix.R;

/**
 * 交易记录筛选：全部、零钱、红包（type 0 全部 3 零钱 4 红包）
 */
public class PurseRecordSortPopupWindow extends PopupWindow {
    private View allView;
    private View purseView;
    private View redPackageView;

    public PurseRecordSortPopupWindow(View contentView, int width, int height, boolean focusable, int type, Context context) {
        super(contentView, width, height, focusable);
        allView = contentView.findViewById(R.id.item_all);
        purseView = contentView.findViewById(R.id.item_purse);
        redPackageView = contentView.findViewById(R.id.item_red_package);
        setType(type);
    }

    public void setClickListener(View.OnClickListener listener) {
        allView.setOnClickListener(listener);
        purseView.setOnClickListener(listener);
        redPackageView.setOnClickListener(listener);
    }

    /**
     * Exactly one item is marked selected for 0, 3 or 4. Any other value, such as 1, leaves all
     * three unselected.
     */
    public void setType(int type) {
        allView.setSelected(type == 0);
        purseView.setSelected(type == 3);
        redPackageView.setSelected(type == 4);
    }
}
