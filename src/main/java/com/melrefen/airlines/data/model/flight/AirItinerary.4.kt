/*
 * Holds one flight itinerary as an immutable value: its route, dates, passenger counts with
 * matching price lists per passenger type, and optional reservation and check-in details, so it
 * can be passed between Android components as a Parcelable.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirItinerary @JvmOverloads constructor(
    val id: String,
    val type: TripType,
    val count: Int,
    val source: ApiSource,
    val origin: String,
    val destination: String,
    val departureDate: String,
    val arrivalDate: String,
    val departureTime: String? = null,
    val arrivalTime: String? = null,
    val duration: String? = null,
    val direct: Boolean = false,
    val refundable: Boolean = false,
    val fareBasis: String? = null,
    val nodes: List<FlightNode>,
    val tags: List<String>? = null,
    val brand: String? = null,
    val cabin: String? = null,
    val currency: String,
    val adultCount: Int = 0,
    val childCount: Int = 0,
    val infantCount: Int = 0,
    val adultPrices: List<PricePoint>? = null,
    val childPrices: List<PricePoint>? = null,
    val infantPrices: List<PricePoint>? = null,
    val extraText1: String? = null,
    val extraText2: String? = null,
    val extraText3: String? = null,
    val extraText4: String? = null,
    val extraText5: String? = null,
    val extraText6: String? = null,
    val extraText7: String? = null,
    val extraText8: String? = null,
    val extraText9: String? = null,
    val extraText10: String? = null,
    val extraText11: String? = null,
    val extraText12: String? = null,
    val extraText13: String? = null,
    val extraText14: String? = null,
    val extraText15: String? = null,
    val extraText16: String? = null,
    val extraText17: String? = null,
    val flagExtra: Boolean = false,
    val extraText18: String? = null,
    val flagExtra2: Boolean = false,
    val extraText19: String? = null,
    val extraText20: String? = null,
    val extraText21: String? = null,
    val reserve: Reserve? = null,
    val reserve2: Reserve? = null,
    val reserve3: Reserve? = null,
    val checkinInfo: CheckinInfo? = null,
    val cabinClass: CabinClass? = null,
    val rank: Int = 0,
    val flag: Boolean? = null,
    val extraText22: String? = null
) : Parcelable
