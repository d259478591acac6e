package com.ixdetec.bqmmsdk.ui.store;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Shown where a store list has nothing to show; the caller adds its content.
 */
public class EmptyLayout extends LinearLayout {

    /**
     * Starts empty; callers add their own views.
     */
    public EmptyLayout(Context context) {
        super(context);
    }
}
