package com.melrefen.airlines.api.risk

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The risk-control session service, called through the risk client (RiskOkHttpClient): it trades
 * the device fingerprint (blackbox) and the sealed device info for the session's ekingCode, which
 * ApiCommonInterceptor then sends with every request.
 */
interface RiskControlApiService {

    @POST("/webservice/v1/common/risk/init")
    suspend fun init(@Body request: InitRequest): Response<InitResult>
}

/** The body of [RiskControlApiService.init]. */
data class InitRequest(
    val sealedDeviceInfo: String,
    val blackbox: String,
)

/** The answer of [RiskControlApiService.init]; ekingCode is null when the server issues none. */
data class InitResult(
    val ekingCode: String? = null,
)
