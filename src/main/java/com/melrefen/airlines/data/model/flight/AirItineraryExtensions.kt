/*
 * Extension helpers read an AirItinerary's per-cabin fields, choosing economy, super or first
 * values by CabinClass. Price-point lookups gather the pricePoints, pricePointsW and pricePointsF
 * lists, and can flatten them with their sub and extra prices. These lists feed the lowest-tax
 * search and the isRob and hasRob checks. Sold-out, standby and transit flags compare raw string
 * codes. The segment builder turns flight nodes into FlightSegmentBasic records: one span for a
 * domestic trip, or one per sub-segment otherwise.
 */
package com.melrefen.airlines.data.model.flight

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.repo.response.optimize.Reserve

/**
 * 按舱位取价格点,未指定舱位时取全部舱位
 */
fun AirItinerary.cabinPricePoionts(cc: CabinClass? = null): List<PricePoint> {
    // Null lists are skipped, so the result is empty rather than null when a cabin has no points.
    val points = ArrayList<PricePoint>()
    when (cc) {
        CabinClass.ECONOMY -> {
            pricePoints?.apply { points.addAll(this) }
        }
        CabinClass.SUPER -> {
            pricePointsW?.apply { points.addAll(this) }
        }
        CabinClass.FIRST -> {
            pricePointsF?.apply { points.addAll(this) }
        }
        null -> {
            pricePoints?.apply { points.addAll(this) }
            pricePointsW?.apply { points.addAll(this) }
            pricePointsF?.apply { points.addAll(this) }
        }
        else -> {
            // Cabins other than the three named ones fall back to economy points only, unlike
            // null, which merges all three.
            pricePoints?.apply { points.addAll(this) }
        }
    }
    return points
}

/**
 * Any cabin other than the three named ones, including null, merges all three lists here, and
 * subSegmentIncluded is passed on as morePricesIncluded.
 */
fun AirItinerary.cabinFlatPricePoionts(cc: CabinClass? = null, subSegmentIncluded: Boolean = false): List<PricePoint> {
    val points = ArrayList<PricePoint>()
    when (cc) {
        CabinClass.ECONOMY -> {
            pricePoints?.apply { points.addAll(this.flatPricePoints(subSegmentIncluded)) }
        }
        CabinClass.SUPER -> {
            pricePointsW?.apply { points.addAll(this.flatPricePoints(subSegmentIncluded)) }
        }
        CabinClass.FIRST -> {
            pricePointsF?.apply { points.addAll(this.flatPricePoints(subSegmentIncluded)) }
        }
        else -> {
            pricePoints?.apply { points.addAll(this.flatPricePoints(subSegmentIncluded)) }
            pricePointsW?.apply { points.addAll(this.flatPricePoints(subSegmentIncluded)) }
            pricePointsF?.apply { points.addAll(this.flatPricePoints(subSegmentIncluded)) }
        }
    }
    return points
}

/**
 * 将价格点与其子价格点展开为一个列表,可选地加入更多价格
 */
fun List<PricePoint>.flatPricePoints(morePricesIncluded: Boolean = false): List<PricePoint> {
    val points = ArrayList<PricePoint>()
    for (point in this) {
        // Each point is followed by its sub points, then its more prices, so parents and children
        // stay together; for [A with sub a1, B] the result is [A, a1, B].
        val group = ArrayList<PricePoint>()
        group.add(point)
        point.subPricePoints?.let { group.addAll(it) }
        if (morePricesIncluded) {
            group.addAll(point.morePrices)
        }
        points.addAll(group)
    }
    return points
}

/**
 * 指定舱位价格点中最低的税费
 */
fun AirItinerary.getOJTaxPrice(cc: CabinClass? = filterCabinClass): String? {
    // An empty list returns null, and a single point returns its taxPrice without comparison.
    val points = cabinPricePoionts(cc).iterator()
    var desc: PricePoint? = null
    if (points.hasNext()) {
        desc = points.next()
    }
    if (desc != null && points.hasNext()) {
        var desc_not_null = desc
        // A missing or non-numeric taxPrice counts as 0 in the comparison, but the returned string
        // is the point's own taxPrice.
        var minOJTaxPrice = desc_not_null.taxPrice?.toIntOrNull()?: 0
        var minOJTaxPoint = desc_not_null
        while (points.hasNext()) {
            desc_not_null = points.next()
            val currentOJTaxPrice = desc_not_null.taxPrice?.toIntOrNull()?: 0
            // The strict comparison keeps the earliest point on ties; for taxes "50", "30", "30"
            // the first "30" wins.
            if (minOJTaxPrice > currentOJTaxPrice) {
                minOJTaxPrice = currentOJTaxPrice
                minOJTaxPoint = desc_not_null
            }
        }
        desc = minOJTaxPoint
    }
    return desc?.taxPrice
}

/**
 * 经济舱与超级经济舱是否都满足 isRob
 */
fun AirItinerary.hasRob() =
    (isRob(CabinClass.ECONOMY)
            && isRob(CabinClass.SUPER))

/**
 * 某舱位是否已售罄但仍有价格点
 */
fun AirItinerary.isRob(cc: CabinClass) = when (cc) {
    // SUPER checks soldOutY with ECONOMY, as its reserve does; FIRST checks soldOutC. Any other cabin yields false.
    CabinClass.ECONOMY, CabinClass.SUPER -> ("0" == soldOutY) && cabinPricePoionts(cc).isNotEmpty()
    CabinClass.FIRST -> ("0" == soldOutC) && cabinPricePoionts(cc).isNotEmpty()
    else -> false
}

/**
 * 是否允许候补
 */
fun AirItinerary.isAllowStandby(): Boolean {
    // Only the exact string "1" allows standby; null or any other value means no standby.
    val allow = allowStandby
    return ("1" == allow)
}

fun AirItinerary.reserve(cc: CabinClass): Reserve? {
    // When standby is not allowed, null is returned for every cabin.
    return if (isAllowStandby()) {
        when (cc) {
            CabinClass.ECONOMY -> reserveY
            CabinClass.SUPER -> reserveW
            CabinClass.FIRST -> reserveF
            else -> null
        }
    } else null
}

/**
 * 是否经停
 */
fun AirItinerary.isTransit() = ("LC" == stopType)

/**
 * 带筛选条件的最低价
 */
fun AirItinerary.lowestPriceWithFilter(cc: CabinClass? = filterCabinClass): String? = when (cc) {
    // Null and any other cabin use the economy lowest price.
    CabinClass.ECONOMY -> lowestPrice
    CabinClass.SUPER -> lowestPriceW
    CabinClass.FIRST -> lowestPriceF
    else -> lowestPrice
}

/**
 * 带筛选条件的最低不含税最低价
 */
fun AirItinerary.lowestNoTaxPriceWithFilter(cc: CabinClass? = filterCabinClass): String? = when (cc) {
    CabinClass.ECONOMY -> lowNoTaxPrice
    CabinClass.SUPER -> lowNoTaxPriceW
    CabinClass.FIRST -> lowNoTaxPriceF
    else -> lowNoTaxPrice
}

/**
 * 带筛选条件的含税最低价
 */
fun AirItinerary.lowestTaxPriceWithFilter(cc: CabinClass? = filterCabinClass): String? = when (cc) {
    CabinClass.ECONOMY -> lowPriceWithTaxY
    CabinClass.SUPER -> lowPriceWithTaxW
    CabinClass.FIRST -> lowPriceWithTaxF
    else -> lowPriceWithTax
}

/**
 * C舱是否已无座
 */
val AirItinerary.isSoldOutC: Boolean get() = isSoldOutCabin(soldOutC) || "SO" == remainF

/**
 * Y舱是否已无座
 */
val AirItinerary.isSoldOutY: Boolean get() = isSoldOutCabin(soldOutY) || "SO" == remainY

/**
 * Only the exact string "0" counts as sold out; null does not.
 */
private fun isSoldOutCabin(sold: String?) = ("0" == sold)

/**
 * first() and last() throw NoSuchElementException when flightNodes is empty.
 */
fun AirItinerary.firstNode(): FlightNode = flightNodes.first()

fun AirItinerary.lastNode(): FlightNode = flightNodes.last()

fun AirItinerary.toFlightSegmentBasicList(bookPNRNo: String? = null, isDomestic: Boolean = false): List<FlightSegmentBasic> {
    val list = ArrayList<FlightSegmentBasic>()
    // A domestic trip yields a single segment from the itinerary's first node to its last node,
    // and an international trip yields one segment per sub-segment.
    if(isDomestic) {
        val first = firstNode()
        val last = lastNode()

        // localDate!! throws if the first node has no date, and missing flight number or airline
        // become empty strings.
        val segment = FlightSegmentBasic(
            first.place.airCode,
            last.place.airCode,
            first.place.localDate!!,
            first.plane?.fltNo ?: "",
            first.plane?.airline ?: "",
            stopType,
            bookPNRNo
        )
        list.add(segment)
    } else {
        for(subSegment in flightSubSegs) {
            val first = subSegment.flightNodes.first()
            val last = subSegment.flightNodes.last()

            val segment = FlightSegmentBasic(
                first.place.airCode,
                last.place.airCode,
                first.place.localDate!!,
                first.plane?.fltNo ?: "",
                first.plane?.airline ?: "",
                stopType,
                bookPNRNo
            )
            list.add(segment)
        }
    }
    return list
}
