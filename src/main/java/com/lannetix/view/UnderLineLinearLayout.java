/*
 * A vertical LinearLayout that draws a gray line near its left edge, running from the top of the
 * first child to the top of the last, with a dot beside the top of each child.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 物流时间轴：纵向排列的节点，左侧画一条竖线，每个节点前画一个圆点
 */
public class UnderLineLinearLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineMargin;

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
        lineMargin = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(lineMargin * 2, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        canvas.drawLine(lineMargin, getChildAt(0).getTop(), lineMargin, getChildAt(getChildCount() - 1).getTop(), paint);
        for (int i = 0; i < getChildCount(); i++) {
            // Dot centres sit 10 px below each child's top with an 8 px radius, in raw pixels
            // rather than dp.
            canvas.drawCircle(lineMargin, getChildAt(i).getTop() + 10, 8, paint);
        }
    }
}
