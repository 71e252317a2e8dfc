/*
 * Formats an itinerary summary line: the Chinese-formatted date of the last node of the last
 * segment, its weekday name and the total duration. last() throws on empty segment or node lists.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.model.flight.AirItinerary
import com.zalnolia.hnairlib.util.DateUtil
import javax.inject.Inject

class FlightMileSegInfoCase @Inject constructor() {
    fun formatItineraryInfo(airItinerary: AirItinerary): String {
        // 获取日期
        val date = airItinerary.flightSegs.last()
            .flightNodes.last().place.date
        // 日期转换 周几
        val weekDay = DateUtil.getWeekdayName(date)
        // 日期、周几与总时长
        return buildString {
            append(DateUtil.formatDateChinese(date))
            append(" ")
            append(weekDay)
            append(" ")
            // Duration is omitted when null, blank or starting with "0"; otherwise it is appended
            // after "总".
            airItinerary.duration?.takeIf { it.isNotBlank() && !it.startsWith("0") }?.let {
                append("总")
                append(it)
            }

        }
    }

}
