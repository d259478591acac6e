/*
 * Chart axis labels: each x value is cut to an int and used as an index into the label list.
 */
package com.lannetix.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X 轴标签：第 i 个点显示 values[i]
 */
public class MyXFormatter implements IAxisValueFormatter {
    private final List<String> values;

    public MyXFormatter(List<String> values) {
        this.values = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        // A value of 2.7 gives index 2; an index outside the list shows an empty label instead of
        // throwing.
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
