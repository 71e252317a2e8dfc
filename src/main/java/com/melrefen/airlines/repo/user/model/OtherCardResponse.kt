/*
 * Gson model of one entry in a user's list of other cards. Other and otherIdType default to empty
 * strings, and otherId defaults to null.
 */
package com.melrefen.airlines.repo.user.model

import com.google.gson.annotations.SerializedName

data class OtherCardResponse(
    @SerializedName("other")
    val other: String = "",
    @SerializedName("otherId")
    val otherId: String? = null,
    @SerializedName("otherIdType")
    val otherIdType: String = ""
)
