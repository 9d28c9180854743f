/*
 * Tracks each gesture in onInterceptTouchEvent. Once the finger has moved sideways farther than
 * both the touch slop and its vertical travel, it stops intercepting for the rest of that gesture
 * so the children handle it. canChildScrollUp asks the child set with setScrollUpChild whether it
 * can still scroll toward its top, and falls back to SwipeRefreshLayout's own check when none is
 * set.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

/**
 * SwipeRefreshLayout that starts a refresh only on vertical drags, so horizontal swipes reach the
 * lists inside it. The child given to setScrollUpChild decides whether the content is at its top.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private View scrollUpChild;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollUpChild(View view) {
        this.scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset on every new gesture, so one sideways swipe does not block the next pull.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with a slop of 16: 20 px sideways and 5 down is marked horizontal, while
                // 10 px sideways is still within the slop and goes to SwipeRefreshLayout.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
