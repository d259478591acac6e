/*
 * Routes every touch through a GestureDetector made in the constructor. A confirmed single tap is
 * reported to the tap listener as a fraction of the view's size, and a long press is turned into a
 * long click. Events the detector does not consume fall through to ImageView's own handling.
 */
package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The full-size image view of the picture viewer; it reports single taps on the photo (a long
 * press still reaches its OnLongClickListener).
 */
public class EasePhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private final GestureDetector gestureDetector;

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // Example: a tap at (270, 480) on a 1080 by 1920 view reports (0.25, 0.25);
                    // the fractions are of the view, not of the drawn picture.
                    photoTapListener.onPhotoTap(EasePhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
