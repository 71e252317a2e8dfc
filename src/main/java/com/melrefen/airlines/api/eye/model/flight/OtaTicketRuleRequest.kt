/*
 * Request body asking for the ticket rules of several price keys from one price source.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

data class OtaTicketRuleRequest(
    @SerializedName("priceKeys")
    val priceKeys: List<String>,
    @SerializedName("priceSource")
    val priceSource: String
)
