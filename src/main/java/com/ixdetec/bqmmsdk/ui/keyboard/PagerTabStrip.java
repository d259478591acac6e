package com.ixdetec.bqmmsdk.ui.keyboard;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * The keyboard's strip of package tabs, with its indicator and underline colours, whether the
 * tabs share the width, and the tab text size in pixels.
 */
public class PagerTabStrip extends HorizontalScrollView {
    private int indicatorColor;
    private int underlineColor;
    private boolean shouldExpand;
    private int textSize;

    public PagerTabStrip(Context context) {
        super(context);
    }

    /**
     * Colour setters only redraw, since sizes do not change.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    /**
     * Expanding tabs and text size change measured sizes, so these ask for a new layout.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
    }
}
