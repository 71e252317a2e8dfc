/*
 * Sends a CheckStoreRequest to the isCollectFlight endpoint through BaseRxRetrofitHttpRepo. The
 * method returns nothing, so the CheckStoreInfo result comes out of the base class.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckStoreRequest
import com.melrefen.airlines.repo.response.CheckStoreInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class TicketStoreCheckRepo : BaseRxRetrofitHttpRepo<CheckStoreInfo>() {

    /**
     * The parameter is named pageType, but it holds the whole CheckStoreRequest.
     */
    fun checkTicketStore(pageType: CheckStoreRequest) {
        cancel(false)
        val post = AppComponent.apiService().isCollectFlight(ApiRequest(pageType))
        prepareAndStart(post)
    }
}
