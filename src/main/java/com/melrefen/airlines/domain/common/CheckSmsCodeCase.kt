/*
 * Verifies an SMS captcha for a mobile number on the IO dispatcher and returns the code token from
 * the server when verification passes. Params fill the request in order: captcha, mobile, type.
 */
package com.melrefen.airlines.domain.common

import com.melrefen.airlines.api.model.basic.VerifyCaptchaRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.common.AuthCodeRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class CheckSmsCodeCase @Inject constructor(
    private val authCodeRepo: AuthCodeRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<CheckSmsCodeCase.Params, String>() {

    override suspend fun doWork(params: Params): String {
        return withContext(dispatcherProvider.io()) {
            val checkResponse = authCodeRepo.verifySmsCode(
                VerifyCaptchaRequest(params.captcha, params.mobile, params.type)
            )
            if (checkResponse.verified) {
                // A verified response with no token gives an empty string, not null, so callers
                // must treat "" as a possible success value.
                return@withContext checkResponse.codeToken ?: ""
            } else {
                // A failed check is reported by throwing, so the caller sees an exception rather
                // than a value.
                throw Throwable("验证码错误")
            }
        }
    }

    data class Params(
        val captcha: String,
        val mobile: String,
        val type: String
    )
}
