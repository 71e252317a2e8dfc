/*
 * Builds a one-line itinerary summary from the first flight node's date. The summary is the date
 * formatted by formatDateChinese, then the weekday name, then the total duration prefixed with 总
 * when it is shown.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.firstNode
import com.zalnolia.hnairlib.util.DateUtil
import javax.inject.Inject

class FlightSegInfoCase @Inject constructor() {

    fun formatItineraryInfo(airItinerary: AirItinerary): String {
        val flightNode = airItinerary.firstNode()
        val date = flightNode.place.date
        val simpleWeek = DateUtil.getWeekdayName(date)
        val dayMonth = DateUtil.formatDateChinese(date)
        return buildString {
            append(dayMonth)
            append(" ")
            append(simpleWeek)
            // This space is appended even when the duration is skipped, so the result can end with
            // a trailing space.
            append(" ")
            val duration = airItinerary.duration
            // A duration starting with "0" is not shown
            if (!duration.isNullOrBlank() && !duration.startsWith("0")) {
                append("总").append(duration)
            }
        }
    }
}
