/*
 * Shared DateTimeFormatter patterns, plus parse and reformat helpers built on them. Each helper
 * comes in a throwing form and an OrNull form that catches any Exception and returns null. The
 * OrNull form delegates to the throwing one, so both accept and reject the same input.
 * DateTimeFormatter is immutable, so the shared fields can be used from any thread. Patterns
 * without a locale format with the default locale, while weekdayFormat is fixed to Chinese.
 */
package com.melrefen.airlines.base.utils

import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * 时间解析及格式化
 */
object HnaDateTimeFormatter {
    /**
     * 例：yyyyMMddHHmmss
     */
    val compactDateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

    /**
     * 例：yyyy-MM-dd HH:mm:ss
     */
    val dashedDateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * 例：yyyy-MM-dd HH:mm
     */
    val minuteDateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    /**
     * 例：MM/dd/yyyy HH:mm:ss
     */
    val usDateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")

    /**
     * 例：yyyy-MM-dd
     */
    val isoDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * 例：yyyy-M-d
     */
    val isoDateShortFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-M-d")

    /**
     * 例：yyyyMMdd
     */
    val compactDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

    /**
     * 例：MM/dd/yyyy
     */
    val usDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

    /**
     * 例：yyyy.M.d
     */
    val dottedDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.M.d")

    /**
     * 例：yyyy/MM/dd
     */
    val slashDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

    /**
     * 例：MMdd
     */
    val compactMonthDayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMdd")

    /**
     * 例：MM/dd
     */
    val usMonthDayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd")

    /**
     * 例：M.d
     */
    val monthDayDotFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("M.d")

    /**
     * 例：yyyy年MM月dd日
     */
    val chineseDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日")

    /**
     * 例：MM月 dd日 yyyy年
     */
    val chineseMonthFirstDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MM月 dd日 yyyy年")

    /**
     * 例：HH:mm
     */
    val hourMinuteFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * 例：HH:mm:ss
     */
    val timeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

    /**
     * 例：MM-dd
     */
    val monthDayDashFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MM-dd")

    /**
     * 例：M月d日
     */
    val chineseMonthDayShortFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("M月d日")

    /**
     * 例：MM月dd日
     */
    val chineseMonthDayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MM月dd日")

    /**
     * 例：EEE（中文星期）
     */
    val weekdayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE", Locale.CHINESE)

    @JvmStatic
    fun toChineseWeekday(week: DayOfWeek): String {
        // The when covers every DayOfWeek, so it needs no else branch. Its output is the same
        // Chinese text parseWeekday accepts, so the two round-trip.
        return when (week) {
            DayOfWeek.MONDAY -> "周一"
            DayOfWeek.TUESDAY -> "周二"
            DayOfWeek.WEDNESDAY -> "周三"
            DayOfWeek.THURSDAY -> "周四"
            DayOfWeek.FRIDAY -> "周五"
            DayOfWeek.SATURDAY -> "周六"
            DayOfWeek.SUNDAY -> "周日"
        }
    }

    @JvmStatic
    fun parseWeekday(text: String): DayOfWeek? {
        // Matching is exact and case-sensitive, so "mon", "星期一" or text with spaces gives null.
        return when (text) {
            "周一", "Mon" -> DayOfWeek.MONDAY
            "周二", "Tue" -> DayOfWeek.TUESDAY
            "周三", "Wed" -> DayOfWeek.WEDNESDAY
            "周四", "Thu" -> DayOfWeek.THURSDAY
            "周五", "Fri" -> DayOfWeek.FRIDAY
            "周六", "Sat" -> DayOfWeek.SATURDAY
            "周日", "Sun" -> DayOfWeek.SUNDAY
            else -> null
        }
    }

    @JvmStatic
    fun parseLocalDate(dateString: String, format: DateTimeFormatter): LocalDate {
        // Throws DateTimeParseException when the text does not fit the pattern. The formatter must
        // carry date fields, so hourMinuteFormat fails here.
        return LocalDate.parse(dateString, format)
    }

    @JvmStatic
    fun parseLocalDateOrNull(dateString: String, format: DateTimeFormatter): LocalDate? {
        // Any exception becomes null, e.g. "abc" with isoDateFormat.
        return try {
            parseLocalDate(dateString, format)
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun parseLocalTime(timeString: String, format: DateTimeFormatter): LocalTime {
        // Fields missing from the pattern default to zero, so hourMinuteFormat turns "08:30" into
        // 08:30:00.
        return LocalTime.parse(timeString, format)
    }

    @JvmStatic
    fun parseLocalTimeOrNull(timeString: String, format: DateTimeFormatter): LocalTime? {
        return try {
            parseLocalTime(timeString, format)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * The formatter must supply both date and time. Date-only patterns such as isoDateFormat
     * throw, because LocalDateTime needs a time.
     */
    @JvmStatic
    fun parseLocalDateTime(dateTimeString: String, format: DateTimeFormatter): LocalDateTime {
        return LocalDateTime.parse(dateTimeString, format)
    }

    @JvmStatic
    fun parseLocalDateTimeOrNull(dateTimeString: String, format: DateTimeFormatter): LocalDateTime? {
        // Returns null for text that does not fit and also for a formatter without time fields.
        return try {
            parseLocalDateTime(dateTimeString, format)
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun reformatDateTime(
        dateTimeString: String,
        inputFormat: DateTimeFormatter,
        outputFormat: DateTimeFormatter,
    ): String {
        // The input must be a full date-time even when the output shows less, e.g.
        // compactDateTimeFormat into hourMinuteFormat keeps only HH:mm.
        return parseLocalDateTime(dateTimeString, inputFormat).format(outputFormat)
    }

    @JvmStatic
    fun reformatDateTimeOrNull(
        dateTimeString: String,
        inputFormat: DateTimeFormatter,
        outputFormat: DateTimeFormatter,
    ): String? {
        // Returns null if either the parse or the format step throws.
        return try {
            reformatDateTime(dateTimeString, inputFormat, outputFormat)
        } catch (_: Exception) {
            null
        }
    }
}
