package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import b.c.b.p;

import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanner overlay: green corner brackets, a shaded area outside k, and inside k either bitmap b or
 * a moving gradient line with point markers.
 */
public class CustomBarViewfinderView extends ViewfinderView {

    public int scanOffset = 0;

    public LinearGradient gradient;
    public float[] gradientPositions = new float[]{0f, 0.5f, 1f};
    /**
     * The outer colors have zero alpha and the middle one is opaque white, so the line fades out
     * toward its left and right ends.
     */
    public int[] gradientColors = new int[]{0xffffff, 0xffffffff, 0xffffff};

    public CustomBarViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        a();
        // While k or l is null, nothing is drawn and no redraw is scheduled.
        if (k != null && l != null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            a.setColor(0xFF14CC4C);
            // Each corner of k gets two 70 by 10 pixel bars, one horizontal and one vertical, in
            // opaque green.
            canvas.drawRect(k.left, k.top, k.left + 70, k.top + 10, a);
            canvas.drawRect(k.left, k.top, k.left + 10, k.top + 70, a);
            canvas.drawRect(k.right - 70, k.top, k.right, k.top + 10, a);
            canvas.drawRect(k.right - 10, k.top, k.right, k.top + 70, a);
            canvas.drawRect(k.left, k.bottom - 10, k.left + 70, k.bottom, a);
            canvas.drawRect(k.left, k.bottom - 70, k.left + 10, k.bottom, a);
            canvas.drawRect(k.right - 70, k.bottom - 10, k.right, k.bottom, a);
            canvas.drawRect(k.right - 10, k.bottom - 70, k.right, k.bottom, a);

            a.setColor(b != null ? d : c);
            canvas.drawRect(0, 0, width, k.top, a);
            // The +1 starts the right and bottom shading one pixel past k's right and bottom
            // edges.
            canvas.drawRect(0, k.top, k.left, k.bottom + 1, a);
            canvas.drawRect(k.right + 1, k.top, width, k.bottom + 1, a);
            canvas.drawRect(0, k.bottom + 1, width, height, a);

            if (b != null) {
                a.setAlpha(160);
                // b is stretched over k at alpha 160 of 255. No further frames are scheduled on
                // this branch.
                canvas.drawBitmap(b, null, k, a);
            } else {
                int middle = k.height() / 2;
                int top = k.top;
                // The line moves 5 px per frame and wraps to 0 past k's height. A k 500 px tall
                // takes 101 frames, about 1.6 s at the 16 ms delay.
                scanOffset += 5;
                if (scanOffset > k.height()) {
                    scanOffset = 0;
                }
                int end = top + 10;
                gradient = new LinearGradient(k.left + 1, top + scanOffset, k.right - 1, end + scanOffset, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
                a.setShader(gradient);
                canvas.drawRect(k.left + 1, top + scanOffset, k.right - 1, end + scanOffset, a);
                a.setShader(null);

                // Scales point coordinates from l's size to k's. With k 600 wide and l 1200 wide,
                // scaleX is 0.5, so x = 400 lands 200 px right of k.left.
                float scaleX = k.width() / (float) l.width();
                float scaleY = k.height() / (float) l.height();

                List<p> currentPossible = h;
                List<p> currentLast = i;
                int frameLeft = k.left;
                int frameTop = k.top;
                // h must not be null here. Points in h are drawn large once, then moved to i and
                // drawn small and faint on the next frame, while h starts over empty. An empty h
                // clears i, so faded points last one extra frame.
                if (currentPossible.isEmpty()) {
                    i = null;
                } else {
                    h = new ArrayList<>(5);
                    i = currentPossible;
                    a.setAlpha(160);
                    a.setColor(f);
                    for (p point : currentPossible) {
                        canvas.drawCircle(frameLeft + (int) (point.a() * scaleX),
                                frameTop + (int) (point.b() * scaleY),
                                6.0f, a);
                    }
                }
                if (currentLast != null) {
                    a.setAlpha(80);
                    a.setColor(f);
                    float radius = 3.0f;
                    for (p point : currentLast) {
                        canvas.drawCircle(frameLeft + (int) (point.a() * scaleX),
                                frameTop + (int) (point.b() * scaleY),
                                radius, a);
                    }
                }
                // Request another update at the animation interval, but only repaint the laser line,
                // not the entire viewfinder mask.
                postInvalidateDelayed(16L,
                        k.left,
                        k.top,
                        k.right,
                        k.bottom);
            }
        }
    }

}
