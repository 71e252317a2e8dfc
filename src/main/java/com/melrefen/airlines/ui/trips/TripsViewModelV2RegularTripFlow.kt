/*
 * A cold flow that, on each collect, collects the upstream through
 * TripsViewModelV2RegularTripCollector, so each upstream list arrives trimmed to at most one
 * Regular trip.
 */
package com.melrefen.airlines.ui.trips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TripsViewModelV2RegularTripFlow(
    private val upstream: Flow<List<TripShowState>>,
) : Flow<List<TripShowState>> {
    override suspend fun collect(collector: FlowCollector<List<TripShowState>>) {
        upstream.collect(
            TripsViewModelV2RegularTripCollector(collector = collector),
        )
    }
}
