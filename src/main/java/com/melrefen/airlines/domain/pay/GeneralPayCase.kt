/*
 * Sends one payment request through the HTTP repository and turns each outcome into a Result
 * instead of throwing.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.pay.GeneralPayHttpRepo
import com.melrefen.airlines.repo.request.GeneralPayRequest
import com.melrefen.airlines.repo.response.GeneralPayResult
import javax.inject.Inject

class GeneralPayCase @Inject constructor(
    private val generalPayRepo: GeneralPayHttpRepo,
) : ResultUseCase<GeneralPayCase.Params, Result<GeneralPayResult>>() {
    override suspend fun doWork(params: Params): Result<GeneralPayResult> {
        return try {
            val generalPayResponse = generalPayRepo.generalPay(params.request)
            // A response marked successful but with null data is still an Error, so Success always
            // holds non-null data; the server's message and code are passed through.
            if (!generalPayResponse.isSuccess || generalPayResponse.data == null) {
                Result.Error(
                    errorMassage = generalPayResponse.errorMessage,
                    errorCode = generalPayResponse.errorCode
                )
            } else {
                Result.Success(data = generalPayResponse.data)
            }
        } catch (throwable: Throwable) {
            Result.Error(
                throwable = throwable,
                errorCode = "ERROR_CODE_API_FAILURE"
            )
        }
    }

    data class Params(
        val request: GeneralPayRequest,
    )
}
