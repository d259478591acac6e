// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): a line's series. Obfuscated: c(int) = setColor, e(float) = setLineWidth, d(float) = setCircleRadius,
// h(int) = setCircleColor, a(int) = setHighLightColor, c(float) = setCircleHoleRadius, j(int) = setFillAlpha,
// i(int) = setFillColor, a(boolean) = setDrawCircleHole.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    float lineWidth = 2.5f;
    float circleRadius = 8f;
    float circleHoleRadius = 4f;
    boolean drawCircleHole = true;
    final List<Integer> circleColors = new ArrayList<Integer>();
    int highLightColor = Color.rgb(255, 187, 115);
    int fillAlpha = 85;
    int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    public void c(int color) {
        colors.clear();
        colors.add(color);
    }

    /**
     * The library caps the width at 10 and converts dp to pixels; this stub stores it as given.
     */
    public void e(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void d(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void h(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void a(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void c(float circleHoleRadius) {
        this.circleHoleRadius = circleHoleRadius;
    }

    public void j(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void i(int fillColor) {
        this.fillColor = fillColor;
    }

    public void a(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }
}
