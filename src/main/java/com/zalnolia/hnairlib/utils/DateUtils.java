package com.zalnolia.hnairlib.utils;

import android.text.TextUtils;

import com.zalnolia.hnairlib.util.CalendarUtil;
import com.zalnolia.hnairlib.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Date text as the app stores and exchanges it. Keys and compact values (calendar day keys, birthdays as a
 * number) are "yyyyMMdd"; dates shown to the user are "yyyy-MM-dd". Parsing accepts either form (with an
 * optional time after "yyyy-MM-dd") and gives null for text it cannot read.
 */
public class DateUtils {

    public static final String COMPACT_DATE = "yyyyMMdd";
    public static final String DISPLAY_DATE = "yyyy-MM-dd";

    /** "yyyyMMdd", "yyyy-MM-dd", "yyyy-MM-dd HH:mm[:ss]" or "yyyy-M-d"; null when none fits. */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        if (s.length() == 8 && TextUtils.isDigitsOnly(s)) {
            return DateUtil.parseCompactDate(s);
        }
        Date date = DateUtil.parseIsoDate(s);
        return date != null ? date : DateUtil.parseLooseIsoDate(s);
    }

    public static Date parseDate(String text, String pattern) {
        return DateUtil.parseDateWithFormat(text, pattern);
    }

    public static Date parse(String text) {
        return parseDate(text);
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /** "yyyy-MM-dd HH:mm"; null when it does not fit. */
    public static Date parseDateTime(String text) {
        return DateUtil.parseIsoDateTime(text);
    }

    /** The date of {@link #parseDate(String)} as a Calendar; null when the text does not parse. */
    public static Calendar parseCalendar(String text) {
        Date date = parseDate(text);
        return date == null ? null : CalendarUtil.toCalendar(date);
    }

    /** Milliseconds of the text read with the pattern; 0 when it does not parse. */
    public static long parseToMillis(String text, String pattern) {
        return TextUtils.isEmpty(text) ? 0 : DateUtil.parseDateMillis(text, pattern);
    }

    /** "yyyyMMdd", e.g. 20240501; null for a null date. */
    public static String formatDate(Date date) {
        return date == null ? null : DateUtil.formatCompactDate(date);
    }

    public static String formatDate(long millis) {
        return DateUtil.formatCompactDateMillis(millis);
    }

    /** "MMdd", the key of yearly days such as festivals. */
    public static String formatMMdd(Date date) {
        return DateUtil.formatDate(date, "MMdd");
    }

    /** "yyyy-MM-dd"; null for a null date. */
    /** The moment a calendar stands for; null stays null. */
    public static Date toDate(java.util.Calendar calendar) {
        return calendar == null ? null : calendar.getTime();
    }

    public static String format(Date date) {
        return DateUtil.formatDate(date, DISPLAY_DATE);
    }

    public static String formatDisplay(Date date) {
        return format(date);
    }

    /** The text read with one pattern and written with another; "" when it does not parse. */
    public static String reformat(String text, String fromPattern, String toPattern) {
        return DateUtil.reformatDate(text, fromPattern, toPattern);
    }

    public static String convert(String text, String fromPattern, String toPattern) {
        return reformat(text, fromPattern, toPattern);
    }

    public static String convertFormat(String text, String fromPattern, String toPattern) {
        return reformat(text, fromPattern, toPattern);
    }

    public static String convertDateFormat(String text, String fromPattern, String toPattern) {
        return reformat(text, fromPattern, toPattern);
    }

    /** Today moved by some days, written with the pattern. */
    public static String formatOffsetDate(int dayOffset, String pattern) {
        return DateUtil.formatDateAfterDays(dayOffset, pattern);
    }

    /** Today moved by some months, "yyyy-MM-dd". */
    public static String getMonthOffsetDate(int monthOffset) {
        return DateUtil.getIsoDateAfterMonths(monthOffset);
    }

    /** The month of the calendar, 1 to 12; -1 for null. */
    public static int getMonth(Calendar calendar) {
        return DateUtil.getMonth(calendar);
    }

    /** The weekday name of a "yyyy-MM-dd" date. */
    public static String getWeekDay(String date) {
        return DateUtil.getWeekdayName(date);
    }

    /** Sets hour, minute, second and millisecond to zero. */
    public static void clearTime(Calendar calendar) {
        CalendarUtil.clearTime(calendar);
    }
}
