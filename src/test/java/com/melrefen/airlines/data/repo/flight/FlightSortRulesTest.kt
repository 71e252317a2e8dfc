package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.data.model.flight.Place
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.hasRob
import com.melrefen.airlines.data.model.flight.isRob
import com.melrefen.airlines.data.model.flight.SortOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The result list's sort rules (FlightSorter): the chosen key first, then OTA last, fewer transfers, earlier departure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlightSortRulesTest {

    private fun flight(no: String, dep: String, price: String, ota: Boolean = false, transfer: Boolean = false) = AirItinerary(
        flightKey = no, ota = ota, lowestPrice = price, duration = "120",
        flightNodes = listOfNotNull(
            FlightNode(place = Place("PEK", "北京", terminal = null, date = "2026-12-20", time = dep)),
            if (transfer) FlightNode(place = Place("SHA", "上海", terminal = null, date = "2026-12-20", time = "12:00"), lcType = "org") else null,
            FlightNode(place = Place("HAK", "海口", terminal = null, date = "2026-12-20", time = "16:00"), type = "arr"),
        ),
    )

    private fun sorted(option: SortOption, vararg flights: AirItinerary) =
        flights.sortedWith(FlightSorter().comparator(option)).map { it.flightKey }

    @Test
    fun defaultOrderPutsOtaLastThenFewerTransfersThenEarlierDeparture() {
        assertEquals(listOf("ML2", "ML3", "ML4", "OTA1"), sorted(SortOption.DEFAULT_SORT,
            flight("OTA1", "06:00", "500", ota = true), flight("ML4", "07:00", "600", transfer = true),
            flight("ML3", "10:00", "900"), flight("ML2", "08:00", "990")))
    }

    @Test
    fun priceDescendingBreaksTiesAscending() {
        // equal prices: the OTA fare after the airline's, then the earlier departure first
        assertEquals(listOf("ML9", "ML1", "ML5", "OTA5"), sorted(SortOption.PRICE_DESC,
            flight("OTA5", "06:00", "800", ota = true), flight("ML5", "09:00", "800"),
            flight("ML1", "07:00", "800"), flight("ML9", "10:00", "1200")))
    }

    /** The OJ first-flight rule keeps a flight with rob fares: economy and super economy sold out (soldOutY "0"), both
     *  with fares left. */
    @Test
    fun flightSoldOutInEconomyAndSuperWithFaresLeftHasRob() {
        val fare = listOf(PricePoint(apiSource = ApiSource.OJ, cabinClass = CabinClass.SUPER, mainCabin = "W"))
        val robbed = AirItinerary(flightKey = "ML7", soldOutY = "0", pricePoints = fare, pricePointsW = fare)
        assertTrue(robbed.isRob(CabinClass.SUPER) && robbed.hasRob())
    }
}
