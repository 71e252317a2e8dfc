package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.UserFlightInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Emits null while [refreshed] is false. Once it becomes true, calls [load] on the
 * first emission of [successfulRefreshGeneration] and emits the result; later
 * generations reuse the loaded value and emit nothing until [refreshed] changes.
 * A null result is loaded again on the next generation.
 */
fun loadTripStatistics(
    refreshed: Flow<Boolean>,
    successfulRefreshGeneration: StateFlow<Long>,
    load: suspend () -> UserFlightInfo?,
): Flow<UserFlightInfo?> {
    // Repeated true values are dropped so the loaded result is kept; any change cancels the inner
    // flow along with it.
    return refreshed
        .distinctUntilChanged()
        .flatMapLatest { isRefreshed ->
            if (!isRefreshed) {
                flowOf<UserFlightInfo?>(null)
            } else {
                flow {
                    // Reset for each period of true, so switching refreshed forces a new load.
                    var loadedTripStatistics: UserFlightInfo? = null

                    // Never completes, so collection lasts until refreshed changes.
                    successfulRefreshGeneration.collect {
                        if (loadedTripStatistics != null) {
                            return@collect
                        }
                        loadedTripStatistics = load()
                        emit(loadedTripStatistics)
                    }
                }
            }
        }
        .buffer(0)
}
