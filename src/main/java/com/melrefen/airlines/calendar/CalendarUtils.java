/*
 * Static date helpers for the booking calendar: clearing the time of day, month lengths, capping
 * derived dates at the latest bookable day, festival lookup, weekday names, yyyyMMdd parsing and
 * formatting, and whole-day differences. The capped helpers read the current time through
 * getMaxBookableDate on each call, so their results shift when the clock passes midnight.
 */
package com.melrefen.airlines.calendar;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrefen.airlines.base.utils.DateTimeUtils;
import com.melrefen.airlines.repo.response.calender.Festival;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.threeten.bp.LocalDate;

/**
 * Calendar工具类
 */
public class CalendarUtils {

    /**
     * Shared by parseCompactDate and formatCompactDate, using the default locale and time zone.
     */
    public static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * 去除日历的time
     *
     * @param c 需要去除time的日历对象
     */
    public static void clearTime(Calendar c) {
        // A null calendar is ignored; otherwise the day is kept and the time drops to midnight.
        if (c != null) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
    }

    /**
     * 获取指定月份包含的天数
     *
     * @param month month
     * @param year  year
     * @return days
     */
    public static int daysInMonth(int month, int year) {
        // month is a zero-based Calendar constant, so 1 means February. Any value outside 0 to 11
        // throws.
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Gregorian leap rule: 2000 gives 29, 1900 gives 28, and other years divisible by
                // 4 give 29.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    public static Calendar plusSevenDaysCapped(Calendar startDate) {
        Calendar endDate = Calendar.getInstance();
        CalendarUtils.clearTime(endDate);
        // setTimeInMillis replaces the whole instant, so the result carries startDate's time of
        // day.
        endDate.setTimeInMillis(startDate.getTimeInMillis());
        // 日期+7天，超过最晚可订日期时取最晚可订日期
        endDate.add(Calendar.DATE, 7);
        Calendar maxBookableDate = getMaxBookableDate();
        // The cap is at midnight, so if the seventh day lands on the cap day at, say, 10:00, it
        // counts as after the cap and the cap is returned.
        if (endDate.after(maxBookableDate)) {
            return maxBookableDate;
        } else {
            return endDate;
        }
    }

    @NonNull
    public static LocalDate plusSevenDaysLocal(LocalDate startDate) {
        // LocalDate has no time of day, and the cap here comes from DateTimeUtils.oneYearAhead()
        // rather than getMaxBookableDate.
        LocalDate endDate = startDate.plusDays(7);
        LocalDate maxDate = DateTimeUtils.oneYearAhead();
        if (endDate.isAfter(maxDate)) {
            return maxDate;
        }
        return endDate;
    }

    /**
     * 获取日期+1天后的日期
     *
     * @param someDate
     * @return
     */
    @NonNull
    public static Calendar nextDayCapped(Calendar someDate) {
        // Copies the instant, so the caller's calendar is left unchanged.
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(someDate.getTimeInMillis());
        nextDay.add(Calendar.DATE, 1);
        // Clearing after the add puts the result at midnight of the next day. On the last bookable
        // day it then equals the cap instead of falling after it; one day later, it is replaced by
        // the cap.
        clearTime(nextDay);
        Calendar maxBookableDate = getMaxBookableDate();
        if (nextDay.after(maxBookableDate)) {
            return maxBookableDate;
        }
        return nextDay;
    }

    /**
     * 获取日历某一天的节假日名称，先按yyyyMMdd查找，找不到再按MMdd查找
     *
     * @param festivalMap festivalMap
     * @param date        date
     * @return String
     */
    @Nullable
    public static String getFestivalForDate(@Nullable Map festivalMap, @Nullable Calendar date) {
        // A null or empty map returns null before the date is read.
        if (festivalMap == null || festivalMap.isEmpty()) {
            return null;
        }
        // The full yyyyMMdd key is tried first, then the month-and-day key. An entry keyed with
        // the year therefore wins over one keyed by month and day only.
        String dateString = DateUtil.formatCompactDate(date.getTime());
        String festivalName;
        festivalName = getFestivalName(festivalMap, dateString);
        if (TextUtils.isEmpty(festivalName)) {
            festivalName = getFestivalName(festivalMap,
                DateUtil.reformatDateOrOriginal(dateString, "yyyyMMdd", "MMdd"));
        }
        return festivalName;
    }

    /**
     * 根据键名和数据获取节假日名称
     *
     * @param festivalMap festival map
     * @param keyDate     key date
     * @return String
     */
    @Nullable
    public static String getFestivalName(@Nullable Map festivalMap, String keyDate) {
        if (festivalMap == null || festivalMap.isEmpty()) {
            return null;
        }
        // The raw map's value is cast, so entries must be Festival objects or a ClassCastException
        // is thrown.
        Festival festival = (Festival) festivalMap.get(keyDate);
        if (festival != null) {
            return festival.getName();
        }
        return null;
    }

    @NonNull
    public static String getChineseWeekday(Calendar calendar) {
        // Returns fixed Chinese short names and throws on an unknown day. getWeekdayName reads
        // string resources instead and returns null in that case.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                throw new IllegalArgumentException("非法dayOfWeek：" + dayOfWeek);
        }
    }

    /**
     * 获取可订座的最晚日期，即从今天起1年中的那天
     *
     * @return Calendar
     */
    public static Calendar getMaxBookableDate() {
        // Adds a year, steps back one day and cuts to midnight. From March 1 this gives February
        // 28 or 29 of the next year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        c.add(Calendar.DATE, -1);
        CalendarUtils.clearTime(c);
        return c;
    }

    /**
     * 返回日历表示的星期
     *
     * @param calendar 日历
     * @return 日历表示的星期
     */
    public static String getWeekdayName(Calendar calendar) {
        // Names come through the application context, so the resources for the current locale
        // apply.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return AppHelper.getApplication().getString(R.string.calendar_common__sunday);
            case Calendar.MONDAY:
                return AppHelper.getApplication().getString(R.string.calendar_common__monday);
            case Calendar.TUESDAY:
                return AppHelper.getApplication().getString(R.string.calendar_common__tuesday);
            case Calendar.WEDNESDAY:
                return AppHelper.getApplication().getString(R.string.calendar_common__wed);
            case Calendar.THURSDAY:
                return AppHelper.getApplication().getString(R.string.calendar_common__thursday);
            case Calendar.FRIDAY:
                return AppHelper.getApplication().getString(R.string.calendar_common__friday);
            case Calendar.SATURDAY:
                return AppHelper.getApplication().getString(R.string.calendar_common__saturday);
            default:
                return null;
        }
    }

    /**
     * 日期字符串转日历
     *
     * @param date 日期字符串
     * @return 日历
     */
    public static Calendar parseCompactDate(String date) {
        // A valid string gives midnight of that day in the default time zone. On a parse failure
        // the exception is swallowed and the calendar stays at the current moment.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(COMPACT_DATE_FORMAT.parse(date));
        } catch (ParseException e) {
        }
        return calendar;
    }

    /**
     * 日期转字符串
     *
     * @param date 日期
     * @return 字符串
     */
    public static String formatCompactDate(Date date) {
        // Writes only the date part; the time of day is dropped.
        return COMPACT_DATE_FORMAT.format(date);
    }

    /**
     * 计算从一个日期到另一个日期之间的天数
     *
     * @param start start
     * @param end   end
     * @return days
     */
    public static int daysBetween(Calendar start, Calendar end) {
        // Both ends are copied and cut to midnight, so only calendar days count. The result is
        // negative when end is before start.
        Calendar date = Calendar.getInstance();
        date.setTime(start.getTime());
        clearTime(date);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(end.getTime());
        clearTime(endDate);
        long millis = endDate.getTimeInMillis() - date.getTimeInMillis();
        // Rounding absorbs 23- or 25-hour days from daylight-saving shifts. A 47-hour gap gives
        // 1.96, which rounds to 2, where truncation would give 1.
        return (int) Math.round((double) millis / (1000 * 60 * 60 * 24));
    }

}
