/*
 * A five-slot rating bar drawn as circles: the first starMark slots are orange and the rest gray.
 * While clickable, touching or dragging sets the mark from the touch's x position.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评价星级：五颗星，点按或拖动选择星数（starMark 1..5），不可点时只显示
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float starMark = 0;
    private boolean clickable = true;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float starMark) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.starMark = Math.max(0, Math.min(STAR_COUNT, starMark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24 dp per slot, five slots wide and one slot tall, unless the parent's spec
        // forces another size.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() / (float) STAR_COUNT;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Slot i is coloured while i < starMark, so a fractional mark such as 2.5 fills three
            // slots.
            paint.setColor(i < starMark ? Color.rgb(0xF9, 0x7D, 0x22) : Color.LTGRAY);
            canvas.drawCircle(size * i + size / 2, getHeight() / 2f, Math.min(size, getHeight()) / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Views that are not clickable, or not yet laid out, fall back to default handling; this
        // also avoids a zero slot width below.
        if (!clickable || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        float size = getWidth() / (float) STAR_COUNT;
        // Every touch event, moves included, maps x to a slot. On a 500 px view each slot is 100
        // px, so x 250 gives slot 2 and mark 3. Past the right edge the mark clamps to 5, and x
        // -50 truncates to slot 0, giving 1.
        setStarMark((int) (event.getX() / size) + 1);
        return true;
    }
}
