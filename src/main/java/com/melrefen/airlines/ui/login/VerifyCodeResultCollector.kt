package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each verification code Result straight to the fragment, unfiltered.
 */
class VerifyCodeResultCollector(private val fragment: LoginFragment) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        fragment.onVerifyCodeReturn(value)
    }
}
