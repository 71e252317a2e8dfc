/*
 * Supplies the first-class price points from a map keyed by cabin, and returns an empty list when
 * that cabin has no entry.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.PricePoint

internal class FirstPriceGroupProvider(
    private val priceGroup: Map<CabinClass, List<PricePoint>>
) : () -> List<PricePoint> {
    override fun invoke(): List<PricePoint> =
        priceGroup[CabinClass.FIRST] ?: emptyList()
}
