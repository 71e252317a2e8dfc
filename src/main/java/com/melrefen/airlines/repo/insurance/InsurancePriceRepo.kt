/*
 * Queries an insurance price through AppInjector.hnaApiService.insurancePrice. The request is
 * wrapped with ApiRequestWrap.data, and the call returns an Observable of InsurancesPriceInfo
 * responses after handleResult.
 */
package com.melrefen.airlines.repo.insurance

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.InsurancePriceRequest
import com.melrefen.airlines.repo.response.InsurancesPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class InsurancePriceRepo {
    fun queryPrice(request: InsurancePriceRequest): Observable<ApiResponse<InsurancesPriceInfo>> {
        return AppInjector.hnaApiService.insurancePrice(ApiRequestWrap.data(request)).handleResult()
    }
}
