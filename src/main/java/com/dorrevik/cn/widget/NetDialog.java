/*
 * Shows R.layout.net_dialog with one retry button whose taps go to an OnNetRetryListener. The
 * listener field is read when the button is tapped, and the dialog never dismisses itself, so
 * closing it is left to the listener or the caller.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dorrevik.cn.R;

/**
 * Network help: asks to check the phone's and the pill box's connection, with a retry button,
 * 80% of the screen width. The retry listener may be set after show().
 */
public class NetDialog extends Dialog {
    private OnNetRetryListener listener;

    public NetDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_dialog);
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // 80% of the current display width, for example 1080 px gives 864 px; only the width
        // attribute is changed.
        lp.width = (int) (d.widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }

    public void setOnClickListener(OnNetRetryListener listener) {
        this.listener = listener;
    }

    public interface OnNetRetryListener {
        void onRetry();
    }
}
