/*
 * Builds a two-button dialog from R.layout.confirm_dialog in onCreate and forwards confirm and
 * cancel taps to a ConfirmListener. The listener field is read at tap time, not when the buttons
 * are wired, which is why it may be set after show(). Neither button dismisses the dialog here.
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
 * Explanation with cancel and confirm, 80% of the screen width. The listener may be set after
 * show() but before a button is tapped; it closes the dialog itself.
 */
public class ConfirmDialog extends Dialog {
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // The width comes from the current display, so 1080 px gives 864 px; only the width
        // attribute is changed.
        lp.width = (int) (d.widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }

    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
