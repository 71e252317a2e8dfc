/*
 * Identifies a flight product by route, date, flight, cabin and fare basis; only origin and
 * productTypeCode must be given.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

/**
 * Both type fields default to the string "1", so ProductCode("X", "Y") has originType and
 * destinationType "1" and every other field null; supplier is the only field that can change
 * later.
 */
data class ProductCode(
    @SerializedName("origin")
    val origin: String,
    @SerializedName("productTypeCode")
    val productTypeCode: String,
    @SerializedName("originType")
    val originType: String = "1",
    @SerializedName("airline")
    val airline: String? = null,
    @SerializedName("departureDate")
    val departureDate: String? = null,
    @SerializedName("destination")
    val destination: String? = null,
    @SerializedName("destinationType")
    val destinationType: String = "1",
    @SerializedName("flightNo")
    val flightNo: String? = null,
    @SerializedName("cabinCode")
    val cabinCode: String? = null,
    @SerializedName("basisFareCode")
    val basisFareCode: String? = null,
    @SerializedName("supplier")
    var supplier: String? = null
)
