/*
 * Returns boarding pass data for a trip only after CheckShowBoardingPassCase allows it to be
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
 * 获取登机牌，需要前置判断是否显示登机牌
 *
 */
class GetBoardingPassCase @Inject constructor(
    private val tripsRepo: TripsRepo,
    private val checkShowBoardingPassCase: CheckShowBoardingPassCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<GetBoardingPassCase.Params, String?>() {
    /**
     * ticketNo defaults to null and is passed unchanged to queryTripDetailByKey.
     */
    data class Params(
        val tripIds: TripIds,
        val ticketNo: String? = null
    )

    override suspend fun doWork(params: Params): String? {
        return withContext(dispatcherProvider.io()) {
            // The == true comparison means any other gate result, including null, skips the query
            // and yields null.
            if (checkShowBoardingPassCase.executeSync(params.tripIds) == true) {
                // The string comes from queryTripDetailByKey and may itself be null.
                return@withContext tripsRepo.queryTripDetailByKey(
                    params.tripIds, params.ticketNo
                )
            } else {
                return@withContext null
            }
        }
    }
}
