/*
 * Helpers that pick the cheapest price point and collect flight numbers from origin nodes.
 */
@file:JvmName("FlightUtils")

package com.melrefen.airlines.data.model.flight

import java.math.BigDecimal

/**
 * 最小价格
 */
fun minPricePoint(list: List<PricePoint>): PricePoint? {
    // A null adult price counts as zero; an empty list gives null.
    return list.minByOrNull {
        BigDecimal(it.adtPrice ?: "0")
    }
}

fun toFlightNoList(list: List<FlightNode>): List<String> {
    val result = mutableListOf<String>()
    list.forEach {
        if (it.type == "org" || it.lcType == "org") {
            it.plane?.fltNo?.let { flightNo ->
                result.add(flightNo)
            }
        }
    }
    return result
}
