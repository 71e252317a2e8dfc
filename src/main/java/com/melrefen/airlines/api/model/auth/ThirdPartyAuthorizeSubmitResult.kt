/*
 * Reads a submit outcome through Gson: two separate boolean flags plus an error message and code.
 */
package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a flag missing from the JSON reads as null rather than false.
 */
data class ThirdPartyAuthorizeSubmitResult(
    @SerializedName("success")
    val success: Boolean?=null,
    @SerializedName("errorMessage")
    val errorMessage: String?=null,
    @SerializedName("errorCode")
    val errorCode: String?=null,
    @SerializedName("ok")
    val ok: Boolean?=null,
)
