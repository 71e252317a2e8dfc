/*
 * Sends the caller's RtPriceRequest to calendarMatrixPrice: it is normalised by fixCode(), wrapped
 * with ApiRequestWrap.data, sent through the shared service, then passed through handleResult()
 * and returned as an Observable.
 */
package com.melrefen.airlines.repo.calendar

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.RtPriceRequest
import com.melrefen.airlines.repo.request.fixCode
import com.melrefen.airlines.repo.response.calender.RtPriceResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class RtPriceRepo {

    fun rtPrice(request: RtPriceRequest): Observable<ApiResponse<RtPriceResult>> {
        return AppInjector.hnaApiService.calendarMatrixPrice(
            ApiRequestWrap.data(request.fixCode())
        ).handleResult()
    }

}
