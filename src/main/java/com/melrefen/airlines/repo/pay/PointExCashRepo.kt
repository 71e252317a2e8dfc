/*
 * Wraps the request with ApiRequestWrap.data, sends it as a points-for-cash payment through the
 * shared AppInjector service, and returns the Rx Observable after handleResult is applied.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.PointExCashRequest
import com.melrefen.airlines.repo.response.PointExCashResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class PointExCashRepo {
    fun exCash(request: PointExCashRequest): Observable<ApiResponse<PointExCashResult>> {
        return AppInjector.hnaApiService.pointExchangeCashPay(
                ApiRequestWrap.data(request)).handleResult()
    }
}
