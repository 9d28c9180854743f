package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;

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
        refreshSizes();
        // Without framingRect or previewFramingRect, nothing is drawn and no further redraw is requested.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(0xFF14CC4C);
        // Two 70 by 10 pixel green bars, horizontal and vertical, mark each corner of framingRect.
        canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + 70, framingRect.top + 10, paint);
        canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + 10, framingRect.top + 70, paint);
        canvas.drawRect(framingRect.right - 70, framingRect.top, framingRect.right, framingRect.top + 10, paint);
        canvas.drawRect(framingRect.right - 10, framingRect.top, framingRect.right, framingRect.top + 70, paint);
        canvas.drawRect(framingRect.left, framingRect.bottom - 10, framingRect.left + 70, framingRect.bottom, paint);
        canvas.drawRect(framingRect.left, framingRect.bottom - 70, framingRect.left + 10, framingRect.bottom, paint);
        canvas.drawRect(framingRect.right - 70, framingRect.bottom - 10, framingRect.right, framingRect.bottom, paint);
        canvas.drawRect(framingRect.right - 10, framingRect.bottom - 70, framingRect.right, framingRect.bottom, paint);

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        // The +1 puts the right and bottom shading one pixel outside framingRect's right and bottom edges.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            paint.setAlpha(160);
            // resultBitmap fills framingRect at alpha 160 of 255, and no redraw is scheduled from this branch.
            canvas.drawBitmap(resultBitmap, null, framingRect, paint);
        } else {
            int middle = framingRect.height() / 2;
            int top = framingRect.top;

            // Advances 5 px per frame and wraps to 0 past framingRect's height. For framingRect 500 px tall, that is
            // 101 frames, about 1.6 s at 16 ms each.
            scanOffset += 5;
            if (scanOffset > framingRect.height()) {
                scanOffset = 0;
            }
            int end = top + 10;
            gradient = new LinearGradient(framingRect.left + 1, top + scanOffset, framingRect.right - 1, end + scanOffset, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            canvas.drawRect(framingRect.left + 1, top + scanOffset, framingRect.right - 1, end + scanOffset, paint);
            paint.setShader(null);


            // Converts point coordinates from previewFramingRect's size to framingRect's. With framingRect 600 wide and previewFramingRect 1200 wide, x
            // = 400 is drawn at framingRect.left + 200.
            float scaleX = framingRect.width() / (float) previewFramingRect.width();
            float scaleY = framingRect.height() / (float) previewFramingRect.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            // possibleResultPoints must not be null. New points in possibleResultPoints are drawn at radius 6, then kept in lastPossibleResultPoints and
            // redrawn at radius 3 and alpha 80 on the next frame. An empty possibleResultPoints clears lastPossibleResultPoints after that
            // frame.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                float radius = 3.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            radius, paint);
                }
            }
            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(16L,
                    framingRect.left,
                    framingRect.top,
                    framingRect.right,
                    framingRect.bottom);
        }
    }

}
