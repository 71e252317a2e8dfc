/*
 * Gson request body pairing an SMS code and phone number with a login token.
 */
package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null.
 */
data class BindAccountRequest(
    /** 短信验证码 */
    @SerializedName("code")
    val code: String? = null,
    /** 手机号 */
    @SerializedName("phone")
    val phone: String? = null,
    /** 登录token */
    @SerializedName("authLoginToken")
    val authLoginToken: String? = null
)
