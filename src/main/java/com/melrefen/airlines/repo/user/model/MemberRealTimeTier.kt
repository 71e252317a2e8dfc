/*
 * Gson model of a member's current tier name and its start and end dates, each an optional string
 * that defaults to null.
 */
package com.melrefen.airlines.repo.user.model

import com.google.gson.annotations.SerializedName

data class MemberRealTimeTier(
    @SerializedName("tierName")
    val tierName: String? = null,
    @SerializedName("tierStartDate")
    val tierStartDate: String? = null,
    @SerializedName("tierEndDate")
    val tierEndDate: String? = null
)
