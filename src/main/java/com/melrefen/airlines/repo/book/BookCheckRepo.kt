/*
 * Sends a book-check request to the shared hnaApiService from AppInjector. The request is wrapped
 * with ApiRequestWrap.data, and the response is passed through handleResult and returned as an
 * Observable.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BookCheckRequest
import com.melrefen.airlines.repo.response.bookcheck.BookCheckResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class BookCheckRepo {
    fun bookCheck(request: BookCheckRequest): Observable<ApiResponse<BookCheckResult>> {
        return AppInjector.hnaApiService.bookCheck(ApiRequestWrap.data(request)).handleResult()
    }
}
