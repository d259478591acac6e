/*
 * Draws a bitmap spinning about its own centre, inset a fixed margin from the canvas's top-left,
 * for MomentsRefreshLayout to paint over its children. Each draw advances the angle and
 * invalidates the parent, whose dispatchDraw calls draw again, so the spin lasts only as long as
 * that layout keeps calling it.
 */
package com.lannetix.view.moments.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 朋友圈下拉刷新时左上角转动的图标
 */
public class CustomProgressDrawable extends Drawable {
    private final MomentsRefreshLayout parent;
    private final int margin;
    private Bitmap bitmap;
    private float angle;

    public CustomProgressDrawable(Context context, MomentsRefreshLayout parent) {
        this.parent = parent;
        // 20 dp in pixels; at density 3 the bitmap sits 60 px in from the left and top edges.
        this.margin = (int) (context.getResources().getDisplayMetrics().density * 20);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // Until setBitmap supplies an image nothing is drawn and the parent is not invalidated, so
        // no redraw loop starts.
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // The pivot is the bitmap's centre: a 100×100 bitmap with margin 40 turns about (90, 90).
        canvas.rotate(angle, margin + bitmap.getWidth() / 2f, margin + bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, margin, margin, null);
        canvas.restore();
        // 10 degrees per frame; the modulo keeps the angle in [0, 360), so it is back at 0 after
        // 36 frames.
        angle = (angle + 10) % 360;
        parent.invalidate();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
