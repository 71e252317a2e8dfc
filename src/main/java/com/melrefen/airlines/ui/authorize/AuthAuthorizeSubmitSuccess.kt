/*
 * Pairs successful authorization data with an optional toast message that defaults to null.
 */
package com.melrefen.airlines.ui.authorize

data class AuthAuthorizeSubmitSuccess(
    val data: AuthAuthorizeSuccessData,
    val toastMessage: String? = null
)
