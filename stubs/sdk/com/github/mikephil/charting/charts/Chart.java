// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): a chart view that holds its data and draws it (a plain drawing; no touch, zoom or animation).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected String noDataText = "No chart data available.";
    protected final Description description = new Description();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean touchEnabled = true;
    protected boolean highlightPerDragEnabled = true;
    protected float extraLeft, extraTop, extraRight, extraBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * This flag is only stored, since this stub handles no touch at all; in the library, turning
     * it off stops every gesture.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * This stub drops the coefficient because it has no dragging; the library keeps it, held below
     * 1, to slow a fling after a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        viewPortHandler.setContent(getPaddingLeft() + extraLeft, getPaddingTop() + extraTop,
                getWidth() - getPaddingRight() - extraRight, getHeight() - getPaddingBottom() - extraBottom);
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);
}
