/*
 * Books a multi-trip itinerary by wrapping the request and sending it via bookMultiTrip, returning
 * a handled Observable of ticket info.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BookMultiTripRequest
import com.melrefen.airlines.repo.response.BookTicketInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class BookMultiTripRepo {
    /**
     * Delegates directly, so no checking of the request happens here.
     */
    fun book(request: BookMultiTripRequest): Observable<ApiResponse<BookTicketInfo>> =
        ApiObservables.handle(AppComponent.apiService().bookMultiTrip(ApiRequestWrap.data(request)))
}
