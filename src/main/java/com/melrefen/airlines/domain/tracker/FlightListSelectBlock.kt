/*
 * Builds the tracking parameter map for one flight item, reading only that item's itinerary nodes.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.ui.flight.result.FlightItem

internal class FlightListSelectBlock(
    private val flightItem: FlightItem
) : Function0<Map<String, @JvmSuppressWildcards String?>> {
    override fun invoke(): Map<String, String?> {
        val nodes = flightItem.airItinerary.flightNodes
        val flightDateBuilder = StringBuilder()
        val flightNoBuilder = StringBuilder()
        // Only nodes typed org, and lc nodes whose lcType is org, contribute their date and flight
        // number, joined by |; three such nodes give something like D1|D2|D3.
        nodes.forEach {
            if (it.type == "org") {
                if (flightDateBuilder.isNotEmpty()) flightDateBuilder.append("|")
                if (flightNoBuilder.isNotEmpty()) flightNoBuilder.append("|")
                flightDateBuilder.append(it.place.date)
                flightNoBuilder.append(it.plane?.fltNo)
            } else if (it.type == "lc" && it.lcType == "org") {
                if (flightDateBuilder.isNotEmpty()) flightDateBuilder.append("|")
                if (flightNoBuilder.isNotEmpty()) flightNoBuilder.append("|")
                flightDateBuilder.append(it.place.date)
                flightNoBuilder.append(it.plane?.fltNo)
            }
        }

        // Origin and destination are the airCode of the first and last node of any type; book type
        // is fixed to cash.
        return mapOf(
            "HU_APP_flight_org"
                    to nodes.firstOrNull()?.place?.airCode,
            "HU_APP_flight_dst"
                    to nodes.lastOrNull()?.place?.airCode,
            "HU_APP_flight_date"
                    to flightDateBuilder.toString(),
            "HU_APP_flight_no"
                    to flightNoBuilder.toString(),
            "HU_APP_book_type"
                    to "cash"
        )
    }
}
