/*
 * Submits a flight reservation by wrapping a BookTicketRequest2 in an ApiRequest and calling
 * reserveFlight on the shared API service. The wrapped BookTicketInfo response comes back as an
 * Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.request.BookTicketRequest2
import com.melrefen.airlines.repo.response.BookTicketInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class WechatRobRepo {

    fun rob(bookTicketRequest: BookTicketRequest2): Observable<ApiResponse<BookTicketInfo>> {
        return ApiObservables.wrap(
            AppComponent.apiService().reserveFlight(
                ApiRequest(
                    bookTicketRequest
                )
            )
        )
    }
}
