package com.melrefen.airlines.domain.flight

import androidx.compose.runtime.internal.StabilityInferred
import com.zalnolia.hnairlib.util.DateUtil

/**
 * 航段头部的日期信息
 */
@StabilityInferred(parameters = 0)
class FlightOrderSegInfoCase {
    /**
     * The result is the Chinese date, then the weekday, then a trailing space, then the optional
     * total.
     */
    fun formatSegmentHeader(
        date: String?,
        totalIndexStr: String?,
    ): String {
        val weekDayText = DateUtil.getWeekdayName(date)

        val sb = StringBuilder()

        sb.append(DateUtil.formatDateChinese(date))

        sb.append(" ")
        sb.append(weekDayText)
        sb.append(" ")

        // Any value starting with the digit 0 is left out, so "0" is dropped but "10" is kept.
        if (!totalIndexStr.isNullOrBlank() && totalIndexStr.startsWith("0").not()) {
            sb.append("总$totalIndexStr")
        }
        return sb.toString()
    }
}
