package com.ixdetec.bqmmsdk.ui.store;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixdetec.bqmmsdk.layout.FailedLoadLayout;

/**
 * Shown where the store could not be loaded: the failure notice with its reload button.
 */
public class ErrorLayout extends LinearLayout {

    public ErrorLayout(Context context) {
        super(context);
        // The content is built here, so callers need not add any.
        addView(FailedLoadLayout.createFailedLoadView(context));
    }
}
