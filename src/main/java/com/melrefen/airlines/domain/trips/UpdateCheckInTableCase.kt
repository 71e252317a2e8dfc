/*
 * Asks the trips repository to query the check-in table for the given trip IDs, running the call
 * on the IO dispatcher.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdateCheckInTableCase @Inject constructor(
    private val repo: TripsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<TripIds>() {
    override suspend fun execute(parameters: TripIds) {
        // execute suspends until the repository call finishes on the IO dispatcher, and any value
        // the call returns is dropped.
        withContext(dispatcherProvider.io) {
            repo.queryCheckInTable(parameters)
        }
    }
}
