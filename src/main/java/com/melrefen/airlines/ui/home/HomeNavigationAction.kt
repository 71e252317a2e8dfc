/*
 * Sealed set of four actions: LoginErrorType carries a throwable, the other three are singleton
 * objects.
 */
package com.melrefen.airlines.ui.home

sealed class HomeNavigationAction {
    class LoginErrorType(val throwable: Throwable) : HomeNavigationAction()

    object OpenCheckPasswordDialog: HomeNavigationAction()

    object Loading : HomeNavigationAction()

    object HideLoading : HomeNavigationAction()
}
