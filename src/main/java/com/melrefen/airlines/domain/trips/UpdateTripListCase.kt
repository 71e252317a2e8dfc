/*
 * Refreshes the trip list on the IO dispatcher when a user is logged in; otherwise it clears
 * stored trip info and recommended flights instead.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.trips.RecommendFlightRepo
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.repo.user.UserManager
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdateTripListCase @Inject constructor(
    private val tripsRepo: TripsRepo,
    private val userManager: UserManager,
    private val recommendFlightRepo: RecommendFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<UpdateTripListCase.Params>() {

    override suspend fun execute(params: Params): Unit = withContext(dispatcherProvider.io()) {
        if (userManager.isLogin()) {
            // A null source in the params falls back to Source.OTHER, and the refresh flag is
            // passed through unchanged.
            tripsRepo.queryTripList(
                refresh = params.refresh,
                source = params.source ?: Source.OTHER,
            )
        } else {
            // While logged out, no trip query is made; the two clears run one after the other in
            // this order.
            tripsRepo.clearTripInfo()
            recommendFlightRepo.clearRecommendFlights()
        }
    }

    data class Params(
        val refresh: Boolean,
        val source: Source?,
    )
}
