/*
 * Passes each WeChat auth state result from the view model to the fragment's onWeChatResultReturn
 * without reading or changing it.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.api.model.auth.GetStateInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class WeChatResultCollector(private val fragment: LoginFragment) : FlowCollector<Result<ApiResponse<GetStateInfo>>> {
    override suspend fun emit(value: Result<ApiResponse<GetStateInfo>>) {
        fragment.onWeChatResultReturn(value)
    }
}
