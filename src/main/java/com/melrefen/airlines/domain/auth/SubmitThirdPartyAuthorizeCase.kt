/*
 * Submits a third-party authorization by passing Params.appId to
 * ThirdPartyAuthorizeRepo.submitAuthorize on the IO dispatcher.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.auth.ThirdPartyAuthorizeRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

//提交第三方授权
class SubmitThirdPartyAuthorizeCase @Inject constructor(
    private val repo: ThirdPartyAuthorizeRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<SubmitThirdPartyAuthorizeCase.Params, Unit>() {

    /**
     * Any exception from the repo call propagates out of doWork.
     */
    override suspend fun doWork(params: Params) = withContext(dispatcherProvider.io()) {
        repo.submitAuthorize(params.appId)
    }

    data class Params(val appId: String)
}
