/*
 * Sends and verifies SMS codes, running each call inside withRetry so any exception it throws
 * reaches that wrapper. Both methods check the response in the same order. A non-2xx status or a
 * missing body throws HttpException, and a body reporting failure throws ApiThrowable. Only then
 * is the payload returned.
 */
package com.melrefen.airlines.data.repo.common

import com.melrefen.airlines.api.BasicApiService
import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.basic.VerifyCaptchaRequest
import com.melrefen.airlines.api.model.basic.VerifyCaptchaResult
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.SmsMapper
import com.melrefen.airlines.data.model.sms.SmsInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class AuthCodeRepo @Inject constructor(
    private val eyeApiService: EyeApiService,
    private val basicApiService: BasicApiService,
    private val smsMapper: SmsMapper
) {
    suspend fun sendSmsCode(): SmsInfo {
        return withRetry {
            val response = eyeApiService.sendSmscode()
            if (!response.isSuccessful) throw HttpException(response)
            // A 2xx response with a null body is treated the same as an HTTP failure.
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            // Only the mapped SmsInfo is returned, not the raw payload.
            smsMapper.map(body.data)
        }
    }

    suspend fun verifySmsCode(request: VerifyCaptchaRequest): VerifyCaptchaResult {
        return withRetry {
            val response = basicApiService.verifySmsCode(request)
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            // A body that reports success but has null data is still an error.
            body.data ?: throw ApiThrowable(body, "", null)
        }
    }
}
