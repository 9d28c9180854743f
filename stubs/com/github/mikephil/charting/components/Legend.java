// Stand-in for MPAndroidChart 2.x's Legend: a line sample plus the data set label, drawn above the
// chart at the left.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend extends ComponentBase {

    public enum LegendForm { LINE }

    public enum LegendPosition { ABOVE_CHART_LEFT }

    private float formSize = 8f;
    private float textSize = 10f;
    private float xEntrySpace = 6f;
    private int textColor = Color.BLACK;

    /**
     * Ignored here: the legend is always a line sample above the chart at the left, whereas
     * MPAndroidChart draws the form and position it is given.
     */
    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }

    /** In dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /** In dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
