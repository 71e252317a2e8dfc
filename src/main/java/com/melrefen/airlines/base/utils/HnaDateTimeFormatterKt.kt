/*
 * Labels a date 昨天, 今天 or 明天 relative to the device's current date, and otherwise with its Chinese
 * weekday.
 */
@file:JvmName("HnaDateTimeFormatterKt")

package com.melrefen.airlines.base.utils

import org.threeten.bp.LocalDate

fun LocalDate.formatRelativeDay(): String {
    val today = LocalDate.now()
    return when {
        isEqual(today.minusDays(1)) -> "昨天"
        isEqual(today) -> "今天"
        isEqual(today.plusDays(1)) -> "明天"
        else -> format(HnaDateTimeFormatter.weekdayFormat)
    }
}
