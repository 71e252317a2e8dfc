/*
 * Routes insurance searches to one of two injected data sources by ApiSource, while price queries
 * always go to ojDataSource; each result is returned as the source gives it.
 */
package com.melrefen.airlines.data.repo.insurance

import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest
import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.data.model.ApiSource
import javax.inject.Inject

class InsuranceRepoV2 @Inject constructor(val ojDataSource: InsuranceOJDataSource, val eyeDataSource: InsuranceEeyDataSource) {

    suspend fun fetchInsurance(request: InsuranceRequest, source: ApiSource) =
        when (source) {
            // Only ApiSource.EYE reaches eyeDataSource; else covers every other value.
            ApiSource.EYE -> {
                eyeDataSource.searchInsurance(request)
            }
            else -> {
                ojDataSource.searchInsurance(request)
            }
        }

    /**
     * 价格查询接口
     *
     */
    suspend fun fetchPrice(request: InsurancePriceRequest) =
        ojDataSource.queryPrice(request)
}
