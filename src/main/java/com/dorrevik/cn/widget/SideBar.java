/*
 * Draws the index letters evenly down the view's height and maps the finger's y to a letter cell.
 * onTouchEvent records the touched index, notifies the listener and updates the optional letter
 * view only when the cell changes. It clears the highlight on lift or cancel, and onDraw colours
 * the cell at touchedIndex. Each draw or touch reads indexText once into a local, so a pass keeps
 * one list even if setIndexText replaces it.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar of letters (A–Z until setIndexText gives the letters in use). Touching or
 * dragging over it reports the letter under the finger and shows it in the text view set with
 * setTextView; the text view hides again when the finger lifts.
 */
public class SideBar extends View {
    private List<String> indexText = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private TextView letterView;
    /**
     * -1 means no letter is touched, so no cell is highlighted.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            indexText.add(String.valueOf(c));
        }
        // 12 sp converted to pixels with scaledDensity, so the letters follow the user's font
        // scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * May be called from a worker thread, so the view is only redrawn through postInvalidate.
     */
    public void setIndexText(List<String> indexText) {
        this.indexText = indexText;
        postInvalidate();
    }

    public void setTextView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> letters = indexText;
        if (letters.isEmpty()) {
            return;
        }
        float cellHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#2E9E5B") : Color.GRAY);
            // ascent is negative, so this centres the text in its cell: with a 20 px cell, ascent
            // -11 and descent 3, the baseline is 20 * i + 14.
            float y = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<String> letters = indexText;
        // Example: y 130 in a 520 px view with 26 letters gives 6.5, truncated to 6, the letter G.
        // A y past the bottom gives an index beyond the list, which the bounds check below skips.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (letterView != null) {
                    letterView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Comparing with touchedIndex stops a drag within one cell from notifying again.
                if (index != touchedIndex && index >= 0 && index < letters.size()) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters.get(index));
                    }
                    if (letterView != null) {
                        letterView.setText(letters.get(index));
                        letterView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Always true, so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
