// Stand-in for Android-PickerView's TimePickerView: a bottom dialog with year / month / day wheels;
// submit hands the chosen date (time of day 00:00:00) to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.view.WheelTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    /**
     * Only the year, month and day type exists here; the library's enum also offers types with
     * hours and minutes.
     */
    public enum Type { YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final WheelTime wheelTime;
    private final OnTimeSelectListener listener;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText, null,
                builder.cancelColor, builder.submitColor, builder.bgColor, builder.outSideCancelable);
        listener = builder.listener;
        wheelTime = new WheelTime(contentContainer, builder.type, Gravity.CENTER, 18);
        if (builder.label != null) {
            wheelTime.setLabels(builder.label[0], builder.label[1], builder.label[2], builder.label[3], builder.label[4], builder.label[5]);
        }
        if (builder.startDate != null && builder.endDate != null) {
            wheelTime.setRangDate(builder.startDate, builder.endDate);
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View submitButton) {
        try {
            // Unlike the library, which skips a null listener and only prints a parse failure,
            // this calls the listener without a check and rethrows a ParseException as an
            // IllegalStateException.
            listener.onTimeSelect(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(wheelTime.getTime()), submitButton);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private String cancelText, submitText;
        private int cancelColor = Color.BLUE, submitColor = Color.BLUE, bgColor = Color.WHITE;
        private boolean outSideCancelable = true;
        private String[] label;
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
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

        // The platform wheel draws its own text size, so this is accepted and left unused.
        public Builder setContentTextSize(int textSize) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            label = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
