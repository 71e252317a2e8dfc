/*
 * Builds the analytics parameter map for adding a flight price item from the flight detail view.
 * Origin, destination, price, cabin and fare family come from the tapped item. Dates and flight
 * numbers come from the selected flight held by the FlightDataManger, and passenger counts come
 * from the passenger profile of its search parameters.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightPriceItem

internal class LogFlightDetailAddBlock(
    private val flightDataManger: FlightDataManger,
    private val item: FlightPriceItem,
    private val manager: TrackerManager
) : () -> Map<String, Any?> {

    override fun invoke(): Map<String, Any?> {
        val profile = flightDataManger.searchParams.passengerQueryProfile()
        val dates = StringBuilder()
        val flightNo = StringBuilder()
        // Each sub-segment contributes the date and flight number of its first node, joined by
        // pipes, giving "A|B" for two segments. A missing first node appends the text null.
        flightDataManger.getFlightData().requireSelectedFlight().airItinerary.flightSubSegs.forEach {
            if (dates.isNotEmpty()) dates.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            dates.append(it.flightNodes.firstOrNull()?.place?.date)
            flightNo.append(it.flightNodes.firstOrNull()?.plane?.fltNo)
        }
        return mapOf(
            "HU_APP_flight_org" to item.parentFlight.flightNodes.firstOrNull()?.place?.airCode,
            "HU_APP_flight_dst" to item.parentFlight.flightNodes.lastOrNull()?.place?.airCode,
            "HU_APP_flight_date" to dates.toString(),
            "HU_APP_flight_no" to flightNo.toString(),
            "HU_APP_flight_points" to "",
            "HU_APP_flight_points_str" to "",
            "HU_APP_flight_price" to (item.pricePoint.adtPrice?.toFloat() ?: ("0").toFloat()),
            "HU_APP_flight_price_str" to (item.pricePoint.adtPrice ?: "0"),
            "HU_APP_cabin_code" to item.pricePoint.cabins?.replace(",", "|"),
            "HU_APP_flight_per_adult" to profile.adultCount,
            "HU_APP_flight_per_child" to profile.childCount,
            "HU_APP_book_type" to "cash",
            "HU_APP_shopping_source" to manager.apiSourceCodeFor(item.pricePoint.apiSource),
            "HU_APP_family_type" to item.pricePoint.familyCode,
            "HU_APP_family_name" to item.pricePoint.familyName,
        )
    }
}
