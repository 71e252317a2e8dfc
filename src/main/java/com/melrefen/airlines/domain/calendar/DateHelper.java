package com.melrefen.airlines.domain.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month conversions and date texts for {@link DateInfo}: DateInfo keeps display months (1-12),
 * Calendar keeps 0-11.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /** The display month (1-12) of the calendar. */
    public static int toDisplayMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** The Calendar month (0-11) of a display month (1-12). */
    public static int toCalendarMonth(int displayMonth) {
        return displayMonth - 1;
    }

    /** yyyy-MM-dd, the form the date is sent in. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** MM月dd日, the form the date is shown in. */
    public static String formatDisplayDate(Date date) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }
}
