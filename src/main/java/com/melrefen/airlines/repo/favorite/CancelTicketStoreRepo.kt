/*
 * Wraps a CancelStoreRequest in ApiRequest and passes the discollectFlight call to
 * prepareAndStart; the result is typed Any, so no response shape is modelled.
 */
package com.melrefen.airlines.repo.favorite

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CancelStoreRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class CancelTicketStoreRepo : BaseRxRetrofitHttpRepo<Any>() {
    fun cancelTicketStore(request: CancelStoreRequest) {
        cancel(false)
        val req = ApiRequest(request)
        prepareAndStart(AppInjector.hnaApiService.discollectFlight(req))
    }
}
