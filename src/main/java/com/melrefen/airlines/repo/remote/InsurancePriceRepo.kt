/*
 * Queries insurance prices: the InsurancePriceRequest is wrapped with ApiRequestWrap.data and sent
 * to insurancePrice, and the Observable from ApiObservables.handle is returned. The request is
 * sent without changes.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.InsurancePriceRequest
import com.melrefen.airlines.repo.response.InsurancesPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class InsurancePriceRepo {
    fun queryPrice(request: InsurancePriceRequest): Observable<ApiResponse<InsurancesPriceInfo>> {
        return ApiObservables.handle(AppComponent.hnaApiService().insurancePrice(ApiRequestWrap.data(request)))
    }
}
