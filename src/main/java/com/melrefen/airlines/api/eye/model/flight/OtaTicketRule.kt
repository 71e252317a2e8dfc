/*
 * Holds the rule set for one price key; both of its lists stay null when the JSON leaves them out.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

class OtaTicketRule {
    @SerializedName("requestData")
    var priceKey: String? = null

    @SerializedName("ruleInfoList")
    val ruleInfoList: List<RuleInfo>? = null

    @SerializedName("benefitList")
    val benefitList: List<Benefit>? = null

}
