// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): a line chart: each data set as a line with circles at its points and their values, x labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBorders;
    private int borderColor;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Borders, border colour, grid background, drag, scale and pinch zoom are only stored;
     * drawData reads none of them, unlike the library, which draws the border and background and
     * handles the gestures when they are enabled.
     */
    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF area = new RectF(viewPortHandler.getContentRect());
        float labelHeight = xAxis.isDrawLabelsEnabled() || xAxis.getValueFormatter() != null ? xAxis.getTextSize() * 2 : 0;
        area.bottom -= labelHeight;
        float xSpan = Math.max(data.getXMax() - data.getXMin(), 1f);
        // Only the right axis's top space pads the y range here, and it is shared by all lines; in
        // the library each y axis sizes its range from its own settings.
        float yMax = data.getYMax() + Math.abs(data.getYMax()) * axisRight.getSpaceTop() / 100f;
        float ySpan = Math.max(yMax - Math.min(data.getYMin(), 0f), 1f);
        float yBase = Math.min(data.getYMin(), 0f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = area.left + (e.getX() - data.getXMin()) / xSpan * area.width();
                float y = area.bottom - (e.getY() - yBase) / ySpan * area.height();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = area.left + (e.getX() - data.getXMin()) / xSpan * area.width();
                float y = area.bottom - (e.getY() - yBase) / ySpan * area.height();
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler) : String.valueOf(e.getY());
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize());
                canvas.drawText(text, x, y - set.getCircleRadius() - 4, paint);
                // The label is drawn under every entry of every set, so sets sharing an x draw it
                // again; the library places axis labels by its own granularity and label count.
                if (xAxis.getValueFormatter() != null) {
                    paint.setTextSize(xAxis.getTextSize());
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis), x, area.bottom + labelHeight, paint);
                }
            }
        }
    }
}
