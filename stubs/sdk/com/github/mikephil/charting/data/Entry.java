// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): one data point.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
