/*
 * Builds a lite-user auth request; Gson writes password through the EncryptSerializer adapter and
 * checkToken unchanged.
 */
package com.melrefen.airlines.model.liteuser

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zalnolia.hnairlib.secure.EncryptSerializer

/**
 * Both fields default to null.
 */
data class LiteUserAuthInfoRequest(
    @JsonAdapter(EncryptSerializer::class)
    @SerializedName("password") val password: String? = null,
    @SerializedName("checkToken") val checkToken: String? = null
)
