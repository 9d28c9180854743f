/*
 * Shows a dialog from R.layout.edit_dialog with the constructor's title and an edit field, and
 * hands the field's text to an OnEditListener on confirm or calls onCancel. The title is stored in
 * the constructor and applied only in onCreate, because the views exist only after setContentView.
 * The listener is read when a button is tapped, and neither button dismisses the dialog.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;

/**
 * Titled single-line input with cancel and confirm, 80% of the screen width. Confirm passes the
 * text as typed; the listener closes the dialog.
 */
public class EditDialog extends Dialog {
    private String title;
    private OnEditListener listener;

    public EditDialog(Context context, String title) {
        super(context, R.style.MyDialogStyle);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dialog);
        ((TextView) findViewById(R.id.title)).setText(title);
        // Final so the confirm handler can read it; the text is taken at click time, untrimmed,
        // and may be empty.
        final EditText edit = (EditText) findViewById(R.id.edit);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(edit.getText().toString());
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
        // 80% of the display width, for example 720 px becomes 576 px.
        lp.width = (int) (d.widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }

    public void setListener(OnEditListener listener) {
        this.listener = listener;
    }

    public interface OnEditListener {
        void onConfirm(String content);

        void onCancel();
    }
}
