/*
 * A parcelable price entry that links a price point to its parent itinerary, with an optional
 * reserve and CMS content. type, reserve and isExpand are vars and can change after construction.
 * Parcelize writes only primary-constructor properties, so state held in PriceItemBase is not
 * restored.
 */
package com.melrefen.airlines.ui.flight.result

import android.os.Parcelable

import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlightPriceSubItem(
    var type: Int = 1,
    var parentFlight: AirItinerary,
    var pricePoint: PricePoint,
    var reserve: Reserve? = null,
    var isExpand: Boolean = false,
    val brandBackground: CmsInfo? = null,
    val plusAd: CmsInfo? = null,
    // Not written to the parcel; restored as the default empty list
    @IgnoredOnParcel
    val flightTags: List<String> = emptyList(),
) : PriceItemBase(), Parcelable
