/*
 * Models whether a session holds a token (Logged) or has none (Guest).
 */
package com.melrefen.airlines.repo.login.model

sealed class LoginStatus {
    data class Logged(val token: String) : LoginStatus()

    object Guest : LoginStatus()
}
