/*
 * Holds one fare's pricing as Gson decodes it from JSON; amounts stay strings, and any field whose
 * key is missing stays null.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FarePrice : Serializable {
    @SerializedName("baseFare")
    var baseFare: String? = null

    @SerializedName("basisFareCode")
    var basisFareCode: String? = null

    @SerializedName("cabinClass")
    var cabinClass: String? = null

    @SerializedName("fullYFare")
    var fullYFare: String? = null

    @SerializedName("ruleInfos")
    var ruleInfos: List<RuleInfo>? = null

    @SerializedName("segmentId")
    var segmentId: String? = null

    /**
     * The JSON key inventoryQuantity lands in stock, so a missing key gives null rather than zero.
     */
    @SerializedName("inventoryQuantity")
    var stock: Int? = null

    @SerializedName("inventoryStatus")
    var stockStatus: String? = null

    @SerializedName("totalFare")
    var totalFare: String? = null
}
