/*
 * Queries an insurance price through AppInjector.hnaApiService.insurancePrice, the same call
 * InsurancePriceRepo makes. The request is wrapped with ApiRequestWrap.data, and an Observable is
 * returned after handleResult.
 */
package com.melrefen.airlines.repo.insurance

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.InsurancePriceRequest
import com.melrefen.airlines.repo.response.InsurancesPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class InsurancePointPriceRepo {
    fun queryPrice(request: InsurancePriceRequest): Observable<ApiResponse<InsurancesPriceInfo>> {
        return AppInjector.hnaApiService.insurancePrice(ApiRequestWrap.data(request)).handleResult()
    }
}
