/*
 * Adds a scan icon to the right compound drawable of an edit field and turns a finger lift over
 * that icon into a call on the listener set with setIOpenCamera. Without a listener, every touch
 * goes to EditText as usual.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrevik.cn.R;

/**
 * Drug name field with a scan icon at the right end. Tapping the icon asks the listener to open
 * the camera.
 */
public class CameraEditText extends EditText {
    private OpenCameraListener openCameraListener;

    public CameraEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable camera = getResources().getDrawable(R.mipmap.saoyisao);
        // The icon side is 1.5 times the text size, so a 16 px text gives a 24 px square.
        int size = (int) (getTextSize() * 1.5f);
        camera.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], camera, drawables[3]);
    }

    public void setIOpenCamera(OpenCameraListener listener) {
        this.openCameraListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable camera = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP && openCameraListener != null
                && event.getX() >= getWidth() - getPaddingRight() - camera.getBounds().width()) {
            openCameraListener.onOpenCamera();
            // Returning true keeps EditText from also handling this lift.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OpenCameraListener {
        void onOpenCamera();
    }
}
