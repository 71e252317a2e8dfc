package com.melrefen.airlines.ui.flight.deeplink

import com.melrefen.airlines.data.model.flight.AirItinerary

/**
 * Finds, in a flight search result, the itinerary a flight-detail deep link names by its flight
 * numbers ("HU7181", or "HU7181,HU7382" for a connection).
 */
internal object FlightDeepLinkMatcher {

    /** The link's flight numbers in order, upper-cased; separators are commas, slashes, "|" or blanks. */
    fun parseFlightNos(flightNo: String?): List<String> =
        flightNo.orEmpty()
            .split(',', '/', '|', ' ', '，')
            .map { it.trim().uppercase() }
            .filter { it.isNotEmpty() }

    /** A link flag counts as set for "1", "Y" or "true" (any case). */
    fun isFlagSet(flag: String?): Boolean =
        when (flag?.trim()?.lowercase()) {
            "1", "y", "yes", "true" -> true
            else -> false
        }

    /**
     * The first itinerary whose flight numbers are exactly [targetFlightNos], in order. Without
     * [useTransfer] only direct itineraries (one flight number) are considered; with it only
     * connections. No flight numbers: no match.
     */
    fun findMatchingItinerary(
        itineraries: List<AirItinerary>,
        targetFlightNos: List<String>,
        useTransfer: Boolean,
    ): AirItinerary? {
        if (targetFlightNos.isEmpty()) return null
        return itineraries.firstOrNull { itinerary ->
            val numbers = flightNosOf(itinerary)
            val kindMatches = if (useTransfer) numbers.size > 1 else numbers.size == 1
            kindMatches && numbers == targetFlightNos
        }
    }

    private fun flightNosOf(itinerary: AirItinerary): List<String> {
        val listed = itinerary.flightNoList.orEmpty().map { it.trim().uppercase() }.filter { it.isNotEmpty() }
        if (listed.isNotEmpty()) return listed
        // Without a flight number list, the numbers come from the departure node of each leg.
        return itinerary.flightNodes
            .filter { it.type == "org" || it.lcType == "org" }
            .mapNotNull { it.plane?.fltNo?.trim()?.uppercase() }
            .filter { it.isNotEmpty() }
    }
}
