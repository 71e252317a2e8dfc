/*
 * Passes each network-identity auth result, with its API response wrapper, unchanged to the
 * fragment's onNetIdentityAuthResultReturn, which handles both success and failure.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.api.model.auth.NetIdentityAuthInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class NetIdentityAuthResultCollector(private val fragment: LoginFragment) : FlowCollector<Result<ApiResponse<NetIdentityAuthInfo>>> {
    override suspend fun emit(value: Result<ApiResponse<NetIdentityAuthInfo>>) {
        fragment.onNetIdentityAuthResultReturn(value)
    }
}
