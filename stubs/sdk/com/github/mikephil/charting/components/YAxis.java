// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): a y axis; setSpaceTop is the percent of room above the highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    float spaceTop = 10f;

    public void setSpaceTop(float spaceTop) {
        this.spaceTop = spaceTop;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
