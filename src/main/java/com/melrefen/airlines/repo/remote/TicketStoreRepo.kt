/*
 * Sends a collectFlight request through BaseRxRetrofitHttpRepo. The base class is typed with Any,
 * so no specific response type is declared for the reply.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.StoreRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class TicketStoreRepo : BaseRxRetrofitHttpRepo<Any>() {
    
    fun storeTicket(storeRequest: StoreRequest) {
        cancel(false)
        val post = AppComponent.apiService().collectFlight(ApiRequest(storeRequest))
        prepareAndStart(post)
    }
}
