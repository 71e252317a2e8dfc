/*
 * Filters and sorts itineraries on a background dispatcher: the FlightFilter predicate drops
 * non-matching itineraries, each survivor is copied with display fields taken from the filter
 * option, and the FlightSorter comparator orders the copies for the given sort option.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterAndSortFlightList(
    flights: List<AirItinerary>,
    filter: FlightFilter,
    sorter: FlightSorter,
    filterOption: FilterOption?,
    sortOption: SortOption,
): List<AirItinerary> {
    // The filtering, mapping and sorting run on Dispatchers.Default, not on the caller's
    // dispatcher.
    return withContext(Dispatchers.Default) {
        val predicate = filter.filter(filterOption)

        // 过滤 + 统一舱等展示 + 排序
        val filtered = flights
            .filter(predicate)
        val processed = filtered
            .map { itinerary ->
                val option = filterOption
                // The first requested cabin that has a non-blank lowest price; ALL, null or no
                // option give null. For example, FIRST then ECONOMY on an itinerary priced only in
                // economy selects ECONOMY.
                val selected = option
                    ?.cabinClass
                    ?.firstOrNull { c ->
                        when (c) {
                            CabinClass.ECONOMY -> !itinerary.lowestPriceY.isNullOrBlank()
                            CabinClass.SUPER -> !itinerary.lowestPriceW.isNullOrBlank()
                            CabinClass.FIRST -> !itinerary.lowestPriceF.isNullOrBlank()
                            else -> false
                        }
                    }
                // Size is 0 without an option; tax display uses the option's taxPrice when set,
                // else the itinerary's isInternational.
                itinerary.copy(
                    filterCabinClass = selected,
                    filterCabinClassSize = option?.cabinClass?.size ?: 0,
                    filterTaxPrice =
                        (filterOption?.taxPrice ?: itinerary.isInternational)
                )
            }

        // 排序
        val sorted = processed.sortedWith(sorter.comparator(sortOption))

        sorted
    }
}
