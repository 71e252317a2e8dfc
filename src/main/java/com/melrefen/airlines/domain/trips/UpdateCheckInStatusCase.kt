/*
 * Runs the repository's queryCheckInStatus for the given trip ids on the io dispatcher. It is
 * built by injection, and execute discards the call's result.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 更新登机状态
 */
class UpdateCheckInStatusCase @Inject constructor(
    val tripsRepo: TripsRepo,
    val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<TripIds>() {

    override suspend fun execute(params: TripIds) {
        // Execute finishes only after the query returns, and any failure from the repository
        // reaches the caller unchanged.
        withContext(coroutinesDispatcherProvider.io) {
            tripsRepo.queryCheckInStatus(params)
        }
    }
}
