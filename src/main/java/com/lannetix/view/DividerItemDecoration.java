/*
 * Adds a 1 dp gap after each RecyclerView item. For orientation 0 the gap goes on the right and
 * bottom, and for any other value only on the right.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * RecyclerView 条目间隔：orientation 0 为纵向列表（条目下方留空），其余为横向（条目右侧留空）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // 1 dp converted to pixels once. On a density 3 screen space is 3 px, and the int cast
        // drops fractions.
        this.space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            outRect.set(0, 0, space, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }
}
