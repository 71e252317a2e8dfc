/*
 * Passes each captcha request result from the view model to the fragment's onVerifyCodeReturn,
 * which decides how success or failure is shown.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class VerifyCodeResultCollector(private val fragment: LoginFragment) : FlowCollector<Result<ApiResponse<GetCaptchaInfo>>> {
    override suspend fun emit(value: Result<ApiResponse<GetCaptchaInfo>>) {
        fragment.onVerifyCodeReturn(value)
    }
}
