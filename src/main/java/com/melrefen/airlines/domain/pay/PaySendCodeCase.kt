/*
 * Asks the data source to send a code for the given request and maps the response's isSuccess flag
 * to a Result.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.eye.model.pay.PaySendCodeRequest
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.repo.pay.PaySendCodeDataSource
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

class PaySendCodeCase @Inject constructor(
    private val dataSource: PaySendCodeDataSource
) : ResultUseCase<PaySendCodeRequest, Result<PaySendCodeResult?>>() {
    /**
     * params is the request itself rather than a wrapper, and it is forwarded unchanged.
     */
    override suspend fun doWork(params: PaySendCodeRequest): Result<PaySendCodeResult?> = try {
        dataSource.sendCode(params).let {
            // Success depends on isSuccess alone, so data may still be null inside a Success.
            if (it.isSuccess) {
                Result.Success(it.data)
            } else {
                // A failed response gets a fixed message and no errorCode.
                Result.Error("return data is null")
            }
        }
    } catch (throwable: Throwable) {
        // Unlike the other pay cases, caught exceptions here carry no ERROR_CODE_API_FAILURE tag.
        Result.Error(throwable = throwable)
    }
}
