/*
 * Models an ancillary-offer response as Gson-mapped, Java-serializable data. The top level holds
 * only a nullable list of origin-destination entries that reuses the flight request's type. The
 * nested Meal and Luggage classes describe single offer items, each with an ID, code, name,
 * description and BigDecimal sale amount.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class GetAncillaryResult(
    @SerializedName("originDestinations") var originDestinations: List<GoFlightRequest.OrgDst>? = null,
) : Serializable {
    /**
     * Every property defaults to null, so Kotlin also generates a no-argument constructor, and any
     * JSON key that is absent stays null.
     */
    data class Meal(
        @SerializedName("offerItemID") var offerItemID: String? = null,
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("des") var des: String? = null,
        @SerializedName("picUrls") var picUrls: List<String>? = null,
        @SerializedName("thumbUrls") var thumbUrls: List<String>? = null,
        @SerializedName("saleAmount") var saleAmount: BigDecimal? = null,
    ) : Serializable

    /**
     * Unlike Meal, Luggage has no picture lists but adds an originalAmount beside saleAmount and a
     * nullable tagAmountFlag.
     */
    data class Luggage(
        @SerializedName("offerItemID") var offerItemID: String? = null,
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("des") var des: String? = null,
        @SerializedName("saleAmount") var saleAmount: BigDecimal? = null,
        @SerializedName("originalAmount") var originalAmount: BigDecimal? = null,
        @SerializedName("tagAmountFlag") var tagAmountFlag: Boolean? = null,
    ) : Serializable
}
