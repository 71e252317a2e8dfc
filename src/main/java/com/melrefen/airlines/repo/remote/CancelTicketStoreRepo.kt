/*
 * Sends a stored-flight request through discollectFlight using the base repo's cancel-then-start
 * sequence, with an untyped Any result.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CancelStoreRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class CancelTicketStoreRepo : BaseRxRetrofitHttpRepo<Any>() {

    fun cancelTicketStore(request: CancelStoreRequest) {
        // Any earlier request on this repo is cancelled on the base before the new one starts.
        cancel(false)
        prepareAndStart(
            AppComponent.apiService()
                .discollectFlight(ApiRequest(request))
        )
    }
}
