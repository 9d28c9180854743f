/*
 * Adds a search icon in the left compound drawable of a ClearEditText and follows the clear tap
 * with a call to the View.OnClickListener set through setOnClearListner, passing this view.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Search box: a search icon at the left and the clear icon of ClearEditText at the right. After the
 * clear icon empties the field, the clear listener is told.
 */
public class SearchEditText extends ClearEditText {
    private View.OnClickListener clearListener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable search = getResources().getDrawable(android.R.drawable.ic_menu_search);
        search.setBounds(0, 0, iconSize, iconSize);
        Drawable[] drawables = getCompoundDrawables();
        // The other slots are read back so the right slot keeps what ClearEditText's constructor
        // put there.
        setCompoundDrawables(search, drawables[1], drawables[2], drawables[3]);
    }

    public void setOnClearListner(View.OnClickListener listener) {
        this.clearListener = listener;
    }

    @Override
    protected void onIconTap(int offset) {
        // super runs first, so the listener sees the field already empty.
        super.onIconTap(offset);
        if (clearListener != null) {
            clearListener.onClick(this);
        }
    }
}
