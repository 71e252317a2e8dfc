/*
 * Holds a third-party app's description read by Gson; any field absent from the JSON stays null.
 */
package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * needAuth is kept as a string, not a boolean.
 */
data class ThirdPartyAuthorizeInfo(
    @SerializedName("appId")
    val appId: String?=null,
    @SerializedName("appName")
    val appName: String?=null,
    @SerializedName("needAuth")
    val needAuth: String?=null,
    @SerializedName("authService")
    val authService: List<String>?=null,
    @SerializedName("authContent")
    val authContent: List<String>?=null,
)
