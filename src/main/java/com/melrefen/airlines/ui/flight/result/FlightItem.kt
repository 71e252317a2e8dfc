/*
 * Parcelable list item that wraps one air itinerary with its trip type, an international flag and
 * a mutable status string.
 */
package com.melrefen.airlines.ui.flight.result

import android.os.Parcelable
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlightItem(
    var airItinerary: AirItinerary,
    val tripType: TripType,
    val isInternation: Boolean = false,
    var dataStatus: String = "data_status_done",
) : Parcelable {
    /**
     * Reads through the var on every call, so reassigning airItinerary changes the key returned.
     */
    fun shoppingKey(): String = airItinerary.shoppingKey
}
