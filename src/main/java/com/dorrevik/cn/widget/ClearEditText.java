/*
 * Gives an edit field a clear icon in its right compound drawable that is present only while the
 * field is focused and not empty, and empties the text when a finger lifts over it. Focus and text
 * changes both call updateIcons, which recomputes the icon from isClearVisible. Touch handling
 * measures the lift's distance from the icon's right edge and passes it to onIconTap. Subclasses
 * change what is drawn by overriding updateIcons and what a tap does by overriding onIconTap,
 * sharing clearDrawable and iconSize.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at the right end. The icon shows while the field has focus and text;
 * tapping it empties the field.
 */
public class ClearEditText extends EditText {
    protected Drawable clearDrawable;
    protected int iconSize;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // iconSize is shared with subclasses, which size their own icons with it.
        iconSize = (int) (getTextSize() * 1.5f);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearDrawable.setBounds(0, 0, iconSize, iconSize);
        updateIcons();
    }

    /**
     * The result depends on both focus and length, so both onFocusChanged and onTextChanged must
     * call updateIcons.
     */
    protected boolean isClearVisible() {
        return hasFocus() && length() > 0;
    }

    /**
     * Puts the clear icon in the right compound drawable, keeping the other three.
     */
    protected void updateIcons() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], isClearVisible() ? clearDrawable : null, drawables[3]);
    }

    /**
     * Called for a tap on the right icon; offset is the distance from the icon's right edge.
     */
    protected void onIconTap(int offset) {
        // setText fires onTextChanged, which hides the icon again now that the field is empty.
        setText("");
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcons();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the text before this class has its icon.
        if (clearDrawable != null) {
            updateIcons();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // With no right drawable, the lift goes straight to EditText.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Example: width 300, right padding 10, lift at x 280 gives offset 10, inside a 24 px
            // icon. A lift at x 295 gives -5, inside the padding, and is not treated as a tap.
            int offset = getWidth() - getPaddingRight() - (int) event.getX();
            if (offset >= 0 && offset < right.getBounds().width()) {
                onIconTap(offset);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
