/*
 * Collects the view model's elder-mode config flow and suspends the caller while collection runs.
 */
package com.melrefen.airlines.ui.login

class ElderModeConfigObserver(private val fragment: LoginFragment) {
    suspend fun observe() {
        fragment.loginViewModel.elderModeConfig.collect(ElderModeConfigCollector(fragment))
    }
}
