/*
 * Holds the price of one traveler type in a fare, with totals, base and original base fares and
 * their currencies, plus per-fare, per-tax and per-trip breakdowns. Gson fills it from JSON, and
 * amounts stay strings.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TravelerPrice : Serializable {
    @SerializedName("farePrices")
    var farePrices: List<FarePrice>? = null

    @SerializedName("totalFare")
    var totalFare: String? = null

    @SerializedName("totalFareCurrency")
    var totalFareCurrency: String? = null

    @SerializedName("baseFare")
    var baseFare: String? = null

    @SerializedName("baseFareCurrency")
    var baseFareCurrency: String? = null

    /**
     * Starts at 1 when the key is absent, but an explicit JSON null overwrites it with null.
     */
    @SerializedName("quantity")
    var quantity: Int? = 1

    @SerializedName("travelerType")
    var travelerType: String? = null

    @SerializedName("taxs")
    var taxs: List<Tax>? = null

    /**
     * The JSON key salePrice maps to a flag, not an amount.
     */
    @SerializedName("salePrice")
    var isSalePrice = false

    @SerializedName("originalBaseFare")
    var originalBaseFare: String? = null

    @SerializedName("originalBaseFareCurrency")
    var originalBaseFareCurrency: String? = null

    /**
     * The JSON key details maps to the per-trip base fares.
     */
    @SerializedName("details")
    var tripPrices: List<TripPrice>? = null

    @SerializedName("donatePax")
    var donatePax: Boolean? = null
}
