// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): one pie slice.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
