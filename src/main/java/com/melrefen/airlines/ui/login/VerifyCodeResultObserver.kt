/*
 * Collects the view model's verifyFlow into a collector tied to the fragment and suspends the
 * caller meanwhile.
 */
package com.melrefen.airlines.ui.login

class VerifyCodeResultObserver(private var fragment: LoginFragment) {
    suspend fun observe() {
        fragment.loginViewModel.verifyFlow.collect(VerifyCodeResultCollector(fragment))
    }
}
