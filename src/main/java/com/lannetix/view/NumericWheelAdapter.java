/*
 * Maps wheel positions to the numbers from minValue to maxValue inclusive, each formatted with a
 * String.format pattern.
 */
package com.lannetix.view;

/**
 * 滚轮的数字适配器：min 到 max 的每个数，按 format 显示
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, "%d");
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        // Index 0 is minValue. With format %02d and min 1, index 8 gives 09.
        return String.format(format, minValue + index);
    }
}
