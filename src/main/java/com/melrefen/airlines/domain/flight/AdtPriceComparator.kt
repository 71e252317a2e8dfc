/*
 * Orders price points by adult price, each converted to BigDecimal; compareValues puts a null
 * price before any non-null one.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.flight.PricePoint
import java.math.BigDecimal

/** 按 [PricePoint.adtPrice] 排序。 */
class AdtPriceComparator : Comparator<PricePoint> {
    override fun compare(o1: PricePoint, o2: PricePoint): Int = compareValues(
        o1.adtPrice?.toBigDecimal(),
        o2.adtPrice?.toBigDecimal()
    )
}
