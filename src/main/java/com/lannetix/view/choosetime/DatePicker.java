/*
 * Builds a row of NumberPicker wheels for year, month and optionally day inside a frame that stays
 * hidden until show is called. The range and selection setters only store numbers. Show and every
 * wheel change call refresh, which clamps the selection and resets each wheel's bounds, so the
 * months offered depend on the selected year and the days on both year and month. Changing the
 * year or month can snap the lower columns to their first allowed value. Each change is reported
 * to an optional listener with an index counted from that column's first value.
 */
package com.lannetix.view.choosetime;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择器：年、月（withDay 时还有日）几列滚轮，放在 getContentLayout() 里显示
 */
public class DatePicker {

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    /**
     * When false, the day wheel is built but never added to the layout, and refresh skips it.
     */
    private final boolean withDay;
    private final FrameLayout contentLayout;
    private final LinearLayout wheelLayout;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private OnWheelListener onWheelListener;
    /**
     * When true, turning the year jumps month and day to their first allowed values, and turning
     * the month jumps the day. When false, the old month and day are kept and only clamped by
     * refresh.
     */
    private boolean resetWhileWheel = true;
    /**
     * The default range is 1970-01-01 to 2100-12-31; months are 1-based throughout.
     */
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    /**
     * These stay zero until setSelectedItem or the first refresh, which raises a zero year to
     * startYear and a zero month to the first allowed month.
     */
    private int selectedYear, selectedMonth, selectedDay;

    public DatePicker(Activity activity, boolean withDay) {
        this.withDay = withDay;
        contentLayout = new FrameLayout(activity);
        wheelLayout = new LinearLayout(activity);
        wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(wheelLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        yearWheel = new NumberPicker(activity);
        monthWheel = new NumberPicker(activity);
        dayWheel = new NumberPicker(activity);
        wheelLayout.addView(yearWheel);
        wheelLayout.addView(monthWheel);
        if (withDay) {
            wheelLayout.addView(dayWheel);
        }
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                if (resetWhileWheel) {
                    // Computed after selectedYear is updated, so firstMonth and firstDay see the
                    // new year. For example, with a range starting 2020-05-10, wheeling to 2020
                    // selects May 10, while any other year selects January 1.
                    selectedMonth = firstMonth();
                    selectedDay = firstDay();
                }
                // refresh rewrites the min, max and value of each wheel, so the month and day
                // columns follow the new year.
                refresh();
                if (onWheelListener != null) {
                    // The index counts from startYear, so 1995 with a 1970 start is index 25.
                    onWheelListener.onYearWheeled(newVal - startYear, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
                if (resetWhileWheel) {
                    selectedDay = firstDay();
                }
                refresh();
                if (onWheelListener != null) {
                    // The index counts from the first month allowed in the selected year, not from
                    // January.
                    onWheelListener.onMonthWheeled(newVal - firstMonth(), getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = newVal;
                if (onWheelListener != null) {
                    // No refresh is needed, since a day change never narrows another column.
                    onWheelListener.onDayWheeled(newVal - firstDay(), getSelectedDay());
                }
            }
        });
        contentLayout.setVisibility(View.GONE);
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * A 1 by 1 px drawable in the given colour, shown only between wheels and not before the first
     * or after the last.
     */
    public void setLineColor(int color) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(color);
        line.setSize(1, 1);
        wheelLayout.setDividerDrawable(line);
        wheelLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setTextColor(int focusColor, int normalColor) {
        yearWheel.setTextColor(focusColor);
        monthWheel.setTextColor(focusColor);
        dayWheel.setTextColor(focusColor);
    }

    /**
     * Weight 1 with zero width splits the row equally among the added wheels; otherwise each wheel
     * wraps its content. Only wheels already in the layout are affected.
     */
    public void setUseWeight(boolean useWeight) {
        for (int i = 0; i < wheelLayout.getChildCount(); i++) {
            wheelLayout.getChildAt(i).setLayoutParams(useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTopPadding(int topPadding) {
        contentLayout.setPadding(0, topPadding, 0, 0);
    }

    /**
     * Only stored here; it takes effect at the next show or wheel change.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * Like the range, the selection is applied and clamped at the next refresh, for example on
     * show.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    /**
     * Refresh runs before the frame becomes visible, so the wheels already hold the range and
     * selection when they appear.
     */
    public void show() {
        refresh();
        contentLayout.setVisibility(View.VISIBLE);
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        // Always two digits, so 3 becomes "03". The fixed locale keeps the output independent of
        // the device locale.
        return String.format(Locale.CHINA, "%02d", selectedMonth);
    }

    public String getSelectedDay() {
        return String.format(Locale.CHINA, "%02d", selectedDay);
    }

    private int firstMonth() {
        // Only the start year is limited to months from startMonth; every other year begins at
        // January.
        return selectedYear == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return selectedYear == endYear ? endMonth : 12;
    }

    private int firstDay() {
        // The start day applies only in the start year and month; every other month begins at day
        // 1.
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int lastDay() {
        // Clearing the calendar and setting day 1 of the month (converted to 0-based) lets
        // getActualMaximum return that month's length, for example 29 for February 2024 and 28 for
        // February 2023. In the end month, endDay cuts this further.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, days) : days;
    }

    /**
     * 按起止范围更新各列可选的值，选中值落在范围内
     */
    private void refresh() {
        // Order matters: the year is clamped first because the month limits depend on it, and the
        // month before the day because the day limits depend on both. For example, a range ending
        // 2025-06-15 with selection 2030-12-31 clamps to 2025, then June, then 15.
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(selectedYear);
        selectedMonth = Math.max(firstMonth(), Math.min(lastMonth(), selectedMonth));
        monthWheel.setMinValue(firstMonth());
        monthWheel.setMaxValue(lastMonth());
        monthWheel.setValue(selectedMonth);
        if (withDay) {
            selectedDay = Math.max(firstDay(), Math.min(lastDay(), selectedDay));
            dayWheel.setMinValue(firstDay());
            dayWheel.setMaxValue(lastDay());
            dayWheel.setValue(selectedDay);
        }
    }
}
