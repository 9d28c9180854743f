/*
 * Lays out the board by deriving a square cell size from the view's width, then placing cells row
 * by row. setTotal changes the height and so triggers a new layout, while setCur and setRange only
 * redraw with new colours. Nothing is drawn until total is above zero.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The compartments of a pill box as a grid of numbered cells, seven to a row. Cells are numbered
 * from 1 to total. The current cell is filled green; the cells after it up to and including the
 * range end (current cell plus the remaining count) are outlined green, wrapping past the last cell
 * back to cell 1. The other cells are grey.
 */
public class BoxBoard extends View {
    private static final int COLUMNS = 7;
    /**
     * Number of cells to draw; it also sets how many rows are measured.
     */
    private int total;
    /**
     * Number of the filled cell, from 1 to total; a value outside that range leaves every cell
     * unfilled.
     */
    private int cur;
    /**
     * Compared with cur in inRange: the outlined run covers the next range - cur cells after cur.
     */
    private int range;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    /**
     * Screen density, used to turn the stroke width and the cell gap into pixels.
     */
    private final float density;

    public BoxBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        cellPaint.setStrokeWidth(2 * density);
        // scaledDensity makes the cell numbers follow the user's font-size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTotal(int total) {
        this.total = total;
        // A new total can change the number of rows and therefore the height, so a new layout is
        // requested and not just a redraw.
        requestLayout();
        invalidate();
    }

    public void setCur(int cur) {
        this.cur = cur;
        // Only colours change here, so a redraw is enough.
        invalidate();
    }

    public void setRange(int range) {
        this.range = range;
        invalidate();
    }

    private int rows() {
        // Rounds up, so 10 cells need 2 rows and 14 cells exactly 2.
        return (total + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Cells are square and their side comes from the width; for example, 700 px with no
        // padding gives 100 px cells.
        int cellSize = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int height = rows() * cellSize + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most height from the parent override the computed one.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * True for the cells after the current one up to the range end, counted around the box.
     */
    private boolean inRange(int id) {
        // Adding total before the modulo keeps the step count positive when id is below cur.
        int ahead = (id - cur + total) % total;
        // For example, total 28, cur 26 and range 30 allow 4 steps, so cells 27, 28, 1 and 2 are
        // outlined.
        return ahead > 0 && ahead <= range - cur;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This early return also keeps inRange from taking a modulo by zero.
        if (total <= 0) {
            return;
        }
        float cellSize = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        float gap = 3 * density;
        int green = Color.parseColor("#2E9E5B");
        for (int id = 1; id <= total; id++) {
            int column = (id - 1) % COLUMNS;
            int row = (id - 1) / COLUMNS;
            float left = getPaddingLeft() + column * cellSize;
            float top = getPaddingTop() + row * cellSize;
            // Each cell is inset by the gap on all sides, so neighbouring cells are separated by
            // twice the gap.
            cell.set(left + gap, top + gap, left + cellSize - gap, top + cellSize - gap);
            // The current cell is filled and gets white text; every other cell is only outlined,
            // in green or grey.
            if (id == cur) {
                cellPaint.setStyle(Paint.Style.FILL);
                cellPaint.setColor(green);
                textPaint.setColor(Color.WHITE);
            } else {
                cellPaint.setStyle(Paint.Style.STROKE);
                cellPaint.setColor(inRange(id) ? green : Color.LTGRAY);
                textPaint.setColor(inRange(id) ? green : Color.GRAY);
            }
            canvas.drawRoundRect(cell, gap, gap, cellPaint);
            // Subtracting half of ascent plus descent moves the baseline so that the digits are
            // centred vertically in the cell.
            canvas.drawText(String.valueOf(id), cell.centerX(), cell.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
