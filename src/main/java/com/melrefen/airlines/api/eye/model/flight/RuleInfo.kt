/*
 * One rule entry in the ruleInfoList of an OtaTicketRule; every value except expire is a nullable
 * string.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RuleInfo : Serializable {
    @SerializedName("description")
    var description: String? = null

    /**
     * Non-null, and false unless the JSON sets it.
     */
    @SerializedName("expire")
    var expire = false

    @SerializedName("passengerType")
    var passengerType: String? = null

    /**
     * Text, like rate and timeThreshold, so parse it before doing any arithmetic.
     */
    @SerializedName("amount")
    var amount: String? = null

    @SerializedName("ruleType")
    var ruleType: String? = null

    @SerializedName("segmentId")
    var segmentId: String? = null

    @SerializedName("rate")
    var rate: String? = null

    @SerializedName("timeThreshold")
    var timeThreshold: String? = null
}
