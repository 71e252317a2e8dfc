/*
 * Callback contract for the date picker. A picked day is reported through onDateSelected, and a
 * rejected one through onSelectionFailed with a FailEven reason.
 */
package com.melrefen.airlines.calendar;

public interface DatePickerController {

    void onDateSelected(SimpleMonthAdapter.CalendarDay selectDate);

    void onSelectionFailed(FailEven failEven);

    enum FailEven {
        CONTAIN_NO_SELECTED,
        CONTAIN_INVALID,
        NO_REACH_LEAST_DAYS,
        NO_REACH_MOST_DAYS,
        END_MT_START;

    }
}
