/*
 * Centered confirm/cancel dialog built from the select_dialog layout. Taps outside the dialog do
 * not close it. Views are built in onCreate, so setHint, setTitleGravity, hideCancel and
 * setConfirmBackground work only after show() has run it. Each button forwards its tap to the
 * SelectDialogListener and does not dismiss the dialog itself.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.cn.R;

public class SelectDialog extends Dialog {

    private Context context;
    private String title;
    /**
     * These stay empty with the two-argument constructor. Empty keeps the layout's own label.
     */
    private String confirmText = "";
    private String cancelText = "";

    public SelectDialog(@NonNull Context context, String title) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Must be set before a button is tapped, since both handlers call it without a null check.
     */
    private SelectDialogListener listener;

    public void setOnClickListener(SelectDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the view in the dialog content, so call it only after show().
     */
    public void setHint(CharSequence hint) {
        TextView hintTV = (TextView) findViewById(R.id.title_hint);
        hintTV.setText(hint);
    }

    private void setupViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setContentView(view);
        // Outside taps are ignored, so the dialog closes only through a button's listener or a
        // dismiss from code.
        setCanceledOnTouchOutside(false);

        TextView titleTV = (TextView) view.findViewById(R.id.title);
        TextView confirmTV = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel);

        titleTV.setText(title);

        if (!TextUtils.isEmpty(confirmText)) {
            confirmTV.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTV.setText(cancelText);
        }

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Truncated to an int. For example, a 1080 px screen gives an 864 px dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public void setTitleGravity(int gravity) {
        TextView titleTV = (TextView) findViewById(R.id.title);
        titleTV.setGravity(gravity);
    }

    /**
     * GONE removes the cancel button from the layout, leaving only confirm. Call it only after
     * show().
     */
    public void hideCancel() {
        findViewById(R.id.cancel).setVisibility(View.GONE);

        TextView confirmTV = (TextView) findViewById(R.id.confirm);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmTV.getLayoutParams();
        // Insets confirm by 10% of the screen width on each side, for example 108 px on a 1080 px
        // screen. The cast assumes confirm's parent is a LinearLayout.
        params.setMargins((int) (d.widthPixels * 0.1), 0, (int) (d.widthPixels * 0.1), 0);
        confirmTV.setLayoutParams(params);
    }

    /**
     * Custom labels. Null or empty values fall back to the layout's text through the same isEmpty
     * checks.
     */
    public SelectDialog(Context context, String title, String confirmText, String cancelText) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /**
     * Needs the views from onCreate, so call it only after show().
     */
    public void setConfirmBackground(Drawable drawable) {
        TextView confirmTV = (TextView) findViewById(R.id.confirm);
        confirmTV.setBackground(drawable);
    }

    public interface SelectDialogListener {
        void onConfirm();

        void onCancel();
    }

}
