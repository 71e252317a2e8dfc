/*
 * Describes one flight segment of an ancillary offer, read from JSON by Gson and parcelable.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A missing duration defaults to 0, and every other field defaults to null.
 */
@Parcelize
data class AncillaryFlightSegment(
    @SerializedName("id") val id: String? = null,
    @SerializedName("bookingClass:") val bookingClass: String? = null,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("stopCitys")val stopCitys: List<String>? = null
) : Parcelable
