package com.selnotro.common.util;

import java.util.Calendar;
import java.util.Date;

/** Calendar helpers of the older screens; clearing and wrapping go through hnairlib's CalendarUtil. */
public class CalendarUtil {

    /** A new calendar at the current time, in UTC+8 like the rest of hnairlib's CalendarUtil. */
    public static Calendar now() {
        return com.zalnolia.hnairlib.util.CalendarUtil.getCalendar();
    }

    /** A new calendar set to the given date. */
    public static Calendar fromDate(Date date) {
        return com.zalnolia.hnairlib.util.CalendarUtil.toCalendar(date);
    }

    /** A new calendar set to the given date. */
    public static Calendar toCalendar(Date date) {
        return com.zalnolia.hnairlib.util.CalendarUtil.toCalendar(date);
    }

    /** Sets hour, minute, second and millisecond to zero, in place. */
    public static void clearTime(Calendar calendar) {
        com.zalnolia.hnairlib.util.CalendarUtil.clearTime(calendar);
    }

    /** Cuts the calendar back to the start of its day, in place. */
    public static void truncateToDay(Calendar calendar) {
        com.zalnolia.hnairlib.util.CalendarUtil.clearTime(calendar);
    }
}
