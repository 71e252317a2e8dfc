package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every login Result to the fragment, in emission order.
 */
class LoginResultCollector(private val fragment: LoginFragment) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        fragment.onLoginResultReturn(value)
    }
}
