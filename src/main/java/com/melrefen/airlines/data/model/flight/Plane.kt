/*
 * Carries one flight's plane and carrier details, read from JSON through Gson and passed between
 * Android components as a Parcelable, with the wide-body flag kept as a private integer.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Plane(
    val fltNo: String,
    val airline: String,
    val airlineName: String?,
    val hasMeal: Boolean = false,
    val services: String?,
    val planeStyle: String,
    private val wideBody: Int = 0,
    @SerializedName("codeShare")
    val isCodeShare: Boolean = false,
    @SerializedName("optFltNo")
    val operatingFltNo: String? = null,
    val operatingAirline: String? = null,
    val operatingAirlineName: String? = null,
    val virtualFlightNo: String? = null,
    val virtualAirline: String? = null,
    val virtualAirlineName: String? = null,
    val isWideAirPort: Boolean = false,
    val tip: String?,
    val opCarrierLogo: String? = null,
    val opCarrierWcm: String? = null
) : Parcelable {
    /**
     * Only 1 counts as wide body, so the default 0 or any other number gives false.
     */
    fun isWideBody(): Boolean = wideBody == 1
}
