/*
 * Builds the tracker map for a cash flight search from SearchFlightParams, using the
 * TrackerManager only to turn origin and destination codes into airport codes.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.tracker.HnaTrackerStringUtils

internal class MulBookSearchBlock(
    private val searchInfo: SearchFlightParams,
    private val manager: TrackerManager,
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        val profile = searchInfo.passengerQueryProfile()
        return mutableMapOf<String, Any?>().apply {
            val segment = searchInfo.segments
            // Route and date keys are added only when segments is non-null and non-empty; both
            // ends come from the first segment, so a multi-leg search reports the first leg's
            // destination.
            if (!segment.isNullOrEmpty()) {
                put("HU_APP_flight_org", manager.airportCode(segment.firstOrNull()?.orgCode))
                put("HU_APP_flight_dst", manager.airportCode(segment.firstOrNull()?.dstCode))
                put(
                    "HU_APP_flight_date",
                    segment.firstOrNull()?.depLocalDate?.format(HnaDateTimeFormatter.isoDateFormat),
                )
                put(
                    "HU_APP_flight_date_array",
                    HnaTrackerStringUtils.joinSegmentDates(segment),
                )
            }
            put("HU_APP_flight_per_adult", profile.adultCount)
            put("HU_APP_flight_per_child", profile.childCount)

            put("HU_APP_book_type", "cash")
            // A null or blank special zone is sent as an empty string, so the key is never left
            // out.
            put("HU_APP_special_zone", searchInfo.specialZone?.takeIf { it.isNotBlank() } ?: "")
        }
    }
}
