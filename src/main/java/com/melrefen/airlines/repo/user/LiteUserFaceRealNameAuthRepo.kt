/*
 * Runs the face real-name authentication call inside withRetry and turns every non-success outcome
 * into an exception. Callers get the response data directly, or catch HttpException for HTTP-level
 * failures and ApiThrowable for business failures.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoRequest
import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoResponse
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class LiteUserFaceRealNameAuthRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {

    /**
     * 成功返回认证信息，失败（通过状态码和业务码）走异常分支
     */
    suspend fun liteUserFaceRealNameAuth(password: String?, checkToken: String? = null): LiteUserAuthInfoResponse {
        return withRetry {
            val response = hnaApiService.liteUserFaceRealNameAuth(
                LiteUserAuthInfoRequest(password, checkToken)
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.isSuccess) {
                        // A successful business response that has no data still counts as a
                        // failure and is thrown as ApiThrowable with an empty message.
                        body.data ?: throw ApiThrowable(body, "", null)
                    } else {
                        throw ApiThrowable(body)
                    }
                } else {
                    // A 2xx response without a body is reported as an HTTP error.
                    throw HttpException(response)
                }
            } else {
                throw HttpException(response)
            }
        }
    }


}
