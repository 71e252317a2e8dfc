/*
 * Describes one companion: id, ticket, name and type strings, nullable verify and myself flags,
 * and an infants list typed Any, so Gson yields generic maps, lists, strings or numbers there
 * instead of a model class.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class FlightAlongPsrInfo(
    @SerializedName("idNo")
    var idNo: String? = null,
    @SerializedName("idType")
    var idType: String? = null,
    @SerializedName("verify")
    var verify: Boolean? = null,
    @SerializedName("idCode")
    var idCode: String? = null,
    @SerializedName("ticketNo")
    var ticketNo: String? = null,
    @SerializedName("passengerName")
    var passengerName: String? = null,
    @SerializedName("myself")
    var myself: Boolean? = null,
    @SerializedName("passengerType")
    var passengerType: String? = null,
    @SerializedName("infants")
    var infants: List<Any>? = null
)
