/*
 * Describes another card by value, id and id type; only otherId may be null, the rest default to
 * empty.
 */
package com.melrefen.airlines.api.model.user

import com.google.gson.annotations.SerializedName

data class OtherCardResponse(
    @SerializedName("other")
    val other: String = "",
    @SerializedName("otherId")
    val otherId: String? = null,
    @SerializedName("otherIdType")
    val otherIdType: String = ""
)
