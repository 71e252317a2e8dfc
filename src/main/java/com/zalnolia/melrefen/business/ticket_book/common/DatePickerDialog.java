package com.zalnolia.melrefen.business.ticket_book.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Calendar;

/**
 * Bottom date picker of the booking forms: a DatePicker (optionally limited to a range of years)
 * and a confirm button that reports the picked day to the listener and closes.
 */
public class DatePickerDialog extends PopupWindow {

    /** The picked day. */
    public static class DateResult {
        public final Calendar selectedDate;

        public DateResult(Calendar selectedDate) {
            this.selectedDate = selectedDate;
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(DateResult result);
    }

    /** The picked day as numbers: month 1 to 12. */
    public static class DatePickerResult {
        public final int year;
        public final int month;
        public final int day;

        public DatePickerResult(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /** Told of the picked day; the picker stays open until the listener dismisses it. */
    public interface DatePickerListener {
        void onDateSelected(DatePickerResult result);
    }

    private final DatePicker datePicker;
    private OnDateSelectedListener listener;
    private DatePickerListener pickerListener;

    /** Years from startYear to endYear (both included), starting on the given day. */
    public DatePickerDialog(Context activity, int startYear, int endYear, Calendar current) {
        this(activity, current);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(endYear, Calendar.DECEMBER, 31);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
    }

    /** Any year, starting on the given day (today when null). */
    public DatePickerDialog(Context activity, Calendar current) {
        super(activity);
        Calendar start = current == null ? Calendar.getInstance() : current;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.WHITE);
        datePicker = new DatePicker(activity);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            if (pickerListener != null) {
                pickerListener.onDateSelected(new DatePickerResult(datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                return;
            }
            if (listener != null) {
                listener.onDateSelected(new DateResult(picked));
            }
            dismiss();
        });
        root.addView(datePicker);
        root.addView(confirm);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Views are made in the constructor; kept for callers that prepare the picker first. */
    public void init() {
    }

    public void setListener(DatePickerListener listener) {
        this.pickerListener = listener;
    }
}
