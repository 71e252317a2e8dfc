/*
 * Receives the lite-user auth result from JSON: a pass flag, tip title and content, and login
 * info.
 */
package com.melrefen.airlines.model.liteuser

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.auth.UserLoginInfo

/**
 * All fields are mutable and default to null.
 */
data class LiteUserAuthInfoResponse(
    @SerializedName("passFlag") var passFlag: Boolean? = null,
    @SerializedName("tipTitle") var tipTitle: String? = null,
    @SerializedName("tipContent") var tipContent: String? = null,
    @SerializedName("loginInfo") var loginInfo: UserLoginInfo? = null
)
