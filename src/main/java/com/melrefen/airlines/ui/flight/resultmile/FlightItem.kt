/*
 * Wraps one itinerary with its trip type, domestic flag and shopping key. Builds its first-class
 * and economy price rows on first request through FlightExchangeUtils.buildPriceItems and caches
 * them.
 */
package com.melrefen.airlines.ui.flight.resultmile

import android.os.Parcelable
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.model.flight.AirItinerary
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlightItem(
    val tripType: String,
    val airItinerary: AirItinerary,
    val isInternal: Boolean,
    val shoppingKey: String
) : Parcelable {
    /**
     * These properties sit outside the constructor, so they are neither parceled nor part of
     * equals/hashCode, and they are rebuilt after unparceling. A null build result stays null and
     * is retried on the next call.
     */
    private var economyFlights: List<FlightPriceItem>? = null
    private var firstFlights: List<FlightPriceItem>? = null

    fun getFirstFlights(): List<FlightPriceItem>? {
        if (firstFlights == null) {
            firstFlights = FlightExchangeUtils.buildPriceItems(airItinerary, CabinClass.FIRST)
        }
        return firstFlights
    }

    fun getEconomyFlights(): List<FlightPriceItem>? {
        if (economyFlights == null) {
            economyFlights = FlightExchangeUtils.buildPriceItems(airItinerary, CabinClass.ECONOMY)
        }
        return economyFlights
    }

    /**
     * Any cabin other than FIRST reads the economy list, and a null list becomes an empty one.
     */
    fun getFlightsByCabin(cabinClass: CabinClass): List<FlightPriceItem> {
        return if (cabinClass == CabinClass.FIRST) {
            getFirstFlights()
        } else {
            getEconomyFlights()
        } ?: emptyList()
    }
}
