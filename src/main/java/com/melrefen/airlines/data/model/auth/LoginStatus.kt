/*
 * Models whether a session is anonymous or carries a login token.
 */
package com.melrefen.airlines.data.model.auth

sealed class LoginStatus {
    object Guest : LoginStatus()

    data class Logged(val token: String) : LoginStatus()
}
