/*
 * Parses strings to Dates and formats Dates and millisecond times as strings, mostly in fixed
 * patterns, some with Chinese date characters. Most methods take their SimpleDateFormat from
 * getCachedFormat, which keeps one instance per pattern per thread and resets it to the device's
 * default zone on each fetch; the others build a new format per call. On bad input the methods
 * differ: most parsers return null, reformatDate gives "", formatDateChinese and
 * reformatDateOrOriginal give the input back, parseDateMillis gives 0, and getWeekdayName throws.
 */
package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class DateUtil {
	/**
	 * Maps each pattern string to a ThreadLocal holding that thread's SimpleDateFormat, since one
	 * SimpleDateFormat must not be shared across threads.
	 */
	public static final Map formatCache = new ConcurrentHashMap();
	
	public static Date parseDateWithFormat(String strDate, String format) {
		// Null or empty input and unparsable text both return null.
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		DateFormat fm = getCachedFormat(format);
		try {
			return fm.parse(strDate);
		} catch (ParseException e) {
			new StringBuilder().append("string2Date error, strDate:")
					.append(strDate).append(", format:").append(format);
			return null;
		}
	}

	public static Date parseDateWithPattern(String strDate,
			String strDateFormat) {
		// A fresh format in the default locale and zone; any failure, a null string included,
		// returns null.
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		try {
			return sdf.parse(strDate);
		} catch (Exception e) {
		}
		return null;
	}

	public static Date parseUsDate(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		DateFormat fm = getCachedFormat("MM/dd/yyyy");
		try {
			return fm.parse(strDate);
		} catch (ParseException e) {
			new StringBuilder().append("string2Date_MMddyyyy error, strDate:")
					.append(strDate);
			return null;
		}
	}

	public static Date parseIsoDate(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		DateFormat fm = getCachedFormat("yyyy-MM-dd");
		try {
			return fm.parse(strDate);
		} catch (ParseException e) {
			new StringBuilder()
					.append("string2Date_yyyy_MM_dd error, strDate:")
					.append(strDate);
			return null;
		}
	}
	
	public static Date parseLooseIsoDate(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		DateFormat fm = getCachedFormat("yyyy-M-d");
		try {
			return fm.parse(strDate);
		} catch (ParseException e) {
			new StringBuilder()
					.append("string2Date_yyyy_M_d error, strDate:")
					.append(strDate);
			return null;
		}
	}

	public static Date parseDateInZone(String strDate, String format,
			TimeZone zone) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		DateFormat fm = getCachedFormat(format);
		// The zone must be set after getCachedFormat, which resets it to the default; it stays on
		// this thread's cached format until the next fetch.
		fm.setTimeZone(zone);
		try {
			return fm.parse(strDate);
		} catch (ParseException e) {
			new StringBuilder().append("string2Date error, strDate:")
					.append(strDate).append(", format:").append(format)
					.append(", timeZone:").append(zone.getID());
			return null;
		}
	}

	public static Date parseIsoDateTime(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}

		DateFormat fm = getCachedFormat("yyyy-MM-dd HH:mm");
		try {
			return fm.parse(strDate);
		} catch (ParseException e) {
			new StringBuilder()
					.append("string2Date_yyyy_MM_dd_HH_mm error, strDate:")
					.append(strDate);
			return null;
		}
	}

	public static Date parseCompactDate(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		DateFormat fm = getCachedFormat("yyyyMMdd");
		try {
			return fm.parse(strDate);
		} catch (ParseException e) {
			new StringBuilder().append("string2Date_yyyyMMdd error, strDate:")
					.append(strDate);
			return null;
		}
	}

	public static String reformatDate(String orgLocalDate, String orgFormat,
			String dstFormat) {
		if (TextUtils.isEmpty(orgLocalDate)) {
			return null;
		}
		// Empty input returns null, but a failed parse or format returns an empty string.
		DateFormat orgFmt = getCachedFormat(orgFormat);
		DateFormat dstFmt = getCachedFormat(dstFormat);
		try {
			Date date = orgFmt.parse(orgLocalDate);
			return dstFmt.format(date);
		} catch (Exception e) {
			new StringBuilder().append("string2string error,org:")
					.append(orgLocalDate).append(",orgFormat:")
					.append(orgFormat).append(",dstFormat:").append(dstFormat);
		}
		return "";
	}

	public static String formatDateChinese(String strDate) {
		if (strDate == null) {
			return null;
		}
		// A yyyy-MM-dd string is reprinted as month and day with Chinese characters, e.g. month 3,
		// day 5 gives 03月05日; unparsable text is returned as given.
		DateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat fm1 = new SimpleDateFormat("MM月dd日");
		try {
			Date date = fm.parse(strDate);
			if (date == null) {
				return null;
			}
			return fm1.format(date);
		} catch (Exception e) {
		}

		return strDate;
	}

	public static String reformatDateOrOriginal(String strDate,
			String fromPattern, String toPattern) {
		// Any failure, a null string or pattern included, returns strDate unchanged.
		SimpleDateFormat fromFmt = new SimpleDateFormat(fromPattern);
		SimpleDateFormat toFmt = new SimpleDateFormat(toPattern);
		try {
			Date date = fromFmt.parse(strDate);
			return toFmt.format(date);
		} catch (Exception e) {
		}
		return strDate;
	}

	public static String formatDate(Date date, String format) {
		if (date == null) {
			return null;
		}
		DateFormat fm = getCachedFormat(format);
		try {
			return fm.format(date);
		} catch (Exception e) {
			new StringBuilder().append("date2String error, date:")
					.append(date).append(", format:").append(format);
		}
		return null;
	}

	public static String formatChineseDateSpaced(Context ctx,
			Date date, boolean isChinese) {
		// isChinese only picks the number style: false prints unpadded month and day from a
		// default-zone Calendar, true zero-pads them through the cached format; both use the
		// month, day, year order with spaces.
		if (!isChinese) {
			Calendar calanr = Calendar.getInstance();
			calanr.setTime(date);
			StringBuilder sb = new StringBuilder();
			sb.append(1 + calanr.get(Calendar.MONTH));
			sb.append("月 ");
			sb.append(calanr.get(Calendar.DATE));
			sb.append("日 ");
			sb.append(calanr.get(Calendar.YEAR));
			sb.append("年");
			return sb.toString();
		} else {
			String formatStr = "MM月 dd日 yyyy年";
			DateFormat fm = getCachedFormat(formatStr);
			return fm.format(date);
		}
	}
	
	public static String formatMonthDay(Date date) {
		// Uses this thread's cached format in the device default zone, e.g. month 3, day 5 gives
		// 0305.
		String formatStr = "MMdd";
		DateFormat fm = getCachedFormat(formatStr);
		return fm.format(date);
	}

	public static String getWeekdayName(String strDate) {
		DateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
		String[] chineseNumbers = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		try {
			Date date = fm.parse(strDate);
			Calendar calt = Calendar.getInstance();
			calt.setTime(date);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the table
			// from 周日.
			int week_index = calt.get(Calendar.DAY_OF_WEEK) - 1;
			if (week_index < 0) {
				week_index = 0;
			}
			return chineseNumbers[week_index];
		} catch (Throwable t) {
			// Parse failures leave unchecked through sneakyThrow rather than giving a value.
			throw sneakyThrow(t);
		}
	}

	/**
	 * A card expiry as shown on the card: two-digit month, the separator, two-digit year, e.g.
	 * joinDate(2028, 3, "/") gives "03/28".
	 */
	public static String joinDate(int year, int month, String separator) {
		return String.format(Locale.US, "%02d%s%02d", month, separator == null ? "" : separator, year % 100);
	}

	public static int monthToIndex(int month) {
		int monthIndex = -1;
		// Maps months 1 to 12 onto Calendar's 0-based indexes 0 to 11; any other number gives -1.
		switch (month) {
		case 1:
			monthIndex = 0;
			break;
		case 2:
			monthIndex = 1;
			break;
		case 3:
			monthIndex = 2;
			break;
		case 4:
			monthIndex = 3;
			break;
		case 5:
			monthIndex = 4;
			break;
		case 6:
			monthIndex = 5;
			break;
		case 7:
			monthIndex = 6;
			break;
		case 8:
			monthIndex = 7;
			break;
		case 9:
			monthIndex = 8;
			break;
		case 10:
			monthIndex = 9;
			break;
		case 11:
			monthIndex = 10;
			break;
		case 12:
			monthIndex = 11;
			break;
		default:
			break;
		}
		return monthIndex;
	}

	public static String formatUsDate(Date date) {
		DateFormat dateFormat = getCachedFormat("MM/dd/yyyy");
		return dateFormat.format(date);
	}

	public static String formatCompactDate(Date date) {
		DateFormat dateFormat = getCachedFormat("yyyyMMdd");
		return dateFormat.format(date);
	}

	public static String formatIsoDate(Date date) {
		DateFormat dateFormat = getCachedFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}
	
	public static String formatLooseIsoDate(Date date) {
		DateFormat dateFormat = getCachedFormat("yyyy-M-d");
		return dateFormat.format(date);
	}
	
	public static String formatIsoDateTime(Date date) {
		DateFormat dateFormat = getCachedFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

	public static String formatChineseDate(Context ctx, Date date,
			boolean isChinese) {
		// false builds year, month and day unpadded from a default-zone Calendar; true zero-pads
		// month and day through the cached format.
		if (!isChinese) {
			Calendar calanr = Calendar.getInstance();
			calanr.setTime(date);
			int month = 1 + calanr.get(Calendar.MONTH);
			int day = calanr.get(Calendar.DATE);
			int year = calanr.get(Calendar.YEAR);
			return year + "年" + month + "月" + day + "日";
		} else {
			DateFormat dateFormat = getCachedFormat("yyyy年MM月dd日");
			return dateFormat.format(date);
		}
	}

	public static String formatChineseFullDate(Date date) {
		DateFormat dateFormat = getCachedFormat("yyyy年MM月dd日");
		return dateFormat.format(date);
	}

	/**
	 * Each call resets the zone to the device default, undoing any zone a caller set earlier on
	 * this thread; the locale is fixed when the thread's instance is first made.
	 */
	public static SimpleDateFormat getCachedFormat(String pattern) {
		Map cache = formatCache;
		ThreadLocal cacheList = (ThreadLocal) cache.get(pattern);
		// A pattern seen for the first time gets a new ThreadLocal; each thread then builds its
		// own format on first use.
		if (cacheList == null) {
			cacheList = new ThreadLocal();
			cache.put(pattern, cacheList);
		}
		SimpleDateFormat format = (SimpleDateFormat) cacheList.get();
		if (format == null) {
			format = new SimpleDateFormat(pattern, Locale.getDefault());
			cacheList.set(format);
		}
		TimeZone tz = TimeZone.getDefault();
		format.setTimeZone(tz);
		return format;
	}

	public static String formatCompactDateMillis(long time) {
		SimpleDateFormat fm = getCachedFormat("yyyyMMdd");
		return fm.format(new Date(time));
	}

	public static String formatBeijingDateTime(long time) {
		// Non-letter characters in the pattern are copied as is. The time is formatted in the
		// Beijing zone; the next getCachedFormat call resets it to the device default.
		SimpleDateFormat fm = getCachedFormat("yyyy-MM-dd HH:mm:ss（北京时间）");
		fm.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return fm.format(new Date(time));
	}

	public static long parseDateMillis(String strDate, String format) {
		SimpleDateFormat fm = new SimpleDateFormat(format);
		try {
			return fm.parse(strDate).getTime();
		} catch (Exception e) {
		}
		// Any failure returns 0, which is also the value for the epoch itself.
		return 0;
	}

	public static String getCompactDateAfterDays(int dayOffset) {
		return formatDateAfterDays(dayOffset, "yyyyMMdd");
	}

	public static String getDateTimeAfterDays(int dayOffset) {
		return formatDateAfterDays(dayOffset, "yyyyMMddHHmmss");
	}

	public static String formatDateAfterDays(int dayOffset, String format) {
		DateFormat fm = new SimpleDateFormat(format);
		Date originalDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(originalDate);
		// Counts from now in the device's default zone; adding days rolls over month and year
		// ends, e.g. 1 day after the 31st of a 31-day month is the 1st of the next.
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		Date newDate = calendar.getTime();
		return fm.format(newDate);
	}

	public static String getIsoDateAfterMonths(int monthOffset) {
		return formatDateAfterMonths(monthOffset, "yyyy-MM-dd");
	}

	public static String formatDateAfterMonths(int monthOffset,
			String dateFormat) {
		DateFormat fm = new SimpleDateFormat(dateFormat);
		Date originalDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(originalDate);
		// Adding months keeps the day where it exists and otherwise clamps it, so one month after
		// 31 January is the last day of February.
		calendar.add(Calendar.MONTH, monthOffset);
		Date newDate = calendar.getTime();
		return fm.format(newDate);
	}

	public static int getMonth(Calendar calendar) {
		// Converts Calendar's 0-based month to 1 to 12; a null calendar gives -1.
		if (calendar == null) {
			return -1;
		}
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 在不声明受检异常的情况下重新抛出异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
