// Stand-in for Android-PickerView's BasePickerView: a bottom dialog with a cancel / title / submit bar
// above a content area the option and time pickers fill with wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.cn.R;

abstract class BasePickerView {

    protected final Dialog dialog;
    protected final LinearLayout contentContainer;

    BasePickerView(Context context, String cancelText, String submitText, String titleText,
                   int cancelColor, int submitColor, int bgColor, boolean outSideCancelable) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton(context, R.id.pickerview_cancel, cancelText != null ? cancelText : context.getString(android.R.string.cancel), cancelColor, padding);
        TextView title = barButton(context, R.id.pickerview_title, titleText != null ? titleText : "", Color.BLACK, padding);
        title.setGravity(Gravity.CENTER);
        TextView submit = barButton(context, R.id.pickerview_submit, submitText != null ? submitText : context.getString(android.R.string.ok), submitColor, padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(bgColor);
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a platform Dialog. Android-PickerView instead adds
        // the picker's view to the activity's decor view, unless it is set up as a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dialog.dismiss();
            }
        });
    }

    private static TextView barButton(Context context, int id, String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    protected abstract void onSubmit(View submitButton);

    /**
     * No slide-in animation runs in this stub; the dialog appears at once, stretched to full width
     * and held to the bottom of the screen.
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
