/*
 * Selects and flattens an itinerary's price points by cabin code, and answers per-cabin questions
 * about the RS remain marker and reserve data. Cabin codes "Y", "W" and "F" pick pricePoints,
 * pricePointsW and pricePointsF. A null cabin merges all three in Y, W, F order, and any other
 * code falls back to pricePoints. The flat variant also places each point's subPricePoints
 * directly after it.
 */
package com.melrefen.airlines.repo.response.optimize

/**
 * Returns a new list on every call, so adding or removing items does not change the itinerary's
 * own lists. A null source list contributes nothing.
 */
fun AirItinerary.cabinPricePoionts(cabin: String? = null): MutableList<PricePoint> {
    val pricePoints = mutableListOf<PricePoint>()
    when (cabin) {
        "Y" -> {
            val pps = this.pricePoints
            pps?.let {
                pricePoints.addAll(pps)
            }
        }
        "W" -> {
            val pps = this.pricePointsW
            pps?.let {
                pricePoints.addAll(pps)
            }
        }
        "F" -> {
            val pps = this.pricePointsF
            pps?.let {
                pricePoints.addAll(pps)
            }
        }
        null -> {
            val pps = this.pricePoints
            pps?.let {
                pricePoints.addAll(pps)
            }
            val wpps = this.pricePointsW
            wpps?.let {
                pricePoints.addAll(wpps)
            }
            val fpps = this.pricePointsF
            fpps?.let {
                pricePoints.addAll(fpps)
            }
        }
        else -> {
            val pps = this.pricePoints
            pps?.let {
                pricePoints.addAll(pps)
            }
        }
    }
    return pricePoints
}

fun AirItinerary.cabinFlatPricePoionts(cabin: String? = null): MutableList<PricePoint> {
    val pricePoints = mutableListOf<PricePoint>()
    when (cabin) {
        "Y" -> {
            val pps = this.pricePoints
            pps?.let {
                pricePoints.addAll(flatPricePoints(pps))
            }
        }
        "W" -> {
            val pps = this.pricePointsW
            pps?.let {
                pricePoints.addAll(flatPricePoints(pps))
            }
        }
        "F" -> {
            val pps = this.pricePointsF
            pps?.let {
                pricePoints.addAll(flatPricePoints(pps))
            }
        }
        null -> {
            val pps = this.pricePoints
            pps?.let {
                pricePoints.addAll(flatPricePoints(pps))
            }
            val wpps = this.pricePointsW
            wpps?.let {
                pricePoints.addAll(flatPricePoints(wpps))
            }
            val fpps = this.pricePointsF
            fpps?.let {
                pricePoints.addAll(flatPricePoints(fpps))
            }
        }
        else -> {
            val pps = this.pricePoints
            pps?.let {
                pricePoints.addAll(flatPricePoints(pps))
            }
        }
    }
    return pricePoints
}

/**
 * Flattens only one level deep. For point A with subs a1 and a2, and point B with none, the result
 * is A, a1, a2, B; the sub-points' own subPricePoints are not expanded.
 */
fun flatPricePoints(pricePoints: MutableList<PricePoint>): MutableList<PricePoint> {
    val list = mutableListOf<PricePoint>()
    for (p in pricePoints) {
        val tmps = mutableListOf<PricePoint>()
        tmps.add(p)
        p.subPricePoints?.let{
            tmps.addAll(p.subPricePoints!!)
        }
        list.addAll(tmps)
    }
    return list
}

/**
 * True only for Y or W, when that cabin's remain value is exactly "RS" and the cabin has at least
 * one top-level price point. F, null and any other code always give false.
 */
fun AirItinerary.isRob(cabin: String?): Boolean {
    return when (cabin) {
        "Y" -> {
            "RS" == remainY && cabinPricePoionts(cabin).isNotEmpty()
        }
        "W" -> {
            "RS" == remainW && cabinPricePoionts(cabin).isNotEmpty()
        }
        else -> false
    }
}

/**
 * Only Y and W map to reserve data; any other cabin, including null, gets null.
 */
fun AirItinerary.reserve(cabin: String?): Reserve? {
    return when (cabin) {
        "Y" -> reserveY
        "W" -> reserveW
        else -> null
    }
}
