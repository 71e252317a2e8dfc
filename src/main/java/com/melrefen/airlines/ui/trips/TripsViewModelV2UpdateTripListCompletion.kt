/*
 * Sets loading to FINISHED only when the trip-list update completes without a cause; a failure
 * leaves the loading state unchanged.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.ui.trips.TripsViewModelV2.LoadingState

internal suspend fun TripsViewModelV2.onUpdateTripListCompletion(cause: Throwable?) {
    when {
        cause == null -> loadingStateFlow.value = LoadingState.FINISHED
    }
}
