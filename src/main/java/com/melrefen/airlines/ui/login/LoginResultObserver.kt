/*
 * Collects the view model's login flow into a collector tied to the fragment.
 */
package com.melrefen.airlines.ui.login

class LoginResultObserver(private val fragment: LoginFragment) {
    suspend fun observe() {
        fragment.loginViewModel.loginFlow.collect(LoginResultCollector(fragment))
    }
}
