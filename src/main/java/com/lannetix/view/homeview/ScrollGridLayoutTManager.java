/*
 * GridLayoutManager that reports it cannot scroll vertically. A vertical grid laid out by it
 * therefore does not scroll on its own, and a surrounding scroll container handles vertical drags.
 */
package com.lannetix.view.homeview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ScrollGridLayoutTManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public ScrollGridLayoutTManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutTManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollGridLayoutTManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
       // RecyclerView checks this before handling vertical drags and flings, so returning false
       // turns them off for this layout.
       return false;
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }
}
