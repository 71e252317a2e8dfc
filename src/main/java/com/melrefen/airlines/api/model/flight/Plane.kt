/*
 * Flight and aircraft details for one flight, read by Gson, with several properties bound to
 * differently named JSON keys.
 */
package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

/**
 * Gson maps codeShare to isCodeShare, optFltNo to operatingFltNo and opCarrierWCM to opCarrierWcm.
 */
class Plane(
    val fltNo: String,
    val airline: String,
    val airlineName: String?,
    val services: String?,
    val hasMeal: Boolean = false,
    val planeStyle: String,
    val wideBody: Int = 0,
    @SerializedName("codeShare")
    val isCodeShare: Boolean = false,
    @SerializedName("optFltNo")
    val operatingFltNo: String? = null,
    val operatingAirline: String? = null,
    val operatingAirlineName: String? = null,
    val isWideAirPort: Boolean = false,
    val tip: String?,
    val opCarrierLogo: String? = null,
    @SerializedName("opCarrierWCM")
    val opCarrierWcm: String? = null
)
