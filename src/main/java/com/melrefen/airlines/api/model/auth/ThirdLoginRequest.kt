package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * Body of the third-party (WeChat code) login, `/appum/common/auth/wechatCodeLogin`: the kind of
 * third party, the authorization code it returned and the organisation name sent with it.
 */
data class ThirdLoginRequest(
    @SerializedName("thirdType")
    var thirdType: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("orgName")
    var orgName: String? = null,
)
