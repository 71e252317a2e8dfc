/*
 * Books a ticket by handing the createExchangeOrder call, with the request wrapped in ApiRequest,
 * to the Rx-based base repository.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class LC0004JifenBookTicketHttpRepo : BaseRxRetrofitHttpRepo<JifenBookTicketInfo>() {

    fun bookTicket(request: JifenBookTicketRequest) {
        // A request already in progress is cancelled before the new one starts.
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.createExchangeOrder(ApiRequest(request)))
    }
}
