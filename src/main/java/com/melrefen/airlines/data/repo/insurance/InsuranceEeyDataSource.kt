/*
 * Searches insurance through the Eye service. requestMapper converts the shared InsuranceRequest
 * into the Eye request type, which is sent inside withRetry. responseMapper turns the Eye response
 * back into ApiResponse<InsurancesInfo>. A non-successful HTTP status or a null body throws
 * HttpException built from the response, and a body whose isSuccess is false throws ApiThrowable
 * carrying that body.
 */
package com.melrefen.airlines.data.repo.insurance

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.insurance.EyeInsuranceRequestMapper
import com.melrefen.airlines.data.mappers.insurance.EyeInsuranceResponseMapper
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

class InsuranceEeyDataSource @Inject constructor(
    private val apiService: EyeApiService,
    private val requestMapper: EyeInsuranceRequestMapper,
    private val responseMapper: EyeInsuranceResponseMapper
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun searchInsurance(request: InsuranceRequest): ApiResponse<InsurancesInfo> = withRetry {
        // Mapping sits inside the withRetry block, so it is repeated every time withRetry runs the
        // block.
        val eyeRequest = requestMapper.map(request)
        with(apiService.insuranceSearch(eyeRequest)) {
            when {
                isSuccessful -> body()?.let { response ->
                    if (response.isSuccess) {
                        // Only bodies with isSuccess true are mapped, so responseMapper never
                        // receives a failed response.
                        responseMapper.map(response)
                    } else {
                        throw ApiThrowable(response)
                    }
                } ?: throw HttpException(this)
                else -> throw HttpException(this)
            }
        }
    }
}
