/*
 * Asks the trips repository to query the passenger list for the given trip ids, running the call
 * on the IO dispatcher.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext

class UpdateTripPassengerCase(
    private val tripsRepo: TripsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<TripIds>() {

    /**
     * Returns Unit, so callers only get the repository's side effect, and exceptions are not
     * caught here.
     */
    override suspend fun execute(ids: TripIds): Unit = withContext(dispatcherProvider.io()) {
        tripsRepo.queryTripPassengerList(ids)
    }
}
