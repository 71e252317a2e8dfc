/*
 * Creates an order by wrapping a BookTicketRequest2 in ApiRequest and handing the createOrder
 * Observable to the base repo's prepareAndStart.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.BookTicketRequest2
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class OD0002BookTicketHttpRepo2 :
        BaseRxRetrofitHttpRepo<BookTicketInfo>(),
        OD0002BookTicketRepo2 {

    override fun bookTicket(request: BookTicketRequest2) {
        // cancel(false) on the base repo runs before each new call is built; bookTicket returns
        // nothing, so any result comes through the base repo.
        cancel(false)

        val observable = AppInjector.hnaApiService.createOrder(ApiRequest(request))
        prepareAndStart(observable)
    }
}
