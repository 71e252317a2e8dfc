/*
 * Asks the trips repository to query flight delays for a trip on the IO dispatcher, taking trip
 * IDs and an optional source bundled in Params.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdateDelayFlightCase @Inject constructor(
    private val repo: TripsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdateDelayFlightCase.Params>() {
    override suspend fun execute(parameters: Params) {
        withContext(dispatcherProvider.io) {
            // A null source falls back to Source.OTHER, so the repository always receives a
            // non-null source; any value the call returns is dropped.
            repo.queryDelayFlight(parameters.tripIds, parameters.source ?: Source.OTHER)
        }
    }

    data class Params(val tripIds: TripIds, val source: Source?)
}
