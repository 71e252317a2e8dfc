/*
 * Exposes the point-insurance and non-V2 price endpoints of MoreApiService as Observables passed
 * through handleResult. It also holds the Eye data source for callers working with coroutines.
 */
package com.melrefen.airlines.data.repo.insurance

import com.melrefen.airlines.api.MoreApiService
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest
import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.data.common.handleResult
import javax.inject.Inject
import rx.Observable

class InsuranceRepo @Inject constructor(
    private val apiService: MoreApiService,
    internal val eeyDataSource: InsuranceEeyDataSource,
) {
    fun pointInsurances(request: InsuranceRequest) =
        apiService.pointInsurances(request)
            .handleResult()

    /**
     * Uses insurancePrice rather than the insurancePriceV2 endpoint that InsuranceOJDataSource
     * calls.
     */
    fun queryInsurancePrice(request: InsurancePriceRequest) =
        apiService.insurancePrice(request)
            .handleResult()


}
