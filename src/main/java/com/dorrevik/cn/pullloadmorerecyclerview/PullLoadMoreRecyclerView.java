/*
 * Builds its child views in code: a vertical LinearLayout holding a SwipeRefreshLayout, which
 * holds the RecyclerView, both sized to fill. One listener field serves both gestures. The setters
 * forward layout, adapter and animator to the inner list, so callers configure it through this
 * view or through getRecyclerView.
 */
package com.dorrevik.cn.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pulling down at the top calls the listener's
 * onRefresh; while push refresh is on, scrolling down to the end of the list calls onLoadMore.
 * Both are on until turned off. The layout manager is chosen with setLinearLayout (vertical list)
 * or setGridLayout.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    /**
     * Checked on every scroll event, so turning it off stops further onLoadMore calls at once.
     */
    private boolean pushRefreshEnable = true;

    /**
     * This is the sole constructor, so the view can be inflated from XML but not created from a
     * Context alone.
     */
    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a downward scroll that reaches the end counts, so a list that fits on the
                // screen never loads more by itself.
                if (pushRefreshEnable && listener != null && dy > 0 && !rv.canScrollVertically(1)) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Disables the pull gesture only; loading at the end is separate and follows
        // pushRefreshEnable.
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        this.pushRefreshEnable = enable;
    }

    public void setLinearLayout() {
        // A RecyclerView lays out no rows without a layout manager, so this or setGridLayout must
        // be called before items appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setGridLayout(int spanCount) {
        // spanCount must be at least 1; GridLayoutManager rejects smaller values with
        // IllegalArgumentException.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Null until setLinearLayout or setGridLayout has run.
        return recyclerView.getLayoutManager();
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
