/*
 * Applies the dialog style and layout in onCreate, along with a width of 80% of the screen. Values
 * set before show() are stored and applied there, while later calls update the view directly. The
 * confirm button does not close the dialog itself; the listener decides what happens next.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevik.cn.R;

/**
 * Message with a single confirm button, 80% of the screen width. Without setMessage it shows the
 * alarm explanation from the layout. setMessage and setOnClickListener may be called after show();
 * the listener must be set before the button is tapped.
 */
public class AlarmDialog extends Dialog {
    /**
     * Holds a message that was set before the view existed, so onCreate can apply it.
     */
    private String message;
    private TextView messageView;
    private OnAlarmConfirmListener listener;

    public AlarmDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_dialog);
        messageView = (TextView) findViewById(R.id.message);
        // When no message was set, the text from the layout stays as it is.
        if (message != null) {
            messageView.setText(message);
        }
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; closing it is left to the listener.
                listener.onConfirm();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        lp.width = (int) (d.widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view does not exist, so the message is only stored here.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Replaces any earlier listener; only one listener is held at a time.
     */
    public void setOnClickListener(OnAlarmConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnAlarmConfirmListener {
        void onConfirm();
    }
}
