package com.melrefen.airlines.data.model.auth

/**
 * The signed-in user's credentials as stored locally: the session token, the secret that signs
 * requests, and the user's ids. A blank token means nobody is signed in.
 */
data class AuthState(
    val token: String,
    val secret: String = "",
    val userCode: String = "",
    val userId: String = "",
) {
    /** The salt that signs this user's requests: the user's secret. */
    val salt: String
        get() = secret

    fun isValid(): Boolean = token.isNotBlank()

    fun isLoggedIn(): Boolean = isValid()
}
