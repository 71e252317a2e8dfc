/*
 * Runs the trips repository's meal point query for the given trip and passenger ids on the io
 * dispatcher, suspending the caller until the query completes.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdateMealPointCase @Inject constructor(
    private val repo: TripsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase< TripIds>() {

    override suspend fun execute( ids: TripIds) {
        withContext(dispatcherProvider.io) {
            // Any value this query returns is dropped, and errors reach the caller.
            repo.queryMealPoint(ids)
        }

    }
}
