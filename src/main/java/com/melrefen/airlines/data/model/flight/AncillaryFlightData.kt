/*
 * Ancillary offer data that Gson fills from JSON and that Android can pass between components as a
 * Parcelable.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.flight.Benefit
import kotlinx.parcelize.Parcelize

/**
 * Both lists default to null, so callers must handle null as well as empty.
 */
@Parcelize
data class AncillaryFlightData(
    @SerializedName("benefits") val benefits: List<Benefit>? = null,
    @SerializedName("flightSegments") val flightSegments: List<AncillaryFlightSegment>? = null
) : Parcelable
