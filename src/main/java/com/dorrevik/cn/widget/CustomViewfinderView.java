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
 * The same scanner overlay as CustomBarViewfinderView, using an early return instead of a nested
 * block.
 */
public class CustomViewfinderView extends ViewfinderView {

    public LinearGradient gradient;
    public float[] gradientPositions = new float[]{0f, 0.5f, 1f};
    /**
     * The outer colors have zero alpha and the middle one is opaque white, so the scan line fades
     * toward both ends.
     */
    public int[] gradientColors = new int[]{0xffffff, 0xffffffff, 0xffffff};
    public int scanOffset = 0;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        a();
        // Without k or l, nothing is drawn and no further redraw is requested.
        if (k == null || l == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        a.setColor(0xFF14CC4C);
        // Two 70 by 10 pixel green bars, horizontal and vertical, mark each corner of k.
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
        // The +1 puts the right and bottom shading one pixel outside k's right and bottom edges.
        canvas.drawRect(0, k.top, k.left, k.bottom + 1, a);
        canvas.drawRect(k.right + 1, k.top, width, k.bottom + 1, a);
        canvas.drawRect(0, k.bottom + 1, width, height, a);

        if (b != null) {
            a.setAlpha(160);
            // b fills k at alpha 160 of 255, and no redraw is scheduled from this branch.
            canvas.drawBitmap(b, null, k, a);
        } else {
            int middle = k.height() / 2;
            int top = k.top;

            // Advances 5 px per frame and wraps to 0 past k's height. For k 500 px tall, that is
            // 101 frames, about 1.6 s at 16 ms each.
            scanOffset += 5;
            if (scanOffset > k.height()) {
                scanOffset = 0;
            }
            int end = top + 10;
            gradient = new LinearGradient(k.left + 1, top + scanOffset, k.right - 1, end + scanOffset, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            a.setShader(gradient);
            canvas.drawRect(k.left + 1, top + scanOffset, k.right - 1, end + scanOffset, a);
            a.setShader(null);


            // Converts point coordinates from l's size to k's. With k 600 wide and l 1200 wide, x
            // = 400 is drawn at k.left + 200.
            float scaleX = k.width() / (float) l.width();
            float scaleY = k.height() / (float) l.height();

            List<p> currentPossible = h;
            List<p> currentLast = i;
            int frameLeft = k.left;
            int frameTop = k.top;
            // h must not be null. New points in h are drawn at radius 6, then kept in i and
            // redrawn at radius 3 and alpha 80 on the next frame. An empty h clears i after that
            // frame.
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
