/*
 * Builds the text values sent with tracking events from flight search data: ISO-formatted dates
 * joined by commas and a short code for the trip type.
 */
package com.melrefen.airlines.tracker

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SearchFlightSegment

object HnaTrackerStringUtils {

    @JvmStatic
    fun formatTripDates(
        params: SearchFlightParams
    ): String {
        // The comma is always appended, so a one-way search gives the departure date followed by a
        // trailing comma; the return date is added only for round trips whose return date is not
        // null.
        return StringBuilder().apply {
            append(
                params.depLocalDate.format(
                    HnaDateTimeFormatter.isoDateFormat
                )
            )
            append(",")
            if (params.tripType.isAnyRoundTrip()) {
                params.returnLocalDate?.let {
                    append(
                        it.format(
                            HnaDateTimeFormatter.isoDateFormat
                        )
                    )
                }
            }
        }.toString()
    }

    @JvmStatic
    fun joinSegmentDates(
        segments: List<SearchFlightSegment>?
    ): String {
        // joinToString separates dates with a comma and a space, unlike formatTripDates; a null
        // list gives an empty string.
        return segments?.joinToString {
            it.depLocalDate
                .format(HnaDateTimeFormatter.isoDateFormat)
        }.orEmpty()
    }

    fun tripTypeCode(
        tripType: TripType?
    ): String {
        // Both round-trip values map to "round"; null and any other value fall back to "oneway".
        return when (tripType) {
            TripType.ONE_WAY,
            -> "oneway"

            TripType.ROUND_TRIP_GO,
            TripType.ROUND_TRIP, -> "round"

            TripType.MULTI_TRIP,
            -> "multiway"

            else -> "oneway"
        }
    }
}
