/*
 * Sends a payment request through the data source and reduces the response to its data field. A
 * non-null payload becomes a Success, while a null response, null data or any thrown exception
 * becomes an Error tagged with ERROR_CODE_API_FAILURE.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.repo.pay.PayToPayDataSource
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

/**
 * 支付接口
 */
class PayToPayCase @Inject constructor(
    private val dataSource: PayToPayDataSource
) : ResultUseCase<PayToPayCase.Params, Result<PayToPayResult?>>() {

    companion object {
        /**
         * This constant has the same value as the OTA case's constant but is declared separately
         * in this class.
         */
        const val ERROR_CODE_API_FAILURE = "ERROR_CODE_API_FAILURE"
    }

    /**
     * Wraps the request so that this use case has its own Params type.
     */
    data class Params(
        val request: PayToPayRequest
    )

    override suspend fun doWork(params: Params): Result<PayToPayResult?> =
        try {
            val response = dataSource.payToPay(params.request)
            /**
             * Only data is kept on success, and the rest of the response is dropped.
             */
            response?.data?.let { data ->
                Result.Success(data)
            } ?: Result.Error("return data is null", errorCode = ERROR_CODE_API_FAILURE)
        } catch (throwable: Throwable) {
            // Exceptions get the same errorCode as the null-data case, so callers cannot tell the
            // two apart by the code.
            Result.Error(throwable = throwable, errorCode = ERROR_CODE_API_FAILURE)
        }
}
