/*
 * Holds one rule for a rule type and passenger type; amount, rate and timeThreshold are nullable
 * strings that need parsing before any calculation.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

class RuleInfo(
        @SerializedName("ruleType") val ruleType: String?,
        @SerializedName("passengerType") val passengerType: String?,
        @SerializedName("amount") val amount: String?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("rate") val rate: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("timeThreshold") val timeThreshold: String?
)
