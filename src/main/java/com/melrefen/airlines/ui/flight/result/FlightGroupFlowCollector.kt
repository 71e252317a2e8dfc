/*
 * Turns each search result into one Params per departure date, listing that date's flight numbers,
 * and emits the list. It emits null when the result or its itineraries are null.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.isTransit
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import kotlinx.coroutines.flow.FlowCollector

class FlightGroupFlowCollector(
    private val collector: FlowCollector<List<FetchFlightWirelessServiceCase.Params>?>
) : FlowCollector<FlightSearchResult?> {
    override suspend fun emit(value: FlightSearchResult?) {
        // Direct, non-OTA flights grouped by departure date into flight number lists
        val params = value?.airItineraries?.filter {
            !it.isTransit() && !it.ota
        }?.let { flights ->
            flights.map { flight ->
                val node = flight.flightNodes.first()
                // Keys each flight by its first node's localDate, so flightNodes must not be empty
                // and that date must be non-null. A null plane or fltNo becomes an empty flight
                // number.
                node.place.localDate!! to (node.plane?.fltNo ?: "")
            }.groupBy({ it.first }, { it.second }).map {
                FetchFlightWirelessServiceCase.Params(
                    flightDate = it.key,
                    flightNoList = it.value
                )
            }
        }
        collector.emit(params)
    }
}
