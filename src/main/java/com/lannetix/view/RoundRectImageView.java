/*
 * Clips the image to a rounded rectangle whose corner radius is a tenth of the shorter side, then
 * lets ImageView draw inside that clip.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形的图片
 */
public class RoundRectImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 200 by 100 view gets a 10 px radius.
        float radius = Math.min(getWidth(), getHeight()) / 10f;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the image would be drawn with square
        // corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
