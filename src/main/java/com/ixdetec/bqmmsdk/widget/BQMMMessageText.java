package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows an emoticon message (its text) in the single emoticon page.
 */
public class BQMMMessageText extends TextView {

    /**
     * A plain TextView with no added behaviour.
     */
    public BQMMMessageText(Context context) {
        super(context);
    }
}
