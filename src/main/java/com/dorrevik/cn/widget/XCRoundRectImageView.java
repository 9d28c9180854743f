/*
 * Clips the ImageView's normal drawing to a rounded rectangle covering the whole view, rebuilding
 * the path on each draw from the current size. setHasPadding switches equal padding on all sides
 * between a fixed inset and zero, which shrinks the image inside the rounded frame.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rectangle with rounded corners. With padding on, the picture is inset,
 * which suits the small bundled drug icon; a loaded photo fills the whole view.
 */
public class XCRoundRectImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;
    private final int inset;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // An 8 dp radius and a 10 dp inset in pixels; at density 2 these are 16 and 20 px.
        radius = 8 * density;
        inset = (int) (10 * density);
    }

    public void setHasPadding(boolean hasPadding) {
        int padding = hasPadding ? inset : 0;
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
