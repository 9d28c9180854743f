// Stand-in for MPAndroidChart's ViewPortHandler: handed to value formatters; this chart keeps no
// view-port state in it.
package com.github.mikephil.charting.utils;

/**
 * Empty in this stub, unlike MPAndroidChart's, which holds the chart's content rectangle and its
 * touch and zoom matrices.
 */
public class ViewPortHandler {
}
