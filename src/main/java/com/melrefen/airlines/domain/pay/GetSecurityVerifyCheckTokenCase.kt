/*
 * Fetches the security verification status from the repository and keeps only its check token. The
 * token is returned as a Success, and any exception from the call becomes an Error.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.pay.SecurityVerifyStatusRepo
import com.melrefen.airlines.repo.request.SecurityVerifyStatusRequest
import javax.inject.Inject

/**
 * 获取安全校验 token
 */
class GetSecurityVerifyCheckTokenCase @Inject constructor(
    private val securityVerifyStatusRepo: SecurityVerifyStatusRepo,
) : ResultUseCase<GetSecurityVerifyCheckTokenCase.Params, Result<String?>>() {
    /**
     * doWork never reads Params, so callers can pass the default instance.
     */
    data class Params(
        val dummy: Boolean = true,
    )

    override suspend fun doWork(params: Params): Result<String?> {
        return try {
            // The request is built with default arguments on every call, so nothing from params
            // reaches the repository.
            val status = securityVerifyStatusRepo.getSecurityVerifyStatus(SecurityVerifyStatusRequest())
            Result.Success(status.checkToken)
        } catch (throwable: Throwable) {
            // The Error carries both the message and the throwable, so the exception no longer
            // propagates. A null checkToken still counts as a Success.
            Result.Error(throwable.message, throwable)
        }
    }
}
