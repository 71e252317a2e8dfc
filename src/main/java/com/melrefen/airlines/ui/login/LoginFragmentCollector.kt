package com.melrefen.airlines.ui.login

/*
    Collects the login state flow of the view model of [LoginFragment]
 */
internal class LoginFragmentCollector(private val fragment: LoginFragment) {

    /**
     * Suspends until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun collectLogin() {
        fragment.loginViewModel.loginStateFlow().collect(LoginStateCollector(fragment))
    }

}
