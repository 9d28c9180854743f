// Stand-in for MPAndroidChart 2.x's LineChart: draws the data sets it is given as lines (straight or
// smoothed, optionally filled) with a circle and a value text per point, x labels below, y labels on
// the left, an optional legend and the description; drags sideways when there are more points than
// the visible x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ChartData<LineDataSet> data;
    private String noDataText = "No chart data available.";
    private String description = "";
    private int descriptionColor = Color.BLACK;
    private float descriptionTextSize = 8f;
    private float descriptionX = Float.NaN, descriptionY = Float.NaN;
    private boolean drawGridBackground = true, drawBorders, touchEnabled = true, dragEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float offset, maxOffset, lastTouchX;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    // Zooming is not offered, so these two are only accepted.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    /** In dp. */
    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    /** Right end of the description's baseline, in pixels. */
    public void setDescriptionPosition(float x, float y) {
        descriptionX = x;
        descriptionY = y;
    }

    public void setData(ChartData<LineDataSet> data) {
        this.data = data;
        offset = 0;
        invalidate();
    }

    /** At most this many x steps are shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    private int xCount() {
        int count = data.getXVals() == null ? 0 : data.getXVals().size();
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                count = Math.max(count, entry.getXIndex() + 1);
            }
        }
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null || xCount() == 0) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float yMin = 0, yMax = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                yMin = Math.min(yMin, entry.getVal());
                yMax = Math.max(yMax, entry.getVal());
            }
        }
        yMax = yMax == yMin ? yMin + 1 : yMax + (yMax - yMin) * 0.1f;

        float labelSize = 10 * density;
        paint.setTextSize(labelSize);
        float left = 12 * density;
        if (axisLeft.isEnabled()) {
            for (int i = 0; i <= 5; i++) {
                left = Math.max(left, paint.measureText(axisLeft.getFormattedLabel(yMin + (yMax - yMin) * i / 5)) + 8 * density);
            }
        }
        float right = getWidth() - (axisRight.isEnabled() ? left : 12 * density);
        float top = (legend.isEnabled() ? legend.getTextSize() * density * 2 : 0) + 16 * density;
        float bottom = getHeight() - labelSize - 10 * density;
        float width = right - left, height = bottom - top;
        if (width <= 0 || height <= 0) return;

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        for (int i = 0; i <= 5; i++) {
            float y = bottom - height * i / 5;
            String label = axisLeft.getFormattedLabel(yMin + (yMax - yMin) * i / 5);
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, left - 4 * density, y + labelSize / 3, paint);
                if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(yMin + (yMax - yMin) * i / 5), right + 4 * density, y + labelSize / 3, paint);
            }
        }
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        int count = xCount();
        float step = width / Math.max(1f, Math.min(count - 1, visibleXRangeMaximum));
        maxOffset = Math.max(0, (count - 1) * step - width);
        offset = Math.min(offset, maxOffset);

        canvas.save();
        canvas.clipRect(left - 6 * density, 0, right + 6 * density, getHeight());
        List<String> xLabels = xAxis.getValues() != null ? xAxis.getValues() : data.getXVals();
        paint.setTextAlign(Paint.Align.CENTER);
        float lastLabelEnd = -Float.MAX_VALUE;
        float gap = xAxis.getSpaceBetweenLabels() * paint.measureText("x");
        for (int i = 0; xLabels != null && i < xLabels.size(); i++) {
            float x = left + i * step - offset;
            float half = paint.measureText(xLabels.get(i)) / 2;
            if (x - half >= lastLabelEnd) {
                canvas.drawText(xLabels.get(i), x, getHeight() - 4 * density, paint);
                lastLabelEnd = x + half + gap;
                if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        for (int s = 0; s < data.getDataSets().size(); s++) {
            drawSet(canvas, data.getDataSets().get(s), s, left, bottom, step, height, yMin, yMax);
        }
        canvas.restore();

        // Only the first data set gets a legend entry here, whereas MPAndroidChart draws one entry
        // for each data set.
        if (legend.isEnabled() && !data.getDataSets().isEmpty()) {
            LineDataSet first = data.getDataSets().get(0);
            float form = legend.getFormSize() * density, y = 16 * density;
            paint.setColor(first.getColor());
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(left, y, left + form, y, paint);
            paint.setColor(legend.getTextColor());
            paint.setTextSize(legend.getTextSize() * density);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(first.getLabel(), left + form + legend.getXEntrySpace() * density, y + paint.getTextSize() / 3, paint);
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(descriptionColor);
            paint.setTextSize(descriptionTextSize * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, Float.isNaN(descriptionX) ? getWidth() - 8 * density : descriptionX,
                    Float.isNaN(descriptionY) ? bottom - 8 * density : descriptionY, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, int index, float left, float bottom, float step,
                         float height, float yMin, float yMax) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        Path line = new Path();
        float firstX = 0, lastX = 0, prevX = 0, prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = left + entries.get(i).getXIndex() * step - offset;
            float y = bottom - (entries.get(i).getVal() - yMin) / (yMax - yMin) * height;
            if (i == 0) {
                line.moveTo(x, y);
                firstX = x;
            } else if (set.isDrawCubicEnabled()) {
                // The control points always sit halfway along x, with no adjustable smoothing,
                // unlike MPAndroidChart, whose line data sets take a cubic intensity.
                line.cubicTo(prevX + (x - prevX) / 2, prevY, prevX + (x - prevX) / 2, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            lastX = x;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(lastX, bottom);
            fill.lineTo(firstX, bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        for (Entry entry : entries) {
            float x = left + entry.getXIndex() * step - offset;
            float y = bottom - (entry.getVal() - yMin) / (yMax - yMin) * height;
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, 4 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, 2 * density, paint);
            if (data.isDrawValuesEnabled()) {
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getVal(), entry, index, viewPortHandler)
                        : String.valueOf(entry.getVal());
                paint.setColor(set.getColor());
                canvas.drawText(text, x, y - 6 * density, paint);
            }
        }
    }

    /**
     * Touch only drags sideways in this stub; tapping highlights no value, unlike MPAndroidChart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !dragEnabled || maxOffset <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(maxOffset, offset - (event.getX() - lastTouchX)));
                lastTouchX = event.getX();
                invalidate();
                break;
        }
        return true;
    }
}
