/*
 * Carries a request to redeem points for cash, with Gson writing each property under the JSON key
 * shown.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zalnolia.hnairlib.secure.EncryptSerializer

/**
 * Only password is handled by EncryptSerializer instead of Gson's default string handling.
 */
data class BookPointToCash(
    @SerializedName("pointCode")
    val point: String,
    @SerializedName("amount")
    val cash: String,
    @SerializedName("verification")
    val smscode: String,
    @SerializedName("password")
    @JsonAdapter(EncryptSerializer::class)
    val password: String
)
