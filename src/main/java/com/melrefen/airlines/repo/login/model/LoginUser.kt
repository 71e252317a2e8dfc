/*
 * Non-null identity and credentials built by the toLoginUser converters.
 */
package com.melrefen.airlines.repo.login.model

data class LoginUser(
    val userCode: String,
    val userId: String,
    val userType: String,
    val secret: String,
    val token: String
)
