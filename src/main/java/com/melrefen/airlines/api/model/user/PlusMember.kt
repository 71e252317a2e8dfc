/*
 * Describes one plus-membership of a member: its tier and tier code, its status and status name,
 * and start and end dates, each an optional string under the same-named JSON key.
 */
package com.melrefen.airlines.api.model.user

import com.google.gson.annotations.SerializedName

data class PlusMember(
    @SerializedName("plusMemberTier")
    val plusMemberTier: String? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("plusMemberTierCode")
    val plusMemberTierCode: String? = null,
    @SerializedName("plusMemberStatus")
    val plusMemberStatus: String? = null,
    @SerializedName("plusMemberStatusName")
    val plusMemberStatusName: String? = null
)
