/*
 * Rewrites the origin and destination codes of a StoreRequest through Airport.extractCode, wraps
 * it in ApiRequest and passes the collectFlight call to prepareAndStart.
 */
package com.melrefen.airlines.repo.favorite

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.StoreRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class TicketStoreRepo : BaseRxRetrofitHttpRepo<Any>() {
    fun storeTicket(request: StoreRequest) {
        cancel(false)
        // Airport codes are converted before they are sent to the server
        request.condition!!.orgCode = request.condition!!.orgCode?.let { Airport.extractCode(it) }
        // condition must not be null or the !! throws before any call starts; a null code stays
        // null and is sent as is.
        request.condition!!.dstCode = request.condition!!.dstCode?.let { Airport.extractCode(it) }
        val req = ApiRequest(request)
        prepareAndStart(AppInjector.hnaApiService.collectFlight(req))
    }
}
