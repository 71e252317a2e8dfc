/*
 * Outcome of authorization: either success carrying its data, or cancel with none.
 */
package com.melrefen.airlines.ui.authorize

sealed class AuthAuthorizeResult {
    data class Success(val data: AuthAuthorizeSuccessData) : AuthAuthorizeResult()
    object Cancel : AuthAuthorizeResult()
}
