/*
 * Starts a querySupplementCards call through BaseRxRetrofitHttpRepo. The method returns nothing,
 * so the ReplenishCardsInfo result comes out of the base class and is not returned to the caller.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.ReplenishCardsRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.ReplenishCardsRequest
import com.melrefen.airlines.repo.response.ReplenishCardsInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class ReplenishCardsHttpRepo : BaseRxRetrofitHttpRepo<ReplenishCardsInfo>(), ReplenishCardsRepo {
    override fun queryReplenishCards(
        replenishCardsRequest: ReplenishCardsRequest
    ) {
        cancel(false)
        // The request goes into a plain ApiRequest rather than ApiRequestWrap.data, which the
        // Observable-returning repos use.
        val post = AppComponent.apiService()
            .querySupplementCards(ApiRequest(replenishCardsRequest))
        prepareAndStart(post)
    }
}
