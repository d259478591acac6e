/*
 * Draws the image view's normal content clipped to a circle, so any picture it shows appears
 * round.
 */
package com.lannetix.weibo.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class WeiBoCircleImageView extends ImageView {

    private Path clipPath = new Path();

    public WeiBoCircleImageView(Context context) {
        super(context);
    }

    public WeiBoCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiBoCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side and the circle is centred, e.g. 100x60 gives radius
        // 30 at (50, 30); the path is rebuilt because the size can change.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // Drawing happens between save and restore so the circular clip does not stay on the
        // canvas afterwards.
        super.onDraw(canvas);
        canvas.restore();
    }
}
