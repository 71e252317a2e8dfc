package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.api.model.mile.Place
import com.melrefen.airlines.api.model.mile.Plane
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.model.flight.PricePoint
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mile cart row is built from the chosen price item: date, route, times, cabin, flight no. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MileBookTicketInfoTest {

    @Test
    fun cartRowTextsComeFromFirstAndLastNode() {
        val org = FlightNode(
            place = Place(airCode = "PEK", time = "08:00", date = "2026-01-02", name = "Beijing", displayName = "Beijing"),
            plane = Plane(fltNo = "XX101"),
            type = "org"
        )
        val dst = FlightNode(
            place = Place(airCode = "SZX", time = "11:30", date = "2026-01-02", name = "Shenzhen", displayName = "Shenzhen"),
            type = "dst"
        )
        val itinerary = AirItinerary(
            shoppingKey = "k",
            tripType = TripType.ONE_WAY,
            isInternational = false,
            isAmerica = false,
            flightSegs = listOf(FlightSeg(flightNodes = listOf(org, dst))),
            pricePoints = emptyList()
        )
        val point = PricePoint(pricePointKey = "p1", groupType = "G", groupName = "Saver", cabinShowText = "Economy", price = "12000")
        val item = FlightPriceItem(airItinerary = itinerary, pricePoint = point, tripType = "go", groupType = "G")

        val info = MileBookTicketInfo.fromPriceItem(item)

        assertSame(item, info.flightPriceItem)
        assertEquals(TripType.ONE_WAY, info.tripType)
        assertEquals("2026-01-02", info.ticketDate)
        assertEquals("Beijing - Shenzhen", info.ticketRoute)
        assertEquals("08:00 - 11:30", info.ticketTime)
        assertEquals("Economy", info.ticketInfo)
        assertEquals("XX101", info.flightNo)
    }
}
