/*
 * Fetches third-party authorization details for an app id from the repository on the computation
 * dispatcher.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.ThirdPartyAuthorizeDetail
import com.melrefen.airlines.data.repo.auth.ThirdPartyAuthorizeRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 获取三方授权信息
 */
class GetThirdPartyAuthorizeInfoCase @Inject constructor(
    private val repo: ThirdPartyAuthorizeRepo,
    private val dispatchers: CoroutinesDispatcherProvider,
) : ResultUseCase<GetThirdPartyAuthorizeInfoCase.Params, ThirdPartyAuthorizeDetail>() {
    /**
     * Holds only the app id, which is passed unchanged to the repository.
     */
    data class Params(
        val appId: String,
    )

    /**
     * No exception is caught here; any failure from fetchAuthorizeInfo propagates out of doWork.
     */
    override suspend fun doWork(params: Params): ThirdPartyAuthorizeDetail =
        withContext(dispatchers.computation()) {
            repo.fetchAuthorizeInfo(params.appId)
        }
}
