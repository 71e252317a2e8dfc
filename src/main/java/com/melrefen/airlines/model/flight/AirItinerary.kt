/*
 * A parcelable record of one flight itinerary, holding its segments, point prices per cabin and
 * remaining-seat fields. The transfer and stop counts are computed lazily from the segment nodes.
 * They are left out of the parcel and recomputed on first use after unparceling. createFlightKey
 * builds a key string from the segments; it is not called by the constructor, so a caller must
 * pass its result as flightKey itself.
 */
package com.melrefen.airlines.model.flight

import android.os.Parcelable
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.CheckinInfo
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirItinerary(
        val shoppingKey: String,
        val tripType: TripType,
        val isInternational: Boolean,
        val isAmerica: Boolean,
        val flightSegs: List<FlightSeg>,
        val duration: String? = null,
        val durationText: String? = null,
        val stopType: String? = null,
        val seatNumber: String? = null,
        val remainY: String? = null,
        val remainF: String? = null,
        val acrossDay: String? = null,
        val pricePoints: List<PricePoint>,
        val pricePointF: List<PricePoint> = emptyList(),
        val lowestPoint: String? = null,
        val lowestPointY: String? = null,
        val lowestPointF: String? = null,
        val checkinInfo: CheckinInfo? = null,
        val filterCabinClass: CabinClass? = null,
        val filterCabinClassSize: Int = 0,
        val isFast: Boolean = false,
        val queryDetailType: String? = null,
        val itineraryId:String? = null,
        val ojKey:String? = null,
        val flightKey: String = ""
) : Parcelable {

    companion object {

        /**
         * Joins every node of every segment with "-", each written as airCode(TYPE). Only "org"
         * and "lc-org" nodes also get ":date:fltNo" inside the parentheses. A null type, date or
         * fltNo becomes empty. Example: node PEK of type "org" on date D with flight F, then node
         * SHA with a null type, gives "PEK(ORG:D:F)-SHA()".
         */
        fun createFlightKey(flightSegs: List<FlightSeg>): String {
            val sb = StringBuilder()
            flightSegs.forEach { seg ->
                seg.flightNodes.forEach { node ->
                    if (sb.isNotEmpty()) {
                        sb.append("-")
                    }
                    sb.append(node.place.airCode).append("(")
                            .append((node.type ?: "").uppercase())
                    if (node.type == "org" || node.type == "lc-org") {
                        sb.append(":").append(node.place.date ?: "")
                                .append(":").append(node.plane?.fltNo ?: "")
                    }
                    sb.append(")")
                }
            }
            return sb.toString()
        }
    }

    @IgnoredOnParcel
    @delegate:Transient
    val transferCount: Int by lazy {
        // Counts only "lc-org" nodes across all segments; a plain "org" node is not a transfer.
        flightSegs.flatMap { it.flightNodes }.count { it.type == "lc-org" }
    }

    @IgnoredOnParcel
    @delegate:Transient
    val stopCount: Int by lazy {
        flightSegs.flatMap { it.flightNodes }.count { it.type == "stop" }
    }

    fun isTransit(): Boolean {
        return "LC" == stopType
    }

    fun lowestPointWithFilter(): String? {
        // SUPER has no lowest-point field here, so it always yields null; a null filter and ALL
        // share the overall lowest point.
        return when (filterCabinClass) {
            null -> lowestPoint
            CabinClass.ECONOMY -> lowestPointY
            CabinClass.SUPER -> null
            CabinClass.FIRST -> lowestPointF
            CabinClass.ALL -> lowestPoint
        }
    }
    /**
     * 根据舱等获取积分价格列表
     */
    fun pricePoints(cc: CabinClass): List<PricePoint> {
        // Only FIRST reads pricePointF, which defaults to an empty list; every other cabin class
        // gets pricePoints.
        return when (cc) {
            CabinClass.FIRST -> pricePointF
            else -> pricePoints
        }

    }
}
