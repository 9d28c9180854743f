/*
 * Switches a FrameLayout between its own content and three inflated overlay views by toggling
 * visibility. The constructor inflates the error, empty and loading views and adds them hidden.
 * The layout file's children arrive later, and onFinishInflate applies the stored state to them.
 * setViewState and getView tell overlays from content through isStateView, an identity check
 * against stateViews, so any child not in that array counts as content.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrevik.cn.R;

/**
 * Shows one view per state: 0 content, 1 error, 2 empty, 3 loading. The children written inside
 * the tag in a layout file are the content. The error view (multi_state_error, with the R.id.retry
 * button), the empty view (multi_state_empty, with the R.id.empty_tv text) and the loading view
 * (multi_state_loading) are added by the view itself.
 */
public class MultiStateView extends FrameLayout {
    // Index = state. Index 0 stays null: the content is every child that is not a state view.
    private final View[] stateViews = new View[4];
    /**
     * Stored so onFinishInflate can apply a state set before inflation ended; 0 means content is
     * shown.
     */
    private int viewState = 0;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so each view gets this layout's parameters but is added by addView
        // below, after being hidden.
        stateViews[1] = inflater.inflate(R.layout.multi_state_error, this, false);
        stateViews[2] = inflater.inflate(R.layout.multi_state_empty, this, false);
        stateViews[3] = inflater.inflate(R.layout.multi_state_loading, this, false);
        for (int i = 1; i < stateViews.length; i++) {
            stateViews[i].setVisibility(GONE);
            addView(stateViews[i]);
        }
    }

    /**
     * Shows the view of the given state and hides the others. State 0 shows the content children.
     */
    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: state 2 shows stateViews[2] and hides the error view, the loading view and
            // every content child. State 0 hides all three overlays and shows every content child.
            boolean shown = isStateView(child) ? child == stateViews[state] : state == 0;
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /**
     * Returns the view shown for a state; for state 0 the first content child, or null when the
     * layout gave none.
     */
    public View getView(int state) {
        if (state != 0) {
            return stateViews[state];
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (!isStateView(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content children from the layout file are added after the constructor.
        setViewState(viewState);
    }

    private boolean isStateView(View child) {
        for (View view : stateViews) {
            if (view == child) {
                return true;
            }
        }
        return false;
    }
}
