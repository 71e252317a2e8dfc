/*
 * Forwards trip ids to the repository's checkInBaggage call, running it on the io dispatcher so
 * that callers can trigger the baggage update from any context.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext

/**
 * 行李选择状态更新
 */
class UpdateCheckInBaggageCase constructor(
    val tripsRepo: TripsRepo,
    val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<TripIds>() {

    override suspend fun execute(params: TripIds) {
        // withContext suspends until the repository call finishes, so execute returns only after
        // the update.
        withContext(coroutinesDispatcherProvider.io) {
            tripsRepo.checkInBaggage(params)
        }
    }
}
