/*
 * Selects an itinerary's price points by cabin class, finds their lowest tax, and converts
 * check-in, reserve and price point models between layers. findMinTaxPrice reads through
 * collectPricePoints. withRouteBaggage stamps each cabin's baggage tables with the airport codes
 * of its route segment.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.flight.AirItinerary
import com.melrefen.airlines.api.model.flight.PricePoint
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.CabinInfo
import com.melrefen.airlines.data.model.flight.CheckinInfo
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.data.model.flight.RouteItem
import com.melrefen.airlines.data.model.flight.dstPlace
import com.melrefen.airlines.data.model.flight.orgPlace

/**
 * A null cabin class gathers pricePoints, pricePointsW and pricePointsF in that order. Otherwise
 * one list is taken, and any class besides ECONOMY, SUPER or FIRST reads pricePoints. Null lists
 * add nothing, so the new result may be empty.
 */
fun AirItinerary.collectPricePoints(cabinClass: CabinClass?): List<PricePoint> {
    val collectPricePoints = ArrayList<PricePoint>()
    if (cabinClass == null) {
        pricePoints?.let { collectPricePoints.addAll(it) }
        pricePointsW?.let { collectPricePoints.addAll(it) }
        pricePointsF?.let { collectPricePoints.addAll(it) }
    } else {
        val allCabinGroupList = when (cabinClass) {
            CabinClass.ECONOMY -> pricePoints
            CabinClass.SUPER -> pricePointsW
            CabinClass.FIRST -> pricePointsF
            else -> pricePoints
        }
        allCabinGroupList?.let { collectPricePoints.addAll(it) }
    }
    return collectPricePoints
}

fun AirItinerary.findMinTaxPrice(cabinClass: CabinClass?): String? {
    val pricePoints: List<PricePoint> = this.collectPricePoints(cabinClass)
    var pricePoint: PricePoint? = null
    var minTaxPrice: Int? = null
    for (point in pricePoints) {
        // A missing or non-numeric taxPrice counts as 0. With taxes "120", null and "80", the null
        // point wins and null is returned.
        val taxPrice = point.taxPrice?.toIntOrNull() ?: 0
        // Strict less-than keeps the first of equal taxes, and an empty point list gives null.
        if (null == minTaxPrice || taxPrice < minTaxPrice) {
            pricePoint = point
            minTaxPrice = taxPrice
        }
    }
    return pricePoint?.taxPrice
}

fun com.melrefen.airlines.repo.response.flight.CheckinInfo.toCheckinInfo() = CheckinInfo(title, description)

fun com.melrefen.airlines.api.model.flight.Reserve.toReserve(): Reserve = mapReserve(this)

/**
 * Copies eight reserve fields one to one into a new response-layer Reserve.
 */
fun mapReserve(it: com.melrefen.airlines.api.model.flight.Reserve): Reserve {
    return Reserve().apply {
        familyName = it.familyName
        price = it.price
        tax = it.tax
        desc = it.desc
        bigCabin = it.bigCabin
        flightNo = it.flightNo
        depDate = it.depDate
        depTime = it.depTime
    }
}

/**
 * Fills the baggage tables of each cabin with the airports of the matching route segment,
 * also for the sub price points.
 */
fun com.melrefen.airlines.data.model.flight.PricePoint.withRouteBaggage(segmentItems: List<RouteItem>): com.melrefen.airlines.data.model.flight.PricePoint {
    if (segmentItems.isEmpty()) return this
    val cabinInfoList = cabinInfos ?: return this
    // Cabins pair with segments by index, so a count mismatch returns the point unchanged.
    if (cabinInfoList.size != segmentItems.size) return this

    fun CabinInfo.withSegment(segmentIndex: Int): CabinInfo {
        val segmentItem = segmentItems[segmentIndex]
        val orgAirCode = segmentItem.orgPlace.airCode
        val dstAirCode = segmentItem.dstPlace.airCode
        return copy(
            baggageTable = baggageTable?.copy(fromCode = orgAirCode, toCode = dstAirCode),
            chdBaggageTable = chdBaggageTable?.copy(fromCode = orgAirCode, toCode = dstAirCode),
            infBaggageTable = infBaggageTable?.copy(fromCode = orgAirCode, toCode = dstAirCode),
        )
    }

    // Sub price points get the same segment list and go through the same empty, null and size
    // checks on their own cabins.
    return copy(
        cabinInfos = cabinInfoList.mapIndexed { index, cabinInfo -> cabinInfo.withSegment(index) },
        subPricePoints = subPricePoints.map { subPricePoint -> subPricePoint.withRouteBaggage(segmentItems) },
    )
}
