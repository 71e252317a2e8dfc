/*
 * Submits a points-to-cash exchange payment and returns the server result as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.PointExCashRequest
import com.melrefen.airlines.repo.response.PointExCashResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * 积分现金兑换
 */
class PointExCashRepo {

    fun exCash(request: PointExCashRequest): Observable<ApiResponse<PointExCashResult>> {
        // The request is wrapped with ApiRequestWrap.data and sent to pointExchangeCashPay; no
        // result handling happens here.
        return ApiObservables.observe(AppComponent.apiService().pointExchangeCashPay(ApiRequestWrap.data(request)))
    }
}
