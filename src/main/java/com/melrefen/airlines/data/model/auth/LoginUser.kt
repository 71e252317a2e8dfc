/*
 * Holds a user's codes, secret and token; whether the user counts as logged in depends only on the
 * token.
 */
package com.melrefen.airlines.data.model.auth

import com.melrefen.airlines.api.model.auth.UserLoginInfo
import java.io.Serializable

data class LoginUser(
    val userCode: String,
    val userId: String,
    val userType: String,
    val secret: String,
    val token: String,
    val loginType: String? = null,
    val apiUserLoginInfo: UserLoginInfo? = null,
) : Serializable {
    /**
     * A token made only of whitespace also counts as logged out.
     */
    val isLogin: Boolean get() = token.isNotBlank()

    companion object {
        // Every field is blank here, so isLogin is false.
        val Empty = LoginUser("", "", "", "", "")
    }
}
