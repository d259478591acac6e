package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an animated picture (the keyboard's loading and default emoticon pictures).
 */
public class GifMovieView extends ImageView {

    /**
     * Draws whatever drawable it is given, as a plain ImageView does.
     */
    public GifMovieView(Context context) {
        super(context);
    }
}
