/*
 * Keeps flight results in memory, keyed by string, inside a StateFlow so that each save or remove
 * publishes a new map. observeForView maps that flow into filtered, annotated and sorted copies of
 * one entry, and recomputes them on every cache change, whichever key changed.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.model.flight.FlightResult
import com.melrefen.airlines.ui.flight.resultmile.FlightFilter
import com.melrefen.airlines.ui.flight.resultmile.FlightSorter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@Singleton
class MileFlightViewData @Inject constructor(
    private val sorter: FlightSorter,
    private val filter: FlightFilter,
) {
    /**
     * A stored null value counts as present for get but yields no data for hasData.
     */
    private val caches = MutableStateFlow(mapOf<String, FlightResult?>())

    fun get(key: String): FlightResult? {
        return caches.value[key]
    }

    fun hasData(key: String): Boolean {
        // This is true only for a non-null entry with at least one itinerary, so a saved null or
        // an empty list gives false.
        return caches.value[key]?.airItineraries?.isNotEmpty() == true
    }

    fun save(key: String, item: FlightResult?) {
        caches.update {
            // A new map is built so the published map is never mutated, and update retries if
            // another writer races.
            it.toMutableMap().apply { put(key, item) }
        }
    }

    fun remove(key: String) {
        caches.update {
            it - key
        }
    }

    fun observeForView(key: String, sortOption: SortOption, filterOption: FilterOption? = null) =
        caches.map {
            // This emits null while the key is absent or holds null.
            it[key]?.let { transformFlight(it, sortOption, filterOption) }
        }

    private suspend fun transformFlight(
        item: FlightResult,
        sortOption: SortOption,
        filterOption: FilterOption?
    ) = withContext(Dispatchers.Default) {
        // The itineraries are filtered first, then tagged with cabin info, then sorted.
        val newItineraries = item.airItineraries
            .filter(filter.filter(filterOption))
            .map {
                // First selected cabin class for which this itinerary has a points price
                val firstCabin =
                    filterOption?.cabinClass?.firstOrNull { c ->
                        c == CabinClass.ECONOMY && !it.lowestPointY.isNullOrBlank() || c == CabinClass.FIRST && !it.lowestPointF.isNullOrBlank()
                    }
                // For example, a filter of [ECONOMY, FIRST] on an itinerary with only lowestPointF
                // gives FIRST and 2, while no filter gives null and 0.
                val allCabin = filterOption?.cabinClass?.size ?: 0
                it.copy(filterCabinClass = firstCabin, filterCabinClassSize = allCabin)
            }
            .sortedWith(sorter.createComparator(sortOption))
        item.copy(airItineraries = newItineraries)
    }
}
