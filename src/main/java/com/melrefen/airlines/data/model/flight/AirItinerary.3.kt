/*
 * Carries one flight itinerary as an immutable, parcelable value: route, times, carrier, passenger
 * counts, currency and price lists per passenger type. Its one method swaps in new adult, child
 * and infant price lists while leaving every other property as it was.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmOverloads

@Parcelize
data class AirItinerary @JvmOverloads constructor(
    val id: String,
    val tripType: TripType,
    val version: Int,
    val source: ApiSource,
    val origin: String,
    val destination: String,
    val departureTime: String,
    val arrivalTime: String,
    val airlineCode: String?,
    val flightNumber: String?,
    val cabinClass: String?,
    val isDirect: Boolean,
    val isRefundable: Boolean,
    val remark: String?,
    val flightNodes: List<FlightNode>,
    val tags: List<String>?,
    val fareBasis: String?,
    val fareRuleId: String?,
    val currency: String,
    val adultCount: Int,
    val childCount: Int,
    val infantCount: Int,
    val adultPrices: List<PricePoint>?,
    val childPrices: List<PricePoint>?,
    val infantPrices: List<PricePoint>?,
    val extra12: String?,
    val extra13: String?,
    val extra14: String?,
    val extra15: String?,
    val extra16: String?,
    // Every parameter from here on has a default, so @JvmOverloads emits the shorter constructors
    val extra17: String? = null,
    val extra18: String? = null,
    val extra19: String? = null,
    val extra20: String? = null,
    val extra21: String? = null,
    val extra22: String? = null,
    val extra23: String? = null,
    val extra24: String? = null,
    val extra25: String? = null,
    val extra26: String? = null,
    val extra27: String? = null,
    val extra28: String? = null,
    val extraFlag1: Boolean = false,
    val extra29: String? = null,
    val extraFlag2: Boolean = false,
    val extra30: String? = null,
    val extra31: String? = null,
    val extra32: String? = null,
    val extra33: String? = null,
    val extra34: String? = null,
    val extra35: String? = null,
    val extra36: String? = null,
    val extra37: String? = null,
    val extraCount: Int = 0,
    val extra38: String? = null,
    val extra39: String? = null,
    val extra40: String? = null,
    val extra41: String? = null,
    val extra42: String? = null,
    val extra43: String? = null,
    val extra44: String? = null,
    val extra45: String? = null,
    val extra46: String? = null,
    val extraFlag3: Boolean = false,
    val extraFlag4: Boolean = false,
    val extra47: String? = null,
    val extra48: String? = null,
    val extra49: String? = null
) : Parcelable {

    // Builds a new itinerary and leaves this one unchanged. Each argument replaces its list
    // outright, so a null argument clears that list and does not keep the old one. For example,
    // passing an adult list, null and null keeps only adult prices and sets childPrices and
    // infantPrices to null.
    fun copyPriceItems(
        adultFarePriceItems: List<PricePoint>?,
        childFarePriceItems: List<PricePoint>?,
        infantFarePriceItems: List<PricePoint>?
    ): AirItinerary {
        // copy carries over every other property as the same reference, so flightNodes and tags
        // are shared with the original, not duplicated.
        return copy(
            adultPrices = adultFarePriceItems,
            childPrices = childFarePriceItems,
            infantPrices = infantFarePriceItems
        )
    }

}
