/*
 * Centered two-button dialog built from the manual_dialog layout, showing the title and hint
 * passed to the constructor. Views are inflated and wired in onCreate, so the fields they read
 * must be set before the first show(). Each button forwards its tap to the ManualDialogListener.
 * The handlers themselves do not close the dialog.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevik.cn.R;

public class ManualDialog extends Dialog {

    private Context context;
    private String title;
    /**
     * An empty string keeps the button label from the layout, because of the isEmpty checks in
     * setupViews.
     */
    private String confirmText = "";
    private String cancelText = "";
    private String hint;

    public ManualDialog(@NonNull Context context, String title, String hint) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Must be set before a button can be tapped: the click handlers call it without a null check.
     */
    private ManualDialogListener listener;

    public void setOnClickListener(ManualDialogListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.manual_dialog, null);
        setContentView(view);
        // A tap outside the dialog cancels it without calling either listener method.
        setCanceledOnTouchOutside(true);

        TextView titleTV = (TextView) view.findViewById(R.id.title);
        TextView hintTV = (TextView) view.findViewById(R.id.title_hint);
        TextView confirmTV = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel);

        titleTV.setText(title);
        hintTV.setText(hint);

        if (!TextUtils.isEmpty(confirmText)) {
            confirmTV.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTV.setText(cancelText);
        }

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap. Closing the dialog is left to the listener.
                listener.onConfirm();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Truncated to an int. For example, a 1080 px wide screen gives an 864 px dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public interface ManualDialogListener {
        void onConfirm();

        void onCancel();
    }

}
