/*
 * Gson request body carrying an account together with a risk-control token and a login token.
 */
package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * All three fields default to null.
 */
data class CreateLiteUserRequest(
    /** 账号 */
    @SerializedName("account")
    val account: String? = null,
    /** 风控token */
    @SerializedName("riskToken")
    val riskToken: String? = null,
    /** 登录token */
    @SerializedName("authLoginToken")
    val authLoginToken: String? = null,
)
