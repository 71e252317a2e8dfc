/*
 * Fetches and submits third-party app authorization for an app id. Both methods wrap the id in
 * ThirdPartyAuthorizeRequest and run the call inside withRetry with the same checks in order: HTTP
 * status, then a non-null body, then the body's own success flag. Only the fetched data is mapped,
 * through ThirdPartyAuthorizeInfoMapper.
 */
package com.melrefen.airlines.data.repo.auth

import com.melrefen.airlines.api.model.auth.ThirdPartyAuthorizeRequest
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.data.mappers.ThirdPartyAuthorizeInfoMapper
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

/**
 * 第三方应用授权 Repo
 */
class ThirdPartyAuthorizeRepo @Inject constructor(
    private val api: HnaApiServiceV2,
    private val mapper: ThirdPartyAuthorizeInfoMapper,
) {

    /**
     * The mapper runs after withRetry returns, so it sees only the final data, and a failure while
     * mapping happens outside the block passed to withRetry.
     */
    suspend fun fetchAuthorizeInfo(appId: String) = withRetry {
        api.fetchThirdPartyAuthorizeInfo(ThirdPartyAuthorizeRequest(appId)).let { response ->
            if (!response.isSuccessful)
                throw HttpException(response)
            val resp = response.body()
                ?: throw HttpException(response)
            if (!resp.isSuccess)
                throw ApiThrowable(resp)
            resp.data
        }
    }.let { info -> mapper.toDetail(info) }

    /**
     * Returns nothing because the checked response is thrown away, so a normal return only means
     * that no check threw.
     */
    suspend fun submitAuthorize(appId: String) {
        withRetry {
            api.submitThirdPartyAuthorize(ThirdPartyAuthorizeRequest(appId)).let { response ->
                if (!response.isSuccessful)
                    throw HttpException(response)
                val resp = response.body()
                    ?: throw HttpException(response)
                if (!resp.isSuccess)
                    throw ApiThrowable(resp)
                resp
            }
        }
    }
}
