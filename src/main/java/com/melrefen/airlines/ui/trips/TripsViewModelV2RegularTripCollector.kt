/*
 * Passes each emitted trip list downstream reduced to its Regular-schedule entries, keeping at
 * most the first one.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.TripSchedule
import kotlinx.coroutines.flow.FlowCollector

internal class TripsViewModelV2RegularTripCollector(
    private val collector: FlowCollector<List<TripShowState>>,
) : FlowCollector<List<TripShowState>> {
    override suspend fun emit(value: List<TripShowState>) {
        val regularTripList = value
            .filter { tripShowState -> tripShowState.schedule == TripSchedule.Regular }
            .take(1)
        collector.emit(value = regularTripList)
    }
}
