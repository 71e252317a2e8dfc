/*
 * Models a delivery address for receipts, serialized by Gson with name sent as addressee.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * Only postCode is nullable; the other three are declared non-null.
 */
data class BookReceiptAddress(
    @SerializedName("addressee")
    val name: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("postCode")
    val postCode: String?,
    @SerializedName("address")
    val address: String
)
