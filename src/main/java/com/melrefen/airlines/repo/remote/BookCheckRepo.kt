/*
 * Submits a booking check by wrapping the request and sending it through the AppComponent service,
 * then returns the handled Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BookCheckRequest
import com.melrefen.airlines.repo.response.bookcheck.BookCheckResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class BookCheckRepo {
    /**
     * The request is wrapped with ApiRequestWrap.data before the bookCheck call.
     */
    fun bookCheck(request: BookCheckRequest): Observable<ApiResponse<BookCheckResult>> =
        ApiObservables.handle(AppComponent.apiService().bookCheck(ApiRequestWrap.data(request)))
}
