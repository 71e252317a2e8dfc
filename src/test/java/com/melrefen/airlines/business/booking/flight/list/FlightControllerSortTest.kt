package com.melrefen.airlines.business.booking.flight.list

import com.melrefen.airlines.business.booking.flight.list.view.FlightListView
import com.melrefen.airlines.common.type.TripType
import com.melrefen.airlines.repo.response.QueryAirItineraryInfo
import com.melrefen.airlines.repo.response.optimize.AirItinerary
import com.melrefen.airlines.ui.flight.result.OrderInfo
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItemData
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The older result list's re-sort: by price (unparsable prices last) and by duration in its three spellings. */
class FlightControllerSortTest {

    private fun sorted(type: Int, vararg flights: AirItinerary): List<String?> {
        var shown: List<FlightWrapper<FlightItemData>> = emptyList()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FlightListView::class.java)) { _, m, args ->
            @Suppress("UNCHECKED_CAST")
            if (m.name == "showFlightList") shown = args[0] as List<FlightWrapper<FlightItemData>>
            null
        } as FlightListView
        val controller = FlightController().apply { attachView(view) }
        controller.sortFlights(TripType.ONE_WAY, QueryAirItineraryInfo().apply { airItineraries = flights.toList() }, OrderInfo(type, true))
        return shown.map { it.data.itinerary.itineraryKey }
    }

    @Test
    fun byPriceUnparsableLast() {
        assertEquals(listOf("A", "C", "B"), sorted(2,
            AirItinerary(itineraryKey = "A", lowestPrice = "980"),
            AirItinerary(itineraryKey = "B", lowestPrice = "--"),
            AirItinerary(itineraryKey = "C", lowestPrice = "1200.5")))
    }

    @Test
    fun byDurationReadsHoursMinutesAndPlainMinutes() {
        assertEquals(listOf("B", "C", "A"), sorted(3,
            AirItinerary(itineraryKey = "A", duration = "2h35m"),
            AirItinerary(itineraryKey = "B", duration = "1:10"),
            AirItinerary(itineraryKey = "C", duration = "90")))
    }
}
