/*
 * Holds one priced row that pairs an itinerary with a single price point, its trip type, group
 * labels and optional tags.
 */
package com.melrefen.airlines.ui.flight.resultmile

import android.os.Parcelable
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.model.flight.PricePoint
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlightPriceItem(
    val type: Int = 4,
    val airItinerary: AirItinerary,
    val pricePoint: PricePoint,
    val tripType: String,
    val groupType: String,
    val groupName: String? = null,
    val isInternal: Boolean = false,
    @IgnoredOnParcel
    val flightTags: List<FlightTag> = emptyList()
) : Parcelable
