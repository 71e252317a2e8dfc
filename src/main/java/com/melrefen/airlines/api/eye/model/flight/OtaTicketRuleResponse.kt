/*
 * Wraps the guestRuleInfos array of OtaTicketRule entries, and defaults to an empty list.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

data class OtaTicketRuleResponse(
    @SerializedName("guestRuleInfos")
    val rules: List<OtaTicketRule> = emptyList()
)
