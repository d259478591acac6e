/*
 * Frame with three stacked children: the picture filling the cell, a 24 dp progress bar centred
 * over it, and one line of text pinned to the bottom. The getters expose the image and progress
 * views, which fit ImageLoader.with and progressView. reset() clears a reused cell before its next
 * load.
 */
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;

/**
 * One selectable emoticon cell: its picture, a progress view while the picture loads, and its
 * text below.
 */
public class EmojiCellView extends FrameLayout {
    private final ImageView imageView;
    private final ProgressBar progressView;
    private final TextView textView;

    public EmojiCellView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // FIT_CENTER keeps the whole picture visible at its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        // Added after the image so it draws above it; dip2px turns 24 dp into pixels for the
        // screen density.
        addView(progressView, new LayoutParams(DensityUtils.dip2px(24), DensityUtils.dip2px(24), Gravity.CENTER));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Added last, so the text lies over the bottom of the picture.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setEmojiText(String text) {
        textView.setText(text);
    }

    /**
     * Clears the old picture and hides the progress bar so a reused cell shows nothing stale; the
     * text is not cleared, so setEmojiText must be called again.
     */
    public void reset() {
        imageView.setImageDrawable(null);
        progressView.setVisibility(View.GONE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getProgressView() {
        return progressView;
    }
}
