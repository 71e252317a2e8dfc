/*
 * Keeps the latest recommended-flight list in memory, starting empty, and exposes it as a
 * read-only flow whose value updateFlights replaces.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.api.model.trips.RecommendFlight
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class RecommendFlightLocalDataSource @Inject constructor() {

    private val recommendFlights = MutableStateFlow<List<RecommendFlight>>(emptyList())

    fun getRecommendFlights(): Flow<List<RecommendFlight>> {
        // Collectors get the current list at once, then each new one.
        return recommendFlights.asStateFlow()
    }

    suspend fun updateFlights(list: List<RecommendFlight>) {
        // StateFlow skips a list equal to the current one, so collectors aren't notified for it.
        recommendFlights.emit(list)
    }
}
