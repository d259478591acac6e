package com.hyphenate.easeui.widget.photoview;

import android.view.View;

/**
 * The tap listener of EasePhotoView.
 */
public class PhotoViewAttacher {

    /**
     * Called by EasePhotoView on a confirmed single tap.
     */
    public interface OnPhotoTapListener {
        /**
         * @param x where the photo was tapped, from 0 (left) to 1 (right)
         * @param y where the photo was tapped, from 0 (top) to 1 (bottom)
         */
        void onPhotoTap(View view, float x, float y);
    }
}
