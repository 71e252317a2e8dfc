package com.melrefen.airlines.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels that act as one date picker. Months are 1 to 12, and the day wheel
 * follows the month and year, so 2024-2 offers 29 days. Each change is reported as a Date at the
 * start of that day.
 */
public class WheelDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        yearPicker.setMinValue(year);
        yearPicker.setMaxValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        setCurrentDate(year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));

        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> {
            updateDayRange();
            notifySelected();
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * The year wheel offers start to end. If end is before start, only start is offered. The
     * selected year is kept inside the range.
     */
    public void setYearRange(int start, int end) {
        yearPicker.setMinValue(start);
        yearPicker.setMaxValue(Math.max(start, end));
        updateDayRange();
    }

    /**
     * Month is 1 to 12. Values outside the wheels' ranges are clamped to them, so day 31 in a
     * 30-day month selects day 30.
     */
    public void setCurrentDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDayRange();
        dayPicker.setValue(day);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The selected day at midnight in the default time zone.
     */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTime();
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onDateSelected(this, getCurrentDate());
        }
    }
}
