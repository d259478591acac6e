// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): a line chart's data.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet dataSet) {
        super(dataSet);
    }
}
