/*
 * Places an order through reserveFlight, wrapping BookTicketRequest2 in ApiRequest and returning
 * the Observable after handleResult. It keeps no state; the service is looked up from AppInjector
 * each time rob is called.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class WechatRobRepo {

    /**
     * 抢购下单
     */
    fun rob(request: BookTicketRequest2): Observable<ApiResponse<BookTicketInfo>> =
        AppInjector.hnaApiService.reserveFlight(ApiRequest(request))
            .handleResult()
}
