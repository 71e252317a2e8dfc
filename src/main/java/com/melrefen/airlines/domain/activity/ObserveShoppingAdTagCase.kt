/*
 * Runs one suspending fetch of shopping ad tags for an ad position and a list of flight segments.
 * It builds a request from Params and returns the repository's result.
 */
package com.melrefen.airlines.domain.activity

import com.melrefen.airlines.api.model.activity.FlightSeg
import com.melrefen.airlines.api.model.activity.ShoppingAdTagRequest
import com.melrefen.airlines.data.model.activity.ShoppingAdTag
import com.melrefen.airlines.data.repo.activity.ActivityRepo
import com.melrefen.airlines.domain.SuspendingWorkUseCase
import javax.inject.Inject

class ObserveShoppingAdTagCase @Inject constructor(
    private val activityRepo: ActivityRepo,
) : SuspendingWorkUseCase<ObserveShoppingAdTagCase.Params, List<ShoppingAdTag>>() {
    override suspend fun doWork(params: Params) =
        activityRepo.fetchShoppingAdTags(ShoppingAdTagRequest(params.adPosition, params.flightData))

    /**
     * Both fields go into ShoppingAdTagRequest in this order: ad position first, then the flight
     * segments.
     */
    data class Params(val adPosition: String, val flightData: List<FlightSeg>)

    companion object
}
