/*
 * Terminal collector for the maximum available coupon flow; accepts each emitted map of coupon
 * lists keyed by string.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import kotlinx.coroutines.flow.FlowCollector

internal object MaxAvailableCouponCollector : FlowCollector<Map<String, List<AvailableCoupon>>> {
    override suspend fun emit(value: Map<String, List<AvailableCoupon>>) {
        "priceMaxAvailableCoupon result: $value"
    }
}
