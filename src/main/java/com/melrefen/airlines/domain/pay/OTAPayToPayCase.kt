/*
 * Submits an OTA payment request through the data source and turns the outcome into a Result. A
 * non-null payload becomes a Success, while failures become an Error tagged with
 * ERROR_CODE_API_FAILURE.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.repo.pay.OTAPayToPayDataSource
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

/**
 * OTA支付接口
 */
class OTAPayToPayCase @Inject constructor(
    private val dataSource: OTAPayToPayDataSource
) : ResultUseCase<OTAPayToPayCase.Params, Result<OTAPayToPayResult?>>() {

    companion object {
        /**
         * Both failure paths below use this one code, so callers can detect an API failure by
         * errorCode alone.
         */
        const val ERROR_CODE_API_FAILURE = "ERROR_CODE_API_FAILURE"
    }

    data class Params(
        val request: OTAPayToPayRequest
    )

    override suspend fun doWork(params: Params): Result<OTAPayToPayResult?> =
        try {
            val response = dataSource.otaPayToPay(params.request)
            /**
             * A null response and a response with null data both fall to the elvis branch, so this
             * Success never holds null despite the nullable type.
             */
            response?.data?.let { data ->
                Result.Success(data)
            } ?: Result.Error("return data is null", errorCode = ERROR_CODE_API_FAILURE)
        } catch (throwable: Throwable) {
            // Exceptions get the same code as the null-data case instead of propagating to the
            // caller.
            Result.Error(throwable = throwable, errorCode = ERROR_CODE_API_FAILURE)
        }
}
