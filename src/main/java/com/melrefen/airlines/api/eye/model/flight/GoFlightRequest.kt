/*
 * Describes a flight request as Gson-mapped values: a passenger string plus one OrgDst per
 * origin–destination leg, with optional filters on the request and on each leg. Several property
 * names differ from their JSON keys, so the SerializedName values, not the Kotlin names, set the
 * wire format.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only passenger and orgDstList have no default; the other four properties default to null.
 */
data class GoFlightRequest(
    @SerializedName("passenger") val passenger: String,
    @SerializedName("originDestinations") val orgDstList: List<OrgDst>,
    @SerializedName("airItinerId") val filterFlightId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("scenario") val scenario: String? = null,
    @SerializedName("specialZone") val specialZone: String? = null
) {
    /**
     * Only departure date, origin and destination lack defaults; JvmOverloads gives Java callers
     * overloads that drop trailing defaulted parameters.
     */
    data class OrgDst @JvmOverloads constructor(
        @SerializedName("departureDate") val orgDate: String,
        @SerializedName("origin") val orgCode: String,
        @SerializedName("originType") val orgType: String? = null,
        @SerializedName("destination") val dstCode: String,
        @SerializedName("destinationType") val dstType: String? = null,
        @SerializedName("airline") val airline: String? = null,
        @SerializedName("owner") val owner: String? = null,
        @SerializedName("flightNo") val flightNo: String? = null,
        @SerializedName("cabinCode") val cabinCode: String? = null,
        @SerializedName("basisFareCode") val basisFareCode: String? = null,
        @SerializedName("oldOrigin") val oldOrigin: String? = null,
        @SerializedName("originName") val originName: String? = null,
        @SerializedName("destinationName") val destinationName: String? = null,
        @SerializedName("oldDestination") val oldDestination: String? = null,
        @SerializedName("departureDates") val departureDates: List<String>? = null,
        @SerializedName("airItineraries") val airItineraries: List<AirItinerarie>? = null
    ) : Serializable

}
