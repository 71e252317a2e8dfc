/*
 * One origin-destination pair of a flight search, with codes, names, a starting price and its
 * itineraries; every field is nullable and starts as null.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OriginDestination : Serializable {
    @SerializedName("destinationName")
    var dstName: String? = null

    @SerializedName("destination")
    var dstCode: String? = null

    @SerializedName("originName")
    var orgName: String? = null

    /**
     * Kept as text, so parse it before comparing prices.
     */
    @SerializedName("lowStartPrice")
    var lowestPrice: String? = null

    @SerializedName("origin")
    var orgCode: String? = null

    @SerializedName("airItineraries")
    var airItineraries: List<AirItinerarie>? = null
}
