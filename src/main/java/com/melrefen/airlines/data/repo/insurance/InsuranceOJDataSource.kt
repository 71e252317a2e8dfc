/*
 * Calls the insurance search and price V2 endpoints of MoreApiService, each inside withRetry, and
 * checks both results the same way. A non-successful HTTP status or a null body throws
 * HttpException, and a body whose isSuccess is false throws ApiThrowable. The search result is
 * converted by OJInsuranceResponseMapper, while the price response is returned as received.
 */
package com.melrefen.airlines.data.repo.insurance

import com.melrefen.airlines.api.MoreApiService
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest
import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.insurance.OJInsuranceResponseMapper
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class InsuranceOJDataSource @Inject constructor(
    private val service: MoreApiService,
    private val responseMapper: OJInsuranceResponseMapper
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun searchInsurance(request: InsuranceRequest): ApiResponse<InsurancesInfo> = withRetry {
        // The InsuranceRequest is sent unchanged, whereas the Eye source maps it to its own
        // request type first.
        with(service.insurancesV2(request)) {
            when {
                isSuccessful -> body()?.let { response ->
                    if (response.isSuccess) {
                        responseMapper.map(response)
                    } else {
                        throw ApiThrowable(response)
                    }
                } ?: throw HttpException(this)
                else -> throw HttpException(this)
            }
        }
    }

    /**
     * No mapper is applied here; a successful body is returned as the same object the service
     * produced.
     */
    suspend fun queryPrice(request: InsurancePriceRequest): ApiResponse<InsurancesPriceInfo> = withRetry {
        with(service.insurancePriceV2(request)) {
            when {
                isSuccessful -> body()?.let { response ->
                    if (response.isSuccess) {
                        response
                    } else {
                        throw ApiThrowable(response)
                    }
                } ?: throw HttpException(this)
                else -> throw HttpException(this)
            }
        }
    }
}
