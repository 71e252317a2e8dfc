/*
 * Queries boarding-pass data by wrapping a BoardingPassRequest with ApiRequestWrap.data and
 * calling the injected API service. The Observable is passed through handleResult and handed back
 * for the caller to subscribe to.
 */
package com.melrefen.airlines.repo.checkin

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BoardingPassRequest
import com.melrefen.airlines.repo.response.BoardingPassResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class ElectricBoardingRepo {

    fun queryBoardingPass(param: BoardingPassRequest): Observable<ApiResponse<BoardingPassResponse>> {
        return AppInjector.hnaApiService.queryBoardingPass(ApiRequestWrap.data(param)).handleResult()
    }
}
