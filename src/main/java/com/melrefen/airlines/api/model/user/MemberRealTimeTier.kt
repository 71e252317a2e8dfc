/*
 * Holds a member's current tier name with its start and end dates, all as nullable strings.
 */
package com.melrefen.airlines.api.model.user

import com.google.gson.annotations.SerializedName

data class MemberRealTimeTier(
    @SerializedName("tierName")
    val tierName: String? = null,
    @SerializedName("tierStartDate")
    val tierStartDate: String? = null,
    @SerializedName("tierEndDate")
    val tierEndDate: String? = null
)
