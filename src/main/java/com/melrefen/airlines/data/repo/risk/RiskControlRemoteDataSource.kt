/*
 * Sends the sealed device info and blackbox to the risk init endpoint and returns the reply's
 * ekingCode; a non-2xx response throws HttpException.
 */
package com.melrefen.airlines.data.repo.risk

import com.melrefen.airlines.api.risk.InitRequest
import com.melrefen.airlines.api.risk.RiskControlApiService
import javax.inject.Inject
import retrofit2.HttpException

class RiskControlRemoteDataSource @Inject constructor(private val apiService: RiskControlApiService) {
    suspend fun init(blackbox: String, sealedResult: String): String? {
        val request = InitRequest(sealedDeviceInfo = sealedResult, blackbox = blackbox)

        val response = apiService.init(request)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        // A successful reply with no body throws here.
        val result = response.body()!!

        return result.ekingCode
    }
}
