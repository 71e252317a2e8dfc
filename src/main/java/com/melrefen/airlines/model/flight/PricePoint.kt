package com.melrefen.airlines.model.flight

import android.os.Parcelable
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.RightTable
import kotlinx.parcelize.Parcelize

/**
 * One mile (points) price of an itinerary, inside its price group (groupType, groupName). Point
 * amounts are strings as the server sends them: price is the adult points, childPrice the child
 * points, originalPrice the figure before the cabin discount; cabins the comma-joined cabin codes.
 */
@Parcelize
data class PricePoint(
    val pricePointKey: String = "",
    val groupType: String = "",
    val groupName: String? = null,
    val cabinShowText: String? = null,
    val price: String? = null,
    val childPrice: String? = null,
    val originalPrice: String? = null,
    val discount: String? = null,
    val cabins: String? = null,
    val seatNumber: String? = null,
    val fareFamilyName: String? = null,
    val promotionCodes: String? = null,
    val flightSegs: List<FlightSeg> = emptyList(),
    val cabinInfos: List<CabinInfos> = emptyList(),
    val rightTable: List<RightTable>? = null,
    /** Always true for the points prices MileFlightResultApiModelToFlightResult builds. */
    val isMilePointPrice: Boolean = false,
    val tripType: TripType = TripType.ONE_WAY,
    val cabinClass: CabinClass? = null,
    val cabinClassName: String? = null,
    /** The total points of the whole booking. */
    val totalConsumPoint: String? = null,
    val baggageTip: String? = null,
    /** The outbound trip's cabins, for a return price. */
    val goCabinInfos: List<CabinInfos> = emptyList(),
    val fareFamilyCode: String? = null,
    val promotionName: String? = null,
) : Parcelable
