/*
 * Serializes an app id and an operation type for Gson.
 */
package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * opType has no annotation, so its property name is its JSON key; it defaults to "1".
 */
data class ThirdPartyAuthorizeRequest(
    @SerializedName("appId")
    val appId: String,
    val opType:String = "1",
)
