/*
 * Gson request body carrying an SMS code and phone number, together with an integer verification
 * scene and two tokens.
 */
package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * All five fields default to null.
 */
data class BindMobileRequest(
    /** 短信验证码 */
    @SerializedName("code")
    val code: String? = null,
    /** 手机号  */
    @SerializedName("phone")
    val phone: String? = null,
    /** 短信验证场景  */
    @SerializedName("event")
    val event: Int? = null,
    /** 验证码校验token  */
    @SerializedName("codeToken")
    val codeToken: String? = null,
    /** 登录token  */
    @SerializedName("authLoginToken")
    val authLoginToken: String? = null,
)
