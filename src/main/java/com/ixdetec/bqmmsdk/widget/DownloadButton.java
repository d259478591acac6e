/*
 * Draws a bordered text button with two looks. setState(1) switches to the downloading text colour
 * and leaves the text to setProgress. Any other state restores the stored label and
 * labelTextColor. onDraw fills the background and a bar sized by progress only in state 1, then
 * strokes the border in every state, then lets TextView draw the text on top. reset() clears
 * progress and returns to state 0.
 */
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

/**
 * The download button of a package: state 0 shows its label in a border, state 1 (downloading)
 * shows the progress text over a bar filled to the progress (a progress of -1 fills nothing).
 */
public class DownloadButton extends TextView {
    /**
     * Reused by every draw; style and colour are set again before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    /**
     * -1 means no progress yet; onDraw fills the bar only when progress is above 0.
     */
    private int progress = -1;
    /**
     * Kept so a state other than 1 can restore it after progress text has replaced it.
     */
    private String label = "";
    private int borderColor;
    /**
     * Used both as the inset of the drawn rectangle and as the stroke width.
     */
    private float borderWidth = 1.0F;
    private int progressColor;
    private int progressBackgroundColor;
    private int downloadingTextColor;
    private int labelTextColor;

    public DownloadButton(Context context) {
        super(context);
    }

    public void setLabel(String label) {
        this.label = label;
        // While downloading, the text shows progress, so a new label is only stored for later.
        if (state == 0) {
            setText(label);
        }
    }

    public void setProgress(String text, int progress) {
        this.progress = progress;
        // A percentage is added only for 0 to 99: ("Loading", 42) shows "Loading 42%", while 100
        // or -1 show the text alone.
        setText(progress >= 0 && progress < 100 ? text + " " + progress + "%" : text);
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        if (state == 1) {
            // Calls super so the override below does not overwrite labelTextColor.
            super.setTextColor(downloadingTextColor);
        } else {
            super.setTextColor(labelTextColor);
            setText(label);
        }
        invalidate();
    }

    public void reset() {
        progress = -1;
        setState(0);
    }

    @Override
    public void setTextColor(int color) {
        // Records the colour so setState can bring it back after the downloading colour.
        labelTextColor = color;
        super.setTextColor(color);
    }

    /**
     * Does not redraw; the colour takes effect at the next setState(1).
     */
    public void setDownloadingTextColor(int color) {
        downloadingTextColor = color;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by borderWidth on each side: a 100x40 view with width 1 gives the rectangle 1,1 to
        // 99,39.
        RectF bounds = new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        if (state == 1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(progressBackgroundColor);
            canvas.drawRect(bounds, paint);
            if (progress > 0) {
                paint.setColor(progressColor);
                // Bar width is bounds width times progress / 100: a width of 98 and progress 42
                // give 41.16 px from the left edge.
                canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * progress / 100f, bounds.bottom, paint);
            }
        }
        // The border is drawn after the fills so it stays visible over the bar.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        canvas.drawRect(bounds, paint);
        // The text is drawn last so it sits above the bar and the border.
        super.onDraw(canvas);
    }
}
