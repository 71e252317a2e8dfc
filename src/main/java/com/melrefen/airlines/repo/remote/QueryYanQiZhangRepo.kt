/*
 * Requests eboardPassStatus for a BoardingPassRequest from the shared API service and returns the
 * wrapped reply as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BoardingPassRequest
import com.melrefen.airlines.repo.response.YanQiZhangResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class QueryYanQiZhangRepo {
    /**
     * The request is wrapped by ApiRequestWrap.data with nothing added, and this class neither
     * caches nor cancels anything.
     */
    fun queryYanQiZhang(reqeust: BoardingPassRequest): Observable<ApiResponse<YanQiZhangResponse>> {
        return AppComponent.apiService().eboardPassStatus(ApiRequestWrap.data(reqeust))
            .observe()
    }
}
