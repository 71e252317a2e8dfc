/*
 * Cabin class paired with its lowest price text, ordered by numeric price.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.CabinClass
import com.zalnolia.hnairlib.util.DecimalUtil
import java.math.BigDecimal

data class CabinLowestPrice(var cabinClass: CabinClass, val lowestPrice: String?) :
    Comparable<CabinLowestPrice> {
    override operator fun compareTo(other: CabinLowestPrice): Int {
        // Null or blank prices count as 0, so a null price against "120" gives 0 minus 120, a
        // negative result, and sorts first.
        val price = if (lowestPrice.isNullOrBlank()) "0" else lowestPrice
        val otherPrice = if (other.lowestPrice.isNullOrBlank()) "0" else other.lowestPrice
        return DecimalUtil.subtractDecimals(price, otherPrice).compareTo(BigDecimal(0))
    }
}
