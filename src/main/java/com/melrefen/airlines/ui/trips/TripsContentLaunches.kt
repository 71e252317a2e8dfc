/*
 * Starts two collectors in the receiving scope that push trip state and recommended flights into
 * the fragment's views. Both stop when that scope is cancelled.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.api.model.trips.RecommendFlight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TripsContentLaunches(private val fragment: TripsFragment) {
    fun CoroutineScope.launchCollectors() {
        // Each collect gets its own launch, so one flow never blocks the other.
        launch { fragment.tripsViewModel.tripsStateFlow.collect { handleTripsState(it) } }
        launch { fragment.tripsViewModel.recommendFlow.collect { handleRecommend(it) } }
    }

    private suspend fun handleTripsState(it: TripsState) {
        fragment.updateTripsView(it)
    }

    private suspend fun handleRecommend(it: List<RecommendFlight>) {
        fragment.updateRecommendView(it)

    }
}
