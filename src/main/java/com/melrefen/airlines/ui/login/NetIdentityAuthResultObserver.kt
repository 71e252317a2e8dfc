/*
 * Collects the view model's neteaseAuth flow into a collector tied to the fragment and suspends
 * meanwhile.
 */
package com.melrefen.airlines.ui.login

class NetIdentityAuthResultObserver(private val fragment: LoginFragment) {
    suspend fun observe() {
        fragment.loginViewModel.neteaseAuth.collect(NetIdentityAuthResultCollector(fragment))
    }
}
