/*
 * Each collect runs the source through a new ShownTipCollector, which emits one TripShownTipState
 * for every source value.
 */
package com.melrefen.airlines.ui.trips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShownTipFlow(
    private val source: Flow<String?>,
    private val viewModel: TripsViewModelV2
) : Flow<TripShownTipState> {
    override suspend fun collect(collector: FlowCollector<TripShownTipState>) {
        source.collect(
            ShownTipCollector(
                collector,
                viewModel
            )
        )
    }
}
