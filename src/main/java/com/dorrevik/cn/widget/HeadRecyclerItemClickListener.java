/*
 * Turns touches on one RecyclerView into item click and long-click callbacks, using a
 * GestureDetector to tell a tap from other gestures. onInterceptTouchEvent reports a click when
 * the detector accepts a single tap over a child. The detector's long-press callback reports a
 * long click. A scroll state change on a second RecyclerView sets touchState to -1, which blocks
 * long clicks until the next down event resets it. Touches are never consumed.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class HeadRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private int touchState;//-1:onScroll;0:onDown/onLongPress

    public HeadRecyclerItemClickListener(Context context, final RecyclerView recyclerView, RecyclerView scrollRecyclerView, final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Each new gesture starts at 0, which re-enables long clicks after an earlier
                // scroll.
                touchState = 0;
                return super.onDown(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A long press fires only if scrollRecyclerView had no scroll state change since
                // the down event.
                if (touchState == 0 && childView != null && itemClickListener != null) {
                    itemClickListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
        scrollRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change, including the return to idle, marks the current gesture as a
                // scroll.
                touchState = -1;
            }
        });

    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rvp, MotionEvent e) {
        View childView = rvp.findChildViewUnder(e.getX(), e.getY());
        // The order of checks matters: the detector sees an event only when it lands on a child
        // and a listener exists, so gestures that start between rows never reach it.
        if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
            itemClickListener.onItemClick(childView, rvp.getChildAdapterPosition(childView));
        }
        // Returning false leaves every event to the RecyclerView, so scrolling keeps working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


}
