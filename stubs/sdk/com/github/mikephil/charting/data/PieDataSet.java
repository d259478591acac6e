// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): the pie's slices.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    float sliceSpace;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setSliceSpace(float sliceSpace) {
        // Stored as given, unlike MPAndroidChart, which clamps to 0–20 and converts dp to pixels.
        this.sliceSpace = sliceSpace;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
