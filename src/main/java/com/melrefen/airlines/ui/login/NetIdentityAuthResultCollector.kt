package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each identity-auth Result goes to the fragment unchanged, one per emission.
 */
class NetIdentityAuthResultCollector(private val fragment: LoginFragment) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        fragment.onNetIdentityAuthResultReturn(value)
    }
}
