/*
 * Holds the settings and state of a calendar date picker: round-trip and cash modes, the allowed
 * date range, selected and previous dates, and the months to show. It also keeps festival and
 * per-day price maps and an optional header. It is Serializable, but the bitmap is transient and
 * so comes back null after deserialization.
 */
package com.melrefen.airlines.calendar;

import android.graphics.Bitmap;

import com.melrefen.airlines.repo.response.calender.Festival;

import java.io.Serializable;
import java.util.Map;

public class CalendarDataModel implements Serializable {
    public boolean isRoundTrip;
    public boolean isCash=true;
    public SimpleMonthAdapter.CalendarDay minDate, maxDate;
    public boolean isShowEndDate;
    public boolean isSelectEndDate;
    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    public SimpleMonthAdapter.CalendarDay selectedDate;
    public SimpleMonthAdapter.CalendarDay prevDate;
    public int monthCount;
    public int monthStart;
    public int yearStart;
    public boolean isShowFestival;
    public boolean isShowPrice;
    public Map<String, Festival> festivalMap;
    public Map<String, DayInfo> dayInfoMap;
    public boolean showPlusHeader;
    public String plusHeaderTitle;
    public transient Bitmap plusIconBitmap;
    public boolean isFromNear;
}
