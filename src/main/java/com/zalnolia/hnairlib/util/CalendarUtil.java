/*
 * Builds Calendars fixed to the GMT+8 zone and the China locale, and zeroes their time-of-day
 * fields in place.
 */
package com.zalnolia.hnairlib.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar的工具类
 *
 */
public class CalendarUtil {

	/**
	 * 创建一个Calendar
	 */
	public static Calendar toCalendar(Date date) {
		Calendar calendar = getCalendar();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 获得当前一个东八区的Calendar
	 */
	public static Calendar getCalendar() {
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		return Calendar.getInstance(zone, Locale.CHINA);
	}

	/**
	 * 获得当前时间
	 */
	public static Date getNow() {
		// The returned Date is an instant, so the GMT+8 zone does not change its value.
		Calendar calendar = getCalendar();
		return calendar.getTime();
	}

	/**
	 * 清除calendar的时、分、秒、毫秒
	 */
	public static void clearTime(final Calendar calendar) {
		clearTimeWithDayOption(calendar, false);
	}

	/**
	 * 清除calendar的时、分、秒、毫秒
	 *
	 * @param isClearDate
	 *            是否同时清除日期
	 */
	public static void clearTimeWithDayOption(final Calendar calendar, final boolean isClearDate) {
		if (calendar == null) {
			return;
		}
		if (isClearDate) {
			// Setting DATE to 0 makes the lenient Calendar roll back to the last day of the
			// previous month, e.g. any day in March becomes the last day of February.
			calendar.set(Calendar.DATE, 0);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

}
