// Stand-in for MPAndroidChart 2.x's XAxis: labels under the chart, one per x index, with a minimum
// gap (in characters) between drawn labels.
package com.github.mikephil.charting.components;

import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private List<String> values;
    private int spaceBetweenLabels = 4;

    /**
     * Ignored here: labels are always drawn below the chart, whereas MPAndroidChart places them
     * where it is told.
     */
    public void setPosition(XAxisPosition position) {
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }
}
