/*
 * Books a multi-trip ticket through AppInjector.hnaApiService. The request is wrapped with
 * ApiRequestWrap.data, and the call returns an Observable of BookTicketInfo responses after
 * handleResult.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BookMultiTripRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class BookMultiTripRepo {
    fun book(request: BookMultiTripRequest): Observable<ApiResponse<BookTicketInfo>> {
        return AppInjector.hnaApiService.bookMultiTrip(ApiRequestWrap.data(request)).handleResult()
    }
}
