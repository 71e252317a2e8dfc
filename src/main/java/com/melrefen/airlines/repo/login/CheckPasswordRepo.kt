package com.melrefen.airlines.repo.login

import com.melrefen.airlines.api.model.auth.CheckPasswordParam
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class CheckPasswordRepo @Inject constructor(private val hnaApiService: HnaApiService) {

    /**
     * Sends the password wrapped by ApiRequestWrap.data and exposes the handled response as a Flow
     * of Result for collectors.
     */
    fun check(password: String): Flow<Result<ApiResponse<Any>>> {
        return handleResult(
            observable = hnaApiService.checkPassword(
                request = ApiRequestWrap.data(CheckPasswordParam(password))
            )
        ).asFlow()
    }
}
