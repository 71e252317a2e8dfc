/*
 * Builds the cabin tab model for a mile-fare flight detail, running on the IO dispatcher. One-way
 * or outbound round-trip itineraries get a First and an Economy page, and the tab bar is shown.
 * Any other trip type gets a single page and the tab bar is hidden. Each page's price text and
 * enabled flag come from builderPageByRemain, which checks the detail query type first, then
 * whether the cabin has any fares, then formats the lowest point value.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.ui.flight.detail.CabinTab
import com.melrefen.airlines.ui.flight.detail.FlightPage
import com.melrefen.airlines.ui.flight.resultmile.FlightItem
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MileCabinTabCase @Inject constructor(private val dispatcherProvider: CoroutinesDispatcherProvider) {

    suspend operator fun invoke(
        item: FlightItem,
        cc: CabinClass?
    ): CabinTab = withContext(dispatcherProvider.io) {
        val isOneway = item.airItinerary.tripType.isOneWayOrRoundTripGo()
        val tabs = arrayListOf<FlightPage>()
        val showCabinTab: Boolean
        if (isOneway) {
            tabs.add(createCabinPage(CabinClass.FIRST, item))
            tabs.add(createCabinPage(CabinClass.ECONOMY, item))
            showCabinTab = true
        } else {
            // A null cabin class falls back to Economy, so this branch always yields exactly one
            // page.
            tabs.add(createCabinPage(cc ?: CabinClass.ECONOMY, item))
            showCabinTab = false
        }
        return@withContext CabinTab(
            isShow = showCabinTab,
            pages = tabs
        )
    }

    private fun createCabinPage(cabinClass: CabinClass, item: FlightItem): FlightPage {
        val itinerary = item.airItinerary
        val isCtripDownPrice = itinerary.queryDetailType != "none"
        // Only FIRST reads the F fields; every other cabin, including any non-economy class, reads
        // the Y fields.
        return when (cabinClass) {
            CabinClass.FIRST -> {
                builderPageByRemain(
                    cabinClass = cabinClass,
                    remain = itinerary.remainF,
                    filterList = item.getFlightsByCabin(cabinClass),
                    lowestPoint = itinerary.lowestPointF,
                    isCtripDownPrice = isCtripDownPrice
                )
            }

            else -> {
                builderPageByRemain(
                    cabinClass = cabinClass,
                    remain = itinerary.remainY,
                    filterList = item.getFlightsByCabin(cabinClass),
                    lowestPoint = itinerary.lowestPointY,
                    isCtripDownPrice = isCtripDownPrice
                )
            }
        }
    }

    private fun builderPageByRemain(
        cabinClass: CabinClass,
        remain: String?,
        filterList: List<FlightPriceItem>,
        lowestPoint: String?,
        isCtripDownPrice: Boolean
    ): FlightPage {
        val page = FlightPage(cabinClass)
        // Any detail query type other than "none": no price is shown on the tab
        if (isCtripDownPrice) {
            page.price = "--"
            page.enable = false
            return page
        }

        // A cabin with no matching fares gets the sold-out label and cannot be selected.
        if (filterList.isEmpty()) {
            page.price = soldOutText(remain)
            page.enable = false
            return page
        }
        page.price = formatLowestPrice(lowestPoint, filterList)
        page.enable = true
        return page
    }

    private fun soldOutText(function: String?): String {
        return "[售罄]"
    }


    private fun formatLowestPrice(
        line1: String?,
        filterList: List<FlightPriceItem>
    ): String {
        // The itinerary's lowest point wins when non-null; otherwise the minimum parseable fare is
        // used, e.g. prices "300", "abc", "250" give "250+". If neither yields a value, the result
        // is an empty string.
        return (line1 ?: filterList.filter { it.pricePoint.price?.toIntOrNull() != null }.map { it.pricePoint.price?.toInt() ?: 0 }
            .minOrNull()?.toString())?.let { "$it+" } ?: ""
    }
}
