/*
 * Wraps a BoardingPassRequest with ApiRequestWrap.data and sends it to the API service's
 * eboardPassStatus call. It returns that Observable after handleResult, typed as
 * YanQiZhangResponse, so the boarding-pass request type also serves this status query.
 */
package com.melrefen.airlines.repo.checkin

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BoardingPassRequest
import com.melrefen.airlines.repo.response.YanQiZhangResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class QueryYanQiZhangRepo {
    fun queryYanQiZhang(param: BoardingPassRequest): Observable<ApiResponse<YanQiZhangResponse>> {
        return AppInjector.hnaApiService.eboardPassStatus(ApiRequestWrap.data(param)).handleResult()
    }
}
