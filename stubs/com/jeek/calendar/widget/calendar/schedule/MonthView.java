// Stand-in for the jeek calendar's MonthView: draws a grid of day numbers (one or six week rows),
// circles the selected day, puts a coloured mark under hinted days and selects a tapped day.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class MonthView extends View {

    private final ScheduleLayout owner;
    private final Calendar gridStart;
    private final int rows;
    private final int pageMonth;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /** pageMonth is year * 12 + month for a month page (days of other months are greyed), -1 for a week page. */
    MonthView(Context context, ScheduleLayout owner, Calendar gridStart, int rows, int pageMonth) {
        super(context);
        this.owner = owner;
        this.gridStart = gridStart;
        this.rows = rows;
        this.pageMonth = pageMonth;
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private Calendar dayAt(int index) {
        Calendar day = (Calendar) gridStart.clone();
        day.add(Calendar.DAY_OF_MONTH, index);
        return day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float rowHeight = getHeight() / (float) rows;
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < rows * 7; i++) {
            Calendar day = dayAt(i);
            int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH), d = day.get(Calendar.DAY_OF_MONTH);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float cy = (i / 7 + 0.5f) * rowHeight;
            boolean inPage = pageMonth < 0 || pageMonth == y * 12 + m;
            boolean selected = y == owner.getCurrentSelectYear() && m == owner.getCurrentSelectMonth() && d == owner.getCurrentSelectDay();
            boolean isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH) && d == today.get(Calendar.DAY_OF_MONTH);
            if (selected) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(ScheduleLayout.ACCENT);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.38f, markPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : !inPage ? Color.LTGRAY : isToday ? ScheduleLayout.ACCENT : Color.DKGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            if (inPage && y == owner.getCurrentSelectYear() && m == owner.getCurrentSelectMonth()) {
                drawHint(canvas, owner.hintFor(d), cx, cy, Math.min(cellWidth, rowHeight));
            }
        }
    }

    private void drawHint(Canvas canvas, ScheduleHint hint, float cx, float cy, float cell) {
        if (hint == null) {
            return;
        }
        switch (hint.getType()) {
            case 1:
                markPaint.setColor(ScheduleLayout.ACCENT);
                break;
            case 2:
                markPaint.setColor(0xFFFF9800);
                break;
            case 3:
                markPaint.setColor(0xFFF44336);
                break;
            case 99:
                markPaint.setColor(0xFF2196F3);
                markPaint.setStyle(Paint.Style.STROKE);
                markPaint.setStrokeWidth(density);
                canvas.drawCircle(cx, cy, cell * 0.42f, markPaint);
                return;
            default:
                return;
        }
        markPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy + cell * 0.3f, 2.5f * density, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = Math.min(6, Math.max(0, (int) (event.getX() / (getWidth() / 7f))));
            int row = Math.min(rows - 1, Math.max(0, (int) (event.getY() / (getHeight() / (float) rows))));
            Calendar day = dayAt(row * 7 + column);
            performClick();
            owner.onDayTapped(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        return true;
    }
}
