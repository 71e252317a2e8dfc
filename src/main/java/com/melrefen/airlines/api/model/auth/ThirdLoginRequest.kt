package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * Body of the third-party (WeChat code) login, `/appum/common/auth/wechatCodeLogin`: the platform
 * name, the authorization code the platform returned and the state sent with the authorization.
 */
data class ThirdLoginRequest(
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("state")
    var state: String? = null,
)
