// Stand-in for Android-PickerView 3 (com.bigkoo.pickerview, not served by any registry): a date picker dialog. The
// dialog shows Android's DatePicker; "确定" hands the date over.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        Type type = Type.ALL;
        int submitColor;
        int cancelColor;
        Calendar startDate;
        Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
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

    private final Builder options;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder options) {
        this.options = options;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void show() {
        final DatePicker picker = new DatePicker(options.context);
        picker.setCalendarViewShown(false);
        if (options.startDate != null) {
            picker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            picker.setMaxDate(options.endDate.getTimeInMillis());
        }
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = Calendar.getInstance();
                        // Clearing drops the time of day, so the date is always midnight even for
                        // Type.ALL or HOURS_MINS, unlike the library, whose wheels for those types
                        // also set hours and minutes.
                        picked.clear();
                        int day = options.type == Type.YEAR_MONTH ? 1 : picker.getDayOfMonth();
                        picked.set(picker.getYear(), picker.getMonth(), day);
                        date = picked;
                        // The view passed is always null here, unlike the library, which passes
                        // the clicked view.
                        options.listener.onTimeSelect(picked.getTime(), null);
                    }
                })
                .create();
        dialog.show();
        if (options.submitColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(options.submitColor);
        }
        if (options.cancelColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
        }
    }
}
