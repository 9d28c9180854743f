/*
 * Extends ClearEditText into a masked password field with an optional show or hide eye icon. The
 * updateIcons override puts either the eye alone, or the clear icon and the eye side by side in
 * one LayerDrawable, into the right slot. The onIconTap override splits taps by offset: the
 * rightmost iconSize pixels toggle the mask, and the rest fall through to clearing. passwordShown
 * drives both the transformation method and which eye image is drawn.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;

import com.dorrevik.cn.R;

/**
 * Password field with the clear icon of ClearEditText and, once setEyeDrawableVisible(VISIBLE) is
 * called, an eye icon at the right end that shows or hides the password. The clear icon then sits
 * left of the eye.
 */
public class PasswordClearEditText extends ClearEditText {
    private boolean eyeVisible;
    private boolean passwordShown;

    public PasswordClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Masking starts on, matching passwordShown's initial false.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void clearText() {
        setText("");
    }

    public void setEyeDrawableVisible(int visibility) {
        eyeVisible = visibility == View.VISIBLE;
        updateIcons();
    }

    @Override
    protected void updateIcons() {
        if (!eyeVisible) {
            super.updateIcons();
            return;
        }
        // eyes_blue while the password is readable, eyes while it is hidden.
        Drawable eye = getResources().getDrawable(passwordShown ? R.mipmap.eyes_blue : R.mipmap.eyes);
        Drawable right = eye;
        // Example with iconSize 24: the gap is 8 and the combined drawable is 56 px wide. The
        // clear icon covers 0 to 24 and the eye covers 32 to 56.
        if (isClearVisible()) {
            clearDrawable.setBounds(0, 0, iconSize, iconSize);
            int gap = iconSize / 3;
            LayerDrawable both = new LayerDrawable(new Drawable[]{clearDrawable, eye});
            both.setLayerInset(0, 0, 0, iconSize + gap, 0);
            both.setLayerInset(1, iconSize + gap, 0, 0, 0);
            both.setBounds(0, 0, iconSize * 2 + gap, iconSize);
            right = both;
        } else {
            eye.setBounds(0, 0, iconSize, iconSize);
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onIconTap(int offset) {
        // An offset below iconSize lands on the eye, the rightmost icon. Larger offsets, including
        // the gap, clear the text.
        if (!eyeVisible || offset >= iconSize) {
            super.onIconTap(offset);
            return;
        }
        passwordShown = !passwordShown;
        setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(length());
        updateIcons();
    }
}
