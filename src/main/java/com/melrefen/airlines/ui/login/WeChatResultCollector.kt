package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each WeChat Result to the fragment without filtering or mapping.
 */
class WeChatResultCollector(private val fragment: LoginFragment) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        fragment.onWeChatResultReturn(value)
    }
}
