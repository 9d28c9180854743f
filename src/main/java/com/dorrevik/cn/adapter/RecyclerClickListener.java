/*
 * Turns a RecyclerView's raw touches into tap callbacks. It feeds every event to a GestureDetector
 * from the intercept hook and leaves scrolling and child clicks to the list.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports each single tap on a RecyclerView (used for the drug lists nested in alarm rows) with the
 * child under the finger, or null when the tap hit no child, and the tap's up event. Touches are
 * never intercepted.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final OnTouchCallback callback;

    public RecyclerClickListener(Context context, OnTouchCallback callback) {
        this.callback = callback;
        // Only onSingleTapUp returns true. The detector therefore reports true on the up event of
        // a tap, and false for downs, moves, flings and long presses.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector.onTouchEvent(e)) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            callback.onTouch(rv, child, e);
        }
        // Returning false keeps the gesture with the list and its children, which is also why
        // onTouchEvent below is never given any event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnTouchCallback {
        void onTouch(RecyclerView recyclerView, View child, MotionEvent event);
    }
}
