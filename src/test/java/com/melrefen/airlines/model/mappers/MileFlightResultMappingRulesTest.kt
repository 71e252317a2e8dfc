package com.melrefen.airlines.model.mappers

import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.api.model.mile.Place
import com.melrefen.airlines.api.model.mile.Plane
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.repo.response.flightexchange.AirItinerary
import com.melrefen.airlines.repo.response.flightexchange.FlightResultApiModel
import com.melrefen.airlines.repo.response.flightexchange.MilePricePoint
import com.melrefen.airlines.repo.response.flightexchange.PricePointGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** How the points search answer becomes the app's flight result: which price group and seat/lowest-point values
 *  each searched cabin class reads, and what is dropped. */
class MileFlightResultMappingRulesTest {
    private val seg = FlightSeg(listOf(
        FlightNode(Place(airCode = "PEK", time = "08:00", date = "2026-01-02", displayName = "PEK"), Plane(fltNo = "ML1101"), "org"),
        FlightNode(Place(airCode = "HAK", time = "12:00", date = "2026-01-02", displayName = "HAK"), Plane(fltNo = "ML1101"), "dst")))

    private fun group(vararg keys: String?) = listOf(PricePointGroup("g", "Y", keys.map { MilePricePoint(pricePointKey = it, consumPoint = "100") }))

    private fun map(cabin: CabinClass, vararg its: AirItinerary) = runBlocking {
        MileFlightResultApiModelToFlightResult().map(FlightResultApiModel("SK", its.toList(), "go") to Triple(TripType.ONE_WAY, 0, cabin))
    }

    private val itinerary = AirItinerary(lowestPoint = "900", lowestPointF = "5000", seatNumber = "7", remainF = "2",
        flightSegs = listOf(seg), pricePointGroup = group("Y1"), pricePointGroupF = group("F1"))

    @Test
    fun searchedCabinPicksItsPriceGroupAndFallbacks() {
        // Economy: the Y group; no Y-specific seats/lowest point, so the shared ones.
        map(CabinClass.ECONOMY, itinerary).airItineraries.single().let {
            assertEquals(listOf("Y1"), it.pricePoints.map { p -> p.pricePointKey })
            assertEquals("7" to "900", it.seatNumber to it.lowestPointY)
        }
        // First: the same pricePointGroup, but as first-class points, with F values.
        map(CabinClass.FIRST, itinerary).airItineraries.single().let {
            assertEquals(emptyList<String>(), it.pricePoints.map { p -> p.pricePointKey })
            assertEquals(listOf("Y1"), it.pricePointF.map { p -> p.pricePointKey })
            assertEquals(CabinClass.FIRST, it.pricePointF.single().cabinClass)
            assertEquals("2" to "5000", it.remainF to it.lowestPointF)
        }
        // All cabins: Y and F groups apart, and Y values without fallback.
        map(CabinClass.ALL, itinerary).airItineraries.single().let {
            assertEquals(listOf("Y1") to listOf("F1"), it.pricePoints.map { p -> p.pricePointKey } to it.pricePointF.map { p -> p.pricePointKey })
            assertNull(it.seatNumber)
            assertNull(it.lowestPointY)
        }
    }

    @Test
    fun keylessPricesAndSeglessItinerariesAreDropped() {
        val result = map(CabinClass.ECONOMY,
            AirItinerary(flightSegs = listOf(seg), pricePointGroup = group("Y1", "", null, "Y2")),
            AirItinerary(flightSegs = emptyList(), pricePointGroup = group("Y3")))
        assertEquals(listOf(listOf("Y1", "Y2")), result.airItineraries.map { it.pricePoints.map { p -> p.pricePointKey } })
    }
}
