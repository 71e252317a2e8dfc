/*
 * Emits a trip state only after a refresh finishes successfully. Each new refresh state cancels
 * the previous wait. Loading, failed and generation-0 states emit nothing. A finished refresh
 * yields at most one TripsState carrying that exact refresh state.
 */
package com.melrefen.airlines.ui.trips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.take

internal fun Flow<TripRefreshState>.successfulTripStates(
    tripsState: Flow<TripsState>,
): Flow<TripsState> {
    return flatMapLatest { refreshState ->
        if (refreshState.isLoading || refreshState.generation == 0L || !refreshState.succeeded) {
            emptyFlow()
        } else {
            tripsState
                .filter { state ->
                    state.refreshState == refreshState &&
                        !state.isLoading &&
                        state.loadingState == TripsViewModelV2.LoadingState.FINISHED
                }
                .take(1)
        }
    }.buffer(0)
}
