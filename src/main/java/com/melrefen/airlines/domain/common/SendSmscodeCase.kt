/*
 * Asks the auth code repository to send an SMS code on the IO dispatcher and returns the SmsInfo
 * it gives back.
 */
package com.melrefen.airlines.domain.common

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.common.SmscodeType
import com.melrefen.airlines.data.model.sms.SmsInfo
import com.melrefen.airlines.data.repo.common.AuthCodeRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 发送验证码用例
 */
class SendSmscodeCase @Inject constructor(
    private val authCodeRepo: AuthCodeRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<SendSmscodeCase.Params, SmsInfo>() {

    override suspend fun doWork(params: Params): SmsInfo {
        // withContext moves the repository call onto the IO dispatcher and hands its result back
        // unchanged. Any exception from sendSmsCode leaves doWork as is.
        return withContext(dispatcherProvider.io()) {
            authCodeRepo.sendSmsCode()
        }
    }

    data class Params(
        val type: SmscodeType,
    )
}
