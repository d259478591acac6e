// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    XAxisPosition position = XAxisPosition.TOP;
    float textSize = 10f;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setTextSize(float textSize) {
        // Stored as given, unlike MPAndroidChart, which clamps to 6–24 and converts dp to pixels.
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
