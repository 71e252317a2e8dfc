/*
 * Collects the status of one trip-list refresh and records its outcome in the view model's
 * refreshStateFlow, tagged with that refresh's generation.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.base.InvokeError
import com.melrefen.airlines.base.InvokeStarted
import com.melrefen.airlines.base.InvokeStatus
import com.melrefen.airlines.base.InvokeSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class TripsViewModelV2UpdateTripListCollector(
    private val viewModel: TripsViewModelV2,
    private val generation: Long,
) : FlowCollector<InvokeStatus> {
    override suspend fun emit(value: InvokeStatus) {
        // Statuses from an older refresh are ignored.
        if (viewModel.refreshStateFlow.value.generation != generation) {
            return
        }

        when (value) {
            // A start changes nothing, because the stored refresh state already carries this
            // generation.
            InvokeStarted -> Unit
            // Success and error each replace the state with a new TripRefreshState for this
            // generation; error sets succeeded to false, while success keeps the constructor
            // defaults.
            InvokeSuccess ->
                viewModel.refreshStateFlow.value =
                    TripRefreshState(
                        generation = generation,
                    )

            is InvokeError ->
                viewModel.refreshStateFlow.value =
                    TripRefreshState(
                        succeeded = false,
                        generation = generation,
                    )
        }
    }
}
