/*
 * Helpers for clock readings in the Asia/Shanghai zone, for turning second counts into unit
 * strings, for parsing duration text into hours, and for converting between LocalDate, DateInfo
 * and Calendar. formatDuration splits a second count into days, hours, minutes and seconds and
 * appends only the non-zero parts. formatShortDuration drops the seconds first and then uses
 * formatDuration. The date helpers hold no state and read the device's default clock, unlike
 * nowInShanghai.
 */
@file:JvmName("DateTimeUtils")

package com.melrefen.airlines.base.utils

import com.melrefen.airlines.domain.calendar.DateInfo
import java.util.Calendar
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

val shanghaiZone: ZoneId = ZoneId.of("Asia/Shanghai")

/**
 * Gives Shanghai wall-clock time whatever the device's default zone is, and then drops the zone
 * from the result.
 */
fun nowInShanghai(): LocalDateTime = ZonedDateTime.now(shanghaiZone).toLocalDateTime()

/**
 * duration is in seconds. Negative input gives no part above zero and is not zero either, so the
 * result is an empty string, e.g. -30 gives "".
 */
fun formatDuration(duration: Long, isChineseFormat: Boolean = false, withDayUnit: Boolean = false): String {
    val seconds = duration
    // Without withDayUnit, days stays 0, so hours holds every hour: 93600 gives "26h". With it,
    // days is 1 and hours is 26 - 24 = 2.
    val days = if (withDayUnit) seconds / 86400 else 0
    val hours = seconds / 3600 - days * 24
    // Minutes come only from the remainder within the hour, e.g. 3700 gives 100 / 60 = 1, and 3700
    // % 60 = 40 seconds, so "1h1m40s".
    val minutes = (seconds % 3600) / 60
    val remainingSeconds = seconds % 60
    return buildString {
        // withDayUnit: whole days go first, e.g. 93600 gives "1d2h" ("1天2小时").
        if (days > 0) append(days).append(if (isChineseFormat) "天" else "d")
        if (hours > 0) {
            append(hours)
            if (isChineseFormat) {
                append("小时")
            } else {
                append("h")
            }
        }
        if (minutes > 0) {
            append(minutes)
            if (isChineseFormat) {
                append("分")
            } else {
                append("m")
            }
        }
        if (remainingSeconds > 0) {
            append(remainingSeconds)
            if (isChineseFormat) {
                append("秒")
            } else {
                append("s")
            }
        }
        // Only an exact zero reaches this branch, giving "0s" or "0秒" instead of an empty string.
        if (seconds == 0L) {
            append("0")
            if (isChineseFormat) {
                append("秒")
            } else {
                append("s")
            }
        }
    }
}

/** Hours and minutes of a duration in seconds, e.g. 6300 gives "1h45m" (the form parseDurationMinutes reads). */
fun formatShortDuration(duration: Long): String = formatDuration(duration - duration % 60, false, false)

/**
 * Uses the device's default clock and zone, so the span from today to the result, both days
 * included, is exactly one year.
 */
fun oneYearAhead(): LocalDate {
    val today = LocalDate.now()
    return today.plusYears(1).minusDays(1)
}

/**
 * 解析时间长度字符串为小时数，支持中文和英文单位
 * 支持的格式：
 * - 小时：小时、h
 * - 分钟：分钟、分、m
 * - 秒：秒、s
 * 例如：
 * - "2小时30分钟" -> 2.5
 * - "2h30m" -> 2.5
 * - "120分钟" -> 2
 * - "7200秒" -> 2
 * - "5h" -> 5
 * - "45m" -> 0.75
 * 
 * @param durationString 时间长度字符串
 * @return 小时数（Double类型以支持分钟和秒的小数部分）
 */
fun parseDurationToHours(durationString: String): Double {
    // Blank input gives 0.0. Replacing 分钟 before 分 below keeps "分钟" from becoming "m钟".
    if (durationString.isBlank()) return 0.0
    
    // 预处理：将中文符号替换为英文符号，便于正则表达式匹配
    val normalizedInput = durationString.trim()
        .replace("小时", "h")
        .replace("分钟", "m")
        .replace("分", "m")
        .replace("秒", "s")
    
    // 定义正则表达式模式，支持小时、分钟、秒的解析
    val pattern = """(?:(\d+(?:\.\d+)?)\s*小时|(\d+(?:\.\d+)?)\s*h)?\s*
              (?:(\d+(?:\.\d+)?)\s*分|(\d+(?:\.\d+)?)\s*m)?\s*
              (?:(\d+(?:\.\d+)?)\s*秒|(\d+(?:\.\d+)?)\s*s)?""".toRegex(RegexOption.COMMENTS)
    
    // The regex is in COMMENTS mode, so its spaces and line breaks are ignored. matchEntire needs
    // the whole string to match, in the order h, m, s. So "30m2h" and a bare number such as "5"
    // both fail and give 0.0.
    val matchResult = pattern.matchEntire(normalizedInput)
    
    return if (matchResult != null) {
        // 提取小时、分钟和秒的值
        val hours = matchResult.groupValues.filterIndexed { index, _ -> index in listOf(1, 2) }
            .firstOrNull { it.isNotEmpty() }?.trim()?.toDoubleOrNull() ?: 0.0
        // Each unit takes the first non-empty group of its pair, or 0.0 if that unit is absent,
        // e.g. "1h30m" gives 1 + 30 / 60.0 = 1.5 and "90s" gives 0.025.
        val minutes = matchResult.groupValues.filterIndexed { index, _ -> index in listOf(3, 4) }
            .firstOrNull { it.isNotEmpty() }?.trim()?.toDoubleOrNull() ?: 0.0
        val seconds = matchResult.groupValues.filterIndexed { index, _ -> index in listOf(5, 6) }
            .firstOrNull { it.isNotEmpty() }?.trim()?.toDoubleOrNull() ?: 0.0
        
        // 转换为小时：小时 + 分钟/60 + 秒/3600
        return hours + (minutes / 60.0) + (seconds / 3600.0)
    } else {
        // 如果格式不明确，返回0
        0.0
    }
}

/**
 * monthValue is 1-based, so DateInfo.month runs from 1 to 12.
 */
fun LocalDate.toDateInfo(): DateInfo = DateInfo(year, monthValue, dayOfMonth)

/**
 * LocalDate.of throws DateTimeException if month or day is out of range for that year and month.
 */
fun DateInfo.toLocalDate(): LocalDate = LocalDate.of(year, month, day)

fun LocalDate.toCalendar(): Calendar {
    // Calendar months count from zero, hence the minus 1. Only the date fields are set, so the
    // hour, minute, second and millisecond stay at the current time in the default zone.
    return Calendar.getInstance().apply {
        set(year, monthValue - 1, dayOfMonth)
    }
}
