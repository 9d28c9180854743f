// Stand-in for MPAndroidChart 2.x's ChartData: the x labels, the data sets and how values are written.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<T> {

    private final List<String> xVals;
    private final List<T> dataSets;
    private float valueTextSize = 8f;
    private boolean drawValues = true;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** In sp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
