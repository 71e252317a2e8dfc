/*
 * Starts the createOrder call for a booking request through the base repo rather than returning an
 * Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.OD0002BookTicketRepo2
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.BookTicketRequest2
import com.melrefen.airlines.repo.response.BookTicketInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

/**
 * 订票接口
 */
class OD0002BookTicketHttpRepo2 : BaseRxRetrofitHttpRepo<BookTicketInfo>(), OD0002BookTicketRepo2 {

    /**
     * request may be null and is passed into ApiRequest unchanged; cancel(false) is called before
     * every start.
     */
    override fun bookTicket(request: BookTicketRequest2?) {
        cancel(false)
        prepareAndStart(AppComponent.apiService().createOrder(ApiRequest(request)))
    }
}
