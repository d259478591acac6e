// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): the chart's legend.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    /**
     * Every setting here is only stored; no chart in this stub draws a legend, unlike the library.
     */
    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    boolean drawInside;
    float xEntrySpace = 6f;
    float yEntrySpace;
    float yOffset = 3f;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
