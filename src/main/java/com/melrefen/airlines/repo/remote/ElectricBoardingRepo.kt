/*
 * Queries a boarding pass by wrapping the request and calling queryBoardingPass on the
 * AppComponent service.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BoardingPassRequest
import com.melrefen.airlines.repo.response.BoardingPassResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class ElectricBoardingRepo {
    /**
     * Returns the Observable from ApiObservables.handle directly, without further transformation.
     */
    fun queryBoardingPass(request: BoardingPassRequest): Observable<ApiResponse<BoardingPassResponse>> =
        ApiObservables.handle(AppComponent.apiService().queryBoardingPass(ApiRequestWrap.data(request)))
}
