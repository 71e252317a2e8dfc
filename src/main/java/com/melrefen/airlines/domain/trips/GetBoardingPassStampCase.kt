/*
 * Returns the boarding pass electronic stamp only after CheckShowBoardingPassCase allows it to be
 * shown. Otherwise it returns null without calling TripsRepo.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 获取登机牌电子戳，需要前置判定是否显示登机牌
 *
 */
class GetBoardingPassStampCase @Inject constructor(
    private val tripsRepo: TripsRepo,
    private val checkShowBoardingPassCase: CheckShowBoardingPassCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<GetBoardingPassStampCase.Params, String?>() {
    /**
     * Both fields are var, so they can change after construction. ticketNo has no default and must
     * be passed, even as null.
     */
    data class Params(
        var tripIds: TripIds,
        var ticketNo: String?
    )

    override suspend fun doWork(params: Params): String? {
        return withContext(dispatcherProvider.io()) {
            // The == true comparison means any other gate result, including null, skips the query
            // and yields null.
            if (checkShowBoardingPassCase.executeSync(params.tripIds) == true) {
                // The stamp comes from queryTripDetailBySource, using the same tripIds and
                // ticketNo.
                return@withContext tripsRepo.queryTripDetailBySource(
                    params.tripIds, params.ticketNo
                )
            } else {
                return@withContext null
            }
        }
    }
}
