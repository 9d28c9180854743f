// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with up to three wheels
// (independent lists or a linked tree); submit hands the chosen indexes to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.dorrevik.cn.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final WheelOptions<T> wheelOptions;
    private final OnOptionsSelectListener listener;
    private int option1, option2;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText, builder.titleText,
                builder.cancelColor, builder.submitColor, builder.bgColor, builder.outSideCancelable);
        listener = builder.listener;
        option1 = builder.option1;
        option2 = builder.option2;
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setId(R.id.optionspicker);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int id : ids) {
            WheelView wheel = new WheelView(builder.context);
            wheel.setId(id);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelOptions = new WheelOptions<>(wheels, true);
    }

    /** Linked columns: options2.get(i) lists the choices under options1.get(i). */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        wheelOptions.setPicker(options1, options2, options3);
        // This stub always starts the third wheel at index 0. The Builder here only takes the
        // first two selections, while the library can also keep a chosen third index.
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    /** Independent columns. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheelOptions.setNPicker(options1, options2, options3);
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    @Override
    protected void onSubmit(View submitButton) {
        int[] items = wheelOptions.getCurrentItems();
        // This stub calls the listener without a null check, so building with a null listener
        // fails on submit. The library skips the call when no listener is set.
        listener.onOptionsSelect(items[0], items[1], items[2], submitButton);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText, submitText, titleText;
        private int cancelColor = Color.BLUE, submitColor = Color.BLUE, bgColor = Color.WHITE;
        private boolean outSideCancelable = true;
        private int option1, option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        // The platform wheel draws its own text size and labels, so these two are accepted and left unused.
        public Builder setContentTextSize(int textSize) {
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
