/*
 * Queries the status of the given trips through the trips repository, switching to the IO
 * dispatcher for the call.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdateTripStatusCase @Inject constructor(
    private val tripsRepo: TripsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<UpdateTripStatusCase.Params>() {

    /**
     * Completes with Unit once the query returns, and failures are not caught here.
     */
    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()) {
            tripsRepo.queryTripStatus(params.tripIds, params.source)
        }
    }

    /**
     * Source defaults to null and reaches the repository unchanged, with no Source.OTHER fallback.
     */
    data class Params(val tripIds: TripIds, val source: Source? = null)
}
