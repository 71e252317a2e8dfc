/*
 * Fetches the user's trip statistics on the IO dispatcher and returns them as UserFlightInfo, or
 * null when the query throws.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UserTripInfoCase @Inject constructor(
    private val tripsRepo: TripsRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<UserTripInfoCase.Params, UserFlightInfo?>() {

    override suspend fun doWork(params: Params): UserFlightInfo? =
        withContext(dispatcherProvider.io()) {
            // runCatching turns any thrown exception, including cancellation, into null, so
            // callers get null rather than an exception.
            runCatching {
                // A null source is replaced by Source.OTHER before the repository call.
                tripsRepo.queryTripStatistics(params.source ?: Source.OTHER)
            }.getOrNull()
        }

    data class Params(
        val source: Source?,
    )
}
