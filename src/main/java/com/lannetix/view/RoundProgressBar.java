/*
 * Draws a light gray full ring with a coloured arc over it, whose sweep is progress divided by
 * max. The setters store a value and request a redraw, and onDraw reads both values.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放进度环：进度 progress / max 画在圆环上（底部播放器的播放按钮外圈）
 */
public class RoundProgressBar extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is 2 dp converted to pixels, for example 6 px on a density-3 screen.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
    }

    /**
     * Synchronized and using postInvalidate, so values can be pushed from a thread other than the
     * UI thread.
     */
    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole ring inside the view bounds.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        if (max > 0) {
            // The arc starts at -90 degrees (the top) and sweeps clockwise, so progress 25 of max
            // 100 gives 90 degrees. With a max of zero or below, only the gray ring is drawn.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
