/*
 * Copies the token, secret, user code and user id into an AuthState, leaving out the other fields.
 */
package com.melrefen.airlines.data.model.auth

internal fun LoginUser.toAuthState(): AuthState {
    return AuthState(
        token = this.token,
        secret = this.secret,
        userCode = this.userCode,
        userId = this.userId
    )
}
