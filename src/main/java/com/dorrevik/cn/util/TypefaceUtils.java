/*
 * Loads the "digital-7.ttf" asset font once and applies it to every given TextView. At least one
 * view is required, since the first view's context loads the font; a null array returns without
 * any effect.
 */
package com.dorrevik.cn.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtils {

    public static void applyDigitalFont(TextView... textViews) {
        if (textViews == null) {
            return;
        }

        Typeface typeface =
                Typeface.createFromAsset(textViews[0].getContext().getAssets(),
                        "digital-7.ttf");
        for (TextView textView : textViews) {
            textView.setTypeface(typeface);
        }
    }
}
