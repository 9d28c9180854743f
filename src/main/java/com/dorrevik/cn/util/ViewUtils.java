/*
 * Collects view helpers: a hit test by screen coordinates, SwipeRefreshLayout and list set-up,
 * popup display, a tag-driven visibility reset and a full-screen check. findViewAt and
 * resetViewState walk the view tree recursively.
 */
package com.dorrevik.cn.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorrevik.cn.R;

public class ViewUtils {

    /**
     * Returns the deepest visible view under the screen point (rawX, rawY) inside view, view
     * itself when no child is hit, or null when the point is outside view (or view is null).
     */
    public static View findViewAt(View view, int rawX, int rawY) {
        // INVISIBLE and GONE views are never hit, and neither are their subtrees.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // Rect excludes its right and bottom edges, e.g. a 50 by 40 view at (100, 200) covers x
        // 100 to 149, so rawX 150 misses.
        if (!rect.contains(rawX, rawY)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children draw on top, so the
            // topmost hit wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = findViewAt(group.getChildAt(i), rawX, rawY);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view;
    }

    public static void initRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
    }

    /**
     * Posted, so the spinner also shows when called before the layout has been measured.
     */
    public static void showRefreshing(final SwipeRefreshLayout refreshLayout) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    public static void scrollToPosition(LinearLayoutManager layoutManager, int position) {
        // Offset 0 puts the item's top at the top of the list, whereas scrollToPosition would only
        // scroll until the item becomes visible.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOffset, int yOffset) {
        // Offsets are in pixels from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    /**
     * Makes every view in the tree that carries a String tag visible again, so the dynamic
     * parameter list applied afterwards (show "1" or not, by tag) starts from the layout's state.
     */
    public static void resetViewState(View view) {
        if (view.getTag() instanceof String) {
            view.setVisibility(View.VISIBLE);
        }
        // Recursion also continues under untagged groups, but such a group keeps its own
        // visibility. Tagged children of a hidden untagged group therefore stay unseen.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                resetViewState(group.getChildAt(i));
            }
        }
    }

    public static boolean isFullScreen(Context context) {
        // context must be an Activity, or the cast throws ClassCastException. Only the window flag
        // is checked, not the system UI visibility flags.
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
