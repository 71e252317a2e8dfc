/*
 * Maps the JSON keys secret, token and user of a login reply into a typed object through Gson.
 */
package com.melrefen.airlines.repo.login.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("secret") val secret: String,
    @SerializedName("token") val token: String,
    @SerializedName("user") val user: LoginUserResponse
)
