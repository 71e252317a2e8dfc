/*
 * A sealed set of one-off UI actions: three singleton signals, plus LoginErrorType, which carries
 * the Throwable.
 */
package com.melrefen.airlines.ui.user

sealed class UserNavigationAction {

    object Loading : UserNavigationAction()

    object HideLoading : UserNavigationAction()

    class LoginErrorType(val error: Throwable) : UserNavigationAction()

    object OpenCheckPasswordDialog : UserNavigationAction()
}
